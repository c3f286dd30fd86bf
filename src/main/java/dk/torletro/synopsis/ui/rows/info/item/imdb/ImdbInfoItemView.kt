/*
 * Info row for an IMDb rating, with an ImdbChipsView at the start and a clickable logo image at
 * the end. The container's own padding becomes the logo's end margin. Tapping the logo emits an
 * OpenCustomTabEvent on the shared event flow, using the url of the model the chips view holds at
 * that moment. setDataModel fills the title, passes the imdb data to the chips view and sets
 * accessibility descriptions on both the chips and the logo.
 */
package dk.torletro.synopsis.ui.rows.info.item.imdb

import kotlinx.coroutines.flow.MutableSharedFlow
import unnamed.attachView

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.util.TypedValue
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP

import dk.soltanex.epg.api.torletro.R
import dk.torletro.synopsis.ui.UIEvent
import dk.torletro.synopsis.ui.rows.hero.description.chipsbox.imdb.ImdbChipsView
import dk.torletro.synopsis.ui.rows.info.item.InfoItemView

import unnamed.ImdbRow
import unnamed.resolveIntAttribute

@SuppressLint("ViewConstructor")
class ImdbInfoItemView(context: Context, val eventFlow : MutableSharedFlow<UIEvent>) : InfoItemView(
    context,
    R.attr.synopsis_infoItemImdbStyle
) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    val chipsView: ImdbChipsView = ImdbChipsView(
        context,
        R.attr.synopsis_infoItemImdbStyle
    ).apply {
        attachView(this, this@ImdbInfoItemView)
    }

    val imageView: AppCompatImageView = AppCompatImageView(context).apply {
        attachView(this, this@ImdbInfoItemView)
        isClickable = true
        scaleType = ImageView.ScaleType.CENTER_INSIDE

        // Resolves the theme's borderless selectable background so the logo shows touch feedback;
        // resolveAttribute fills the TypedValue with that drawable's resource id.
        TypedValue().also {
            context.theme.resolveAttribute(
                android.R.attr.selectableItemBackgroundBorderless,
                it,
                true
            )

            background = AppCompatResources.getDrawable(context, it.resourceId)
        }

        setColorFilter(
            resolveIntAttribute(R.attr.foregroundPrimary, getContext()),
            PorterDuff.Mode.SRC_IN
        )

        // Nothing is emitted until setDataModel gives the chips view a model with a url. tryEmit
        // does not suspend, so an event the flow cannot take at once is dropped.
        setOnClickListener {

            chipsView.dataModel?.url?.let {

                eventFlow.tryEmit(
                    UIEvent.OpenCustomTabEvent(
                        url     = it
                    )
                )
            }
        }
    }

    init {

        context.theme.obtainStyledAttributes(
            null,
            R.styleable.infoItemImdb,
            R.attr.synopsis_infoItemImdbStyle,
            0
        )
                .apply {
                    imageView.setImageDrawable(getDrawable(R.styleable.infoItemImdb_imdbLogo))

                    recycle()
                }

        ConstraintSet().apply {
            this.clone(this@ImdbInfoItemView)
            this.connect(chipsView.id, TOP, PARENT_ID, ConstraintSet.TOP, 0)
            this.connect(chipsView.id, BOTTOM, PARENT_ID, ConstraintSet.BOTTOM, 0)
            this.connect(chipsView.id, START, PARENT_ID, ConstraintSet.START, 0)

            this.connect(imageView.id, TOP, PARENT_ID, ConstraintSet.TOP, 0)
            this.connect(imageView.id, BOTTOM, PARENT_ID, ConstraintSet.BOTTOM, 0)
            // Reads the padding set by the style before it is cleared below, which moves the end
            // gap from padding to the logo's margin.
            this.connect(imageView.id, END, PARENT_ID, ConstraintSet.END, this@ImdbInfoItemView.paddingRight)

            this.applyTo(this@ImdbInfoItemView)
        }

        // Remove default container padding
        setPadding(DEFAULT_VALUE, DEFAULT_VALUE,DEFAULT_VALUE,DEFAULT_VALUE)
    }

    fun setDataModel(dataModel: ImdbRow) {
        super.setDataModel(dataModel)

        chipsView.run {
            setDataModel(dataModel.imdb)

            // The prefix makes the text start with ". ", for example ["7.5", "IMDb"] gives ". 7.5.
            // IMDb".
            contentDescription = dataModel.descriptionList.joinToString(
                prefix = ". ",
                separator = ". "
            )
        }

        // set contentDescription
        imageView.run {
            // Uses the default ", " separator, so the same list reads "7.5, IMDb" on the logo.
            contentDescription = dataModel.descriptionList.joinToString()
        }
    }
}
