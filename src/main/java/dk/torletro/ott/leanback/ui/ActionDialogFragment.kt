/*
 * Base for dialog fragments that show a header, a description and a vertical list of actions. A
 * subclass supplies the two texts, calls setActions from its own onViewCreated after super, and
 * reacts in onActionClicked. The fragment's owner learns the choice through onActionSelected,
 * which runs first. The view binding exists only between onCreateView and onDestroyView, so
 * setActions and setLoading work only while the view exists. addToManager places the fragment in a
 * container and on the back stack, and the subclasses' popBackStack calls undo that.
 */
package dk.torletro.ott.leanback.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dk.soltanex.epg.api.torletro.R

import unnamed.BackPressCallback
import unnamed.CoroutineFragment
import unnamed.RootViewBinding
import unnamed.SpacingItemDecoration
import unnamed.dpToPx

abstract class ActionDialogFragment : CoroutineFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every later use dereferences it with
     * !!, so touching it outside that window throws.
     */
    private var binding: RootViewBinding? = null

    /**
     * Set by the caller to learn which action was chosen; it is called before the subclass's
     * onActionClicked.
     */
    var onActionSelected: (Action) -> Unit = {}

    protected abstract val header: String

    protected abstract val description: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = RootViewBinding.inflate(inflater, container, false)
        binding = viewBinding

        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding here keeps the fragment from holding the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val fm = requireActivity().onBackPressedDispatcher
        val viewLifecycleOwner = viewLifecycleOwner

        // Bound to the view lifecycle owner, so the callback is removed with the view and a
        // recreated view registers a fresh one.
        fm.addCallback(viewLifecycleOwner, BackPressCallback(this))

        val b = binding!!
        b.subtitleView.text = header
        b.titleView.text = description

        b.headerView.apply {
            // By default this is hidden only for ConfirmationDialogFragment; subclasses can
            // override shouldShowButton.
            visibility = if (shouldShowButton()) View.VISIBLE else View.GONE
            // Tapping the header goes through the back dispatcher, so it behaves the same as
            // pressing back.
            setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        }
    }

    protected open fun shouldShowButton(): Boolean = this !is ConfirmationDialogFragment

    protected abstract fun onActionClicked(action: Action)

    protected fun setActions(actions: List<Action>) {
        binding!!.list.run {
            layoutManager = LinearLayoutManager(requireContext())

            // Decorations survive adapter changes, so this guard keeps repeated setActions calls
            // from stacking extra 12 dp spacing.
            if (itemDecorationCount == 0) {
                addItemDecoration(SpacingItemDecoration(0, dpToPx(12)))
            }

            // A click reports to the external listener first and then to the subclass.
            adapter = ActionAdapter(actions) { action ->
                onActionSelected(action)
                onActionClicked(action)
            }
            // Moves focus into the list so key navigation starts on the actions.
            requestFocus()
        }
    }

    protected fun setLoading(isLoading: Boolean) {
        val b = binding!!

        b.list.isEnabled = !isLoading

        // While loading, the list is disabled and the footer is shown. The header is hidden,
        // except in ConfirmationDialogFragment, whose header visibility is left untouched both
        // here and when loading ends.
        if (isLoading) {
            if (this is ConfirmationDialogFragment) {
                // Do nothing
            } else {
                b.headerView.visibility = View.GONE
            }
            b.footerView.visibility = View.VISIBLE
        } else {
            if (this is ConfirmationDialogFragment) {
                // Do nothing
            } else {
                b.headerView.visibility = View.VISIBLE
            }
            b.footerView.visibility = View.GONE
        }
    }

    /**
     * Resource ids for the label and an optional icon; an iconRes of 0 means no icon is drawn.
     */
    open class Action(val titleRes: Int = 0, val iconRes: Int = 0)

    private class ActionAdapter(val actions: List<Action>, val onActionClick: (Action) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        class ActionViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

        override fun getItemCount(): Int = actions.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val context = parent.context
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.list_item_action, parent, false) as TextView
            return ActionViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemHolder = holder as ActionViewHolder
            val action = actions[position]
            val title = action.titleRes
            itemHolder.textView.run {
                setText(title)
            }

            val drawable = action.iconRes
            if (drawable != 0) {
                val resources = itemHolder.itemView.resources
                val theme = itemHolder.itemView.context.theme
                val dw = dpToPx(20)

                // setCompoundDrawables uses the drawable's own bounds, so they are first set to a
                // 20 dp square.
                val icon = ResourcesCompat.getDrawable(resources, drawable, theme)!!.apply { setBounds(0, 0, dw, dw) }
                // mutate gives this drawable its own state, so the white tint does not spill onto
                // other uses of the same resource.
                val iconWrapper = icon.mutate()
                DrawableCompat.setTint(iconWrapper, ResourcesCompat.getColor(itemHolder.itemView.resources, R.color.white, itemHolder.itemView.context.theme))
                itemHolder.textView.setCompoundDrawables(null, null, iconWrapper, null)
            }
            // The text is fully centered when there is no icon, and only vertically centered when
            // an icon sits at the end.
            itemHolder.textView.gravity = if (drawable == 0) Gravity.CENTER else Gravity.CENTER_VERTICAL
            itemHolder.itemView.setOnClickListener { onActionClick(action) }

        }
    }

    /**
     * Adds this fragment to the container with id i and records the transaction on the back stack,
     * so a later popBackStack removes it. commit is asynchronous.
     */
    fun addToManager(manager: FragmentManager, i: Int) {
        val transaction = manager.beginTransaction()

        transaction.run {
            add(i, this@ActionDialogFragment, null)
            addToBackStack(null)
            commit()
        }
    }
}
