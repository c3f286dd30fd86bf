package unnamed

import android.content.Context
import android.view.ViewGroup
import dk.torletro.synopsis.ui.rows.info.item.image.ImageInfoItemView

class ImageInfoViewHolder(mContext: Context) : BaseViewHolder(ImageInfoItemView(mContext)) {

    private val imageInfoView: ImageInfoItemView = itemView as ImageInfoItemView
    override fun bind(dataModel: BaseDataModel) {
        // Throws ClassCastException for any other model type, so this holder must only be bound to
        // ImageInfoDataModel.
        val imageInfoDataModel = dataModel as ImageInfoDataModel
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
