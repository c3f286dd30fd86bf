/*
 * Displays a generic message screen. newInstance passes the title, description and button label as
 * arguments, and onViewCreated applies them. The button finishes the hosting activity, so pressing
 * it leaves the whole activity, not just this fragment.
 */
package dk.torletro.ott.leanback.channelshop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.core.app.BaseFragment

class InformationFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.information_screen_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Inside apply, getString reads from the arguments Bundle, not from resources. Without
        // arguments, the layout's own texts stay unchanged and the button gets no click listener.
        arguments?.apply {
            requireView().findViewById<TextView>(R.id.title).text = getString(TITLE)
            requireView().findViewById<TextView>(R.id.description).text = getString(DESCRIPTION)
            requireView().findViewById<Button>(R.id.button).text = getString(BUTTON_LABEL)
            requireView().findViewById<Button>(R.id.button).setOnClickListener {
                activity?.finish()
            }
        }
    }

    companion object {
        private const val TITLE = "title"
        private const val DESCRIPTION = "description"
        private const val BUTTON_LABEL = "button_label"

        /**
         * Each value is stored under a private key that onViewCreated reads back.
         */
        fun newInstance(title: String, description: String, buttonLabel: String) = InformationFragment().apply {
            val bundle = Bundle()
            bundle.putString(TITLE, title)
            bundle.putString(DESCRIPTION, description)
            bundle.putString(BUTTON_LABEL, buttonLabel)

            arguments = bundle
        }
    }
}
