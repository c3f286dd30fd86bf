package unnamed

import android.content.Context
import androidx.fragment.app.FragmentManager

interface FragmentLauncher {
    /**
     * The first parameter is named fragment but takes a Context.
     */
    suspend fun launchFragment(
        fragment: Context,
        fragmentManager: FragmentManager,
        modal: ModalContent,
        movieId: String,
        previewImageId: String,
        action: String
    )
}
