package unnamed

import android.content.Context
import android.view.ViewGroup
import dk.torletro.synopsis.ui.rows.info.item.image.ImageInfoItemView

class ImageInfoViewHolder(mContext: Context) : BaseViewHolder(ImageInfoItemView(mContext)) {

    private val imageInfoView: ImageInfoItemView = itemView as ImageInfoItemView
    override fun bind(dataModel: ObservableItem) {
        // Throws ClassCastException for any other model type, so this holder must only be bound to
        // ImageRow.
        val imageInfoDataModel = dataModel as ImageRow
        imageInfoView.setDataModel(imageInfoDataModel)
        imageInfoView.contentDescription = "ImageInfoItem"
    }

    init {
        imageInfoView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
