/*
 * Info row that shows the inherited title at the start and an image at the end, tinted with the
 * theme's foregroundPrimary color. The image height comes from the imageHeight style attribute,
 * while its width follows the picture's aspect ratio. setDataModel sets the title, then passes the
 * model's image to ImageLoader for the image view.
 */
package dk.torletro.synopsis.ui.rows.info.item.image

import unnamed.attachView

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.TOP

import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.rows.info.item.InfoItemView
import dk.torletro.ui.utils.onLayoutParams

import unnamed.ImageLoader
import unnamed.ImageRow
import unnamed.resolveIntAttribute

@SuppressLint("ViewConstructor")
class ImageInfoItemView(context: Context) : InfoItemView(context, R.attr.synopsis_infoItemImageStyle) {

    val imageView: AppCompatImageView = AppCompatImageView(context).apply {
        attachView(this, this@ImageInfoItemView)

        // SRC_IN keeps the image's alpha but replaces its colors with the tint, so every drawn
        // pixel takes the one theme color.
        setColorFilter(

            resolveIntAttribute(R.attr.foregroundPrimary, getContext()),
            PorterDuff.Mode.SRC_IN
        )
    }

    init {

        context.theme.obtainStyledAttributes(
            null,
            R.styleable.infoItemImage,
            R.attr.synopsis_infoItemImageStyle,
            0
        )
                .apply {
                    // adjustViewBounds with a wrap_content width lets the width scale to keep the
                    // image's aspect ratio at the fixed height. A missing imageHeight falls back
                    // to 10 px.
                    imageView.onLayoutParams<ConstraintLayout.LayoutParams> {
                        imageView.adjustViewBounds = true
                        this.width              = LayoutParams.WRAP_CONTENT
                        this.height             = getDimension(R.styleable.infoItemImage_imageHeight, 10f).toInt()
                    }

                    recycle()
                }

        ConstraintSet().apply {
            this.clone(this@ImageInfoItemView)
            this.connect(imageView.id, END,    PARENT_ID, END, 0)
            this.connect(imageView.id, TOP,    PARENT_ID, TOP, 0)
            this.connect(imageView.id, BOTTOM, PARENT_ID, BOTTOM, 0)
            this.applyTo(this@ImageInfoItemView)
        }
    }

    fun setDataModel(dataModel: ImageRow) {
        super.setDataModel(dataModel)

        ImageLoader.load(imageView, dataModel.image)
    }
}
