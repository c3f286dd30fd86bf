/*
 * Builds channel-package cards, each starting in a fixed dark background color. Binding a channel
 * package first resets that color and the logo. It then applies the package's own background color
 * and loads its large logo with Picasso, padded and fit-centered.
 */
package dk.torletro.ott.leanback.ui.presenter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import dk.torletro.ott.leanback.R;
import dk.soltanex.torletro.tv.domain.model.odp.ChannelPackage;
import dk.torletro.ott.leanback.core.model.Content;
import dk.torletro.ott.leanback.ui.view.CustomImageCardView;
import dk.torletro.ott.leanback.util.AppUtils;

public class ChannelImageCardViewPresenter extends AbstractCardPresenter<CustomImageCardView> {

    public static final int DEFAULT_INFO_BACKGROUND_COLOR = Color.parseColor("#22362b");

    /**
     * Assigned only here and read at create and bind, so every card starts from the default color.
     */
    private int backgroundColor = DEFAULT_INFO_BACKGROUND_COLOR;

    public ChannelImageCardViewPresenter(Context context) {
        // The ChannelCardTheme wrapper becomes the context for every card and every Picasso
        // lookup.
        super(new ContextThemeWrapper(context, R.style.ChannelCardTheme));
    }

    @Override
    protected CustomImageCardView onCreateView() {
        CustomImageCardView cardView = new CustomImageCardView(getContext());
        cardView.setBackgroundColor(backgroundColor);
        cardView.setInfoAreaBackgroundColor(backgroundColor);

        return cardView;
    }

    @Override
    public void onBindViewHolder(Object item, CustomImageCardView cardView) {
        // Items that are not channel-package Content leave the card as it was, including colors
        // and image from an earlier bind.
        if (item instanceof Content) {
            Content content = (Content) item;
            if (content.isChannelPackage()) {
                ChannelPackage channelPackage = content.asChannelPackage();
                cardView.setBackgroundColor(backgroundColor);
                cardView.setInfoAreaBackgroundColor(backgroundColor);
                // Cancelling the pending load and clearing the bitmap keeps a recycled card from
                // showing, or later receiving, the previous package's logo.
                AppUtils.getPicassoInstance(getContext()).cancelRequest(cardView.getMainImageView());
                cardView.getMainImageView().setImageBitmap(null);

                if (channelPackage.getColors() != null) {
                    // Color.parseColor throws IllegalArgumentException for a string it can't read,
                    // so a package whose background is not a valid color string fails the bind.
                    cardView.setBackgroundColor(Color.parseColor(channelPackage.getColors().getBackground()));
                    cardView.setInfoAreaBackgroundColor(Color.parseColor(channelPackage.getColors().getBackground()));
                }

                if (!TextUtils.isEmpty(channelPackage.getLogos().getLarge())) {
                    int paddingSide = getContext().getResources().getDimensionPixelSize(R.dimen.channel_image_padding);
                    int paddingTopBottom = getContext().getResources().getDimensionPixelSize(R.dimen.channel_image_padding_top_bottom);

                    cardView.getMainImageView().setPadding(paddingSide, paddingTopBottom, paddingSide, paddingTopBottom);
                    cardView.getMainImageView().setScaleType(ImageView.ScaleType.FIT_CENTER);
                    AppUtils.getPicassoInstance(getContext())
                            .load(channelPackage.getLogos().getLarge())
                            .priority(Picasso.Priority.LOW)
                            .into(cardView.getMainImageView());
                }
            }
        }
    }
}
