/*
 * Base for focusable content cards that inflate a shared layout and expose its title, subheader,
 * images, badge gradient and progress bar to subclasses. Callers use bind, which fills in the
 * common fields and repository progress, installs focus scaling and then hands off to the
 * subclass's bindContent. Subclasses may overwrite any of those fields in bindContent. Width is
 * not taken from the parent but computed from size and the theme-derived cardViewFormat.
 */
package dk.torletro.ott.leanback.ui.view.content

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.DimenRes
import androidx.cardview.widget.CardView
import dk.torletro.ott.leanback.R

import dk.soltanex.image.domain.ImageRequest
import dk.soltanex.progress.ProgressRepository
import dk.soltanex.torletro.tv.domain.model.core.PresenterArea
import dk.soltanex.torletro.tv.domain.model.odp.CardSize
import dk.torletro.ott.leanback.core.model.Content
import dk.torletro.ott.leanback.ui.view.content.CardViewFormats.CardViewFormat

import kotlin.math.round

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import unnamed.ImageTransformation
import unnamed.DimensionHelper
import unnamed.clear
import unnamed.dp
import unnamed.load
import unnamed.loadInto
import unnamed.setVisible

abstract class BaseContentCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), KoinComponent {
    /**
     * Turns size and cardViewFormat into the fixed card width used in onMeasure.
     */
    private val sizeCalculator = DimensionHelper()

    private val focusedScale = resources.getFraction(R.fraction.card_focused_scale, 1, 1)
    private val defaultScale = resources.getFraction(R.fraction.card_default_scale, 1, 1)
    private val scaleAnimDuration = resources.getInteger(R.integer.card_scale_anim_duration)

    /**
     * Injected through Koin. It supplies the stored watch progress shown on each bind.
     */
    private val progressRepository: ProgressRepository by inject()

    /**
     * Set only by bind. It stays null until the first bind.
     */
    var content: Content<*>? = null
        private set
    var canChangeSubHeaderVisibility = false

    val progressBar: ProgressBar
    val title: TextView
    val subHeader: TextView
    val mainImage: ImageView
    val badgeImage: ImageView
    val badgeGradient: View
    val main: CardView

    /**
     * Called at the end of bind, after the shared fields are filled, so subclass values take
     * precedence.
     */
    abstract fun bindContent(content: Content<*>)
    abstract fun unbind()

    val cardViewFormat: CardViewFormat
        get() {
            // Resolves a theme attribute each time it is read. The card is Detailed only if the
            // attribute resolves and its float value is at least 1; otherwise it is Compact.
            val widthFactorValue = TypedValue()
            val res = context.theme.resolveAttribute(
                2130968670,
                widthFactorValue,
                true
            )

            return if (res && widthFactorValue.float >= 1f) CardViewFormat.Detailed else CardViewFormat.Compact
        }

    /**
     * Feeds the width calculation in onMeasure. Changing it takes effect on the next measure pass.
     */
    var size: CardSize = CardSize.Medium

    private val progressHeight: Float = resources.getDimension(R.dimen.card_progress_height)

    init {
        isFocusable = true
        isFocusableInTouchMode = true
        clipToPadding = false
        outlineProvider = null
        isClickable = true
        orientation = VERTICAL

        // Inflates into this view itself, so the findViewById lookups below search the inflated
        // layout.
        inflate(context, R.layout.view_base_content_card, this)

        progressBar = findViewById(R.id.progress_bar)
        title = findViewById(R.id.title)
        subHeader = findViewById(R.id.sub_header)
        mainImage = findViewById(R.id.main_image)
        badgeImage = findViewById(R.id.badge_image)
        main = findViewById(R.id.main)
        badgeGradient = findViewById(R.id.badge_gradient)

        progressBar.apply {
            // Stretches the bar vertically by the ratio of progressHeight to 1.dp, so its layout
            // height stays unchanged.
            scaleY = progressHeight / 1.dp

            val mlp = layoutParams as MarginLayoutParams
            // Offsets the bottom margin by half the scaled height, less one pixel. For example, a
            // progressHeight of 8 px gives a margin of 3.
            mlp.bottomMargin = round(progressHeight / 2).toInt() - 1
            layoutParams = mlp
        }
    }

    fun bind(content: Content<*>) {
        // Stored before anything else, so content is already current while bindContent runs.
        this.content = content

        setTitle(content.title)
        // The browse-area subtitle is used. A null subtitle becomes an empty subheader.
        setSubHeader(content.getSubtitle(context, PresenterArea.BROWSE).orEmpty())
        // With no stored progress, the bar is hidden.
        progressRepository.findProgress(content.id)?.let {
            // Any stored percentage is shown here. Subclasses can still replace it in bindContent.
            setProgress(it.percentage)
        } ?: setProgress(-1)

        // Scales the card up while it has focus
        onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            val scale = if (hasFocus) focusedScale else defaultScale
            animate()
                .scaleX(scale)
                .scaleY(scale)
                .setDuration(scaleAnimDuration.toLong())
        }

        // Must run last, so subclass-specific values overwrite the defaults set above.
        bindContent(content)
    }

    fun updateProgressMargin(visible: Boolean) {
        progressBar.run {
            layoutParams = (layoutParams as MarginLayoutParams).apply {
                // Same formula as in init, plus 2 dp when visible is true. For example, with
                // progressHeight 6 px and 1 dp = 2 px, the margin is 3 + 4 − 1 = 6.
                bottomMargin = round(progressHeight / 2).toInt() + (if (visible) 2.dp else 0) - 1
            }
        }
    }

    /**
     * Clears pending loads through clear and removes the drawable, so a reused card shows no stale
     * badge.
     */
    fun clearBadgeImage() {
        badgeImage.run {
            clear()
            setImageDrawable(null)
        }
    }

    fun loadBadgeImage(url: String) {
        badgeImage.loadInto(url)
    }

    /**
     * Requests a high-quality image scaled to the pixel width of the given dimension resource.
     */
    fun loadMainImageResized(@DimenRes targetWidthRes: Int, url: String) {
        val targetWidth = resources.getDimensionPixelSize(targetWidthRes)

        mainImage.load(
            ImageRequest(
                url = url,
                transform = ImageTransformation(
                    size = ImageTransformation.Size.Width(targetWidth)
                ),
                quality = ImageRequest.Quality.HIGH
            )
        )
    }

    fun loadMainImage(url: String) {
        mainImage.load(url)
    }

    fun setSubHeaderVisibility(show: Boolean) {
        // INVISIBLE keeps the subheader's space, so the card height does not change.
        subHeader.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    fun setProgress(progress: Int) {
        // Any negative-or-below-zero value such as −1 hides the bar. Zero and above show it with
        // that value.
        val show = progress > -1

        progressBar.run {
            setVisible(show)

            if (show) {
                setProgress(progress)
            }
        }
    }

    fun setTitle(text: String) {
        this.title.text = text
    }

    fun setSubHeader(text: String) {
        this.subHeader.text = text
    }

    /**
     * Final so subclasses cannot bypass the fixed width. The incoming width spec is replaced with
     * an EXACTLY spec; the height spec passes through.
     */
    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = sizeCalculator.calculateSize(resources, size, cardViewFormat)
        val mw = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        super.onMeasure(mw, heightMeasureSpec)
    }
}
