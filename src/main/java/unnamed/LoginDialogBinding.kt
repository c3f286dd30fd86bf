package unnamed

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of the login dialog (fragment_login_dialog). The startup screen (startup_fragment)
 * uses it too, as layout variant 1, holding its views as plain views.
 */
class LoginDialogBinding private constructor(
    private val rootView: ConstraintLayout,
    val variant: Int,
) : ViewBinding {

    lateinit var dialogCard: CardView
        private set
    lateinit var dialogButtonNo: AppCompatButton
        private set
    lateinit var dialogButtonYes: AppCompatButton
        private set
    lateinit var dialogSubtitle: TextView
        private set
    lateinit var dialogTitle: TextView
        private set

    lateinit var errorLayout: View
        private set
    lateinit var messageText: View
        private set
    lateinit var logo: View
        private set
    lateinit var progressBar: View
        private set
    lateinit var retryButton: View
        private set

    constructor(
        root: ConstraintLayout,
        dialogCard: CardView,
        dialogButtonNo: AppCompatButton,
        dialogButtonYes: AppCompatButton,
        dialogSubtitle: TextView,
        dialogTitle: TextView,
    ) : this(root, 0) {
        this.dialogCard = dialogCard
        this.dialogButtonNo = dialogButtonNo
        this.dialogButtonYes = dialogButtonYes
        this.dialogSubtitle = dialogSubtitle
        this.dialogTitle = dialogTitle
    }

    constructor(
        root: ConstraintLayout,
        errorLayout: View,
        messageText: View,
        logo: View,
        progressBar: View,
        retryButton: View,
        variant: Int,
    ) : this(root, variant) {
        this.errorLayout = errorLayout
        this.messageText = messageText
        this.logo = logo
        this.progressBar = progressBar
        this.retryButton = retryButton
    }

    override fun getRoot(): ConstraintLayout = rootView
}
