/*
 * Layout XML bindings: two load an image URL into an ImageView through the shared Picasso
 * instance, and one hands a channel list to IncludedChannelsView.
 */
package dk.torletro.ott.leanback.channelshop.adapter

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import dk.torletro.ott.leanback.channelshop.model.Channel
import dk.torletro.ott.leanback.channelshop.view.IncludedChannelsView
import dk.torletro.ott.leanback.util.AppUtils

@BindingAdapter("coverUrl")
fun bindcoverUrl(imageView: ImageView, url: String) {
    AppUtils.getPicassoInstance(imageView.context).load(url).fit().centerCrop().into(imageView)
}

@BindingAdapter("logoUrl")
fun bindLogoUrl(imageView: ImageView, url: String) {
    AppUtils.getPicassoInstance(imageView.context).load(url).into(imageView)
}

@BindingAdapter("logoUrls")
fun bindLogoUrls(view: IncludedChannelsView, urls: List<Channel>) {
    // An empty list is ignored, so the view keeps whatever channels it already had.
    if (urls.isNotEmpty())
        view.setIncludedChannels(urls)
}
