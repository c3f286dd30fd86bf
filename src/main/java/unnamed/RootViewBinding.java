/*
 * Holds the views of one of two dialog layouts behind a single ViewBinding type. The static
 * inflate method builds the action-dialog layout and also looks up its list. The six-argument
 * constructor wraps the network-issue layout, fills the shared fields from its arguments and finds
 * a cancel view in the root. layoutKind decides how getRoot casts the root; both public entry
 * points pass 0.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import dk.soltanex.epg.api.torletro.R;

public final class RootViewBinding implements ViewBinding {
    public final int layoutKind;
    public final View contentView;
    public final View footerView;
    public final View headerView;
    public final ViewGroup root;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView titleView;

    /** The network-issue dialog's views (fragment_network_issue). */
    public AppCompatTextView retryButton;
    public View cancel;

    /** The action dialog's list of actions (fragment_action_dialog). */
    public RecyclerView list;

    /** Inflates the action dialog's layout (fragment_action_dialog). */
    public static RootViewBinding inflate(final LayoutInflater inflater, final ViewGroup container, final boolean attach) {
        final ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_action_dialog, container, attach);
        // A view missing from the layout leaves its field null, because findViewById returns null
        // rather than throwing.
        final RootViewBinding binding = new RootViewBinding(root, root.findViewById(R.id.header_view), root.findViewById(R.id.title_view), root.findViewById(R.id.subtitle_view), root.findViewById(R.id.content_view), root.findViewById(R.id.footer_view), 0);
        binding.list = root.findViewById(R.id.list);
        return binding;
    }

    public RootViewBinding(final ConstraintLayout root, final View dialogCard, final AppCompatTextView messageText, final AppCompatTextView retryButton, final AppCompatTextView subtitleText, final AppCompatTextView titleText) {
        // The arguments are reordered: dialogCard becomes the header, titleText the title,
        // subtitleText the subtitle, messageText the content, and retryButton the footer as well
        // as its own field.
        this(root, dialogCard, titleText, subtitleText, messageText, retryButton, 0);
        this.retryButton = retryButton;
        this.cancel = root.findViewById(R.id.cancel);
    }

    public  RootViewBinding(final ViewGroup root, final View headerView, final AppCompatTextView titleView, final AppCompatTextView subtitleView, final View contentView, final View footerView, final int layoutKind) {
        this.layoutKind = layoutKind;
        this.root = root;
        this.headerView = headerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.contentView = contentView;
        this.footerView = footerView;
    }

    @Override
    public final View getRoot() {
        // Kind 0 returns the root as a ConstraintLayout; any other kind casts it to LinearLayout,
        // which throws if the root is of another type.
        switch (this.layoutKind) {
            case 0: {
                return (ConstraintLayout) root;
            }
            default: {
                return (LinearLayout) root;
            }
        }
    }
}
