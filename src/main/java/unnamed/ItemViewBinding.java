/*
 * Holds the views of one of two layouts under a shared set of fields, with layoutType recording
 * which constructor filled them. The first constructor takes a notification item's views and the
 * second a tips overview screen's; inflate() builds only the second. One field can hold different
 * widgets: actionView is an image button in one layout and a grid view in the other.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import dk.soltanex.epg.api.torletro.R;

import dk.torletro.androidtv.sidebar.ui.item.notification.NotificationItemLayout;
import dk.torletro.androidtv.tips.ui.TipsOverviewGridView;

public final class ItemViewBinding implements ViewBinding {
	// 0: notification item layout, 1: tips overview layout
	public final int layoutType;
	public final ConstraintLayout root;
	public final View contentView;
	public final AppCompatTextView titleView;
	public final View actionView;
	public final AppCompatImageView iconView;
	public final ProgressBar progressBar;
	public final AppCompatTextView subtitleView;

	@Override
	public final View getRoot() {
		// Both branches return the same root; the cast in case 0 changes only the static type.
		switch(layoutType) {
		case 0: return (NotificationItemLayout) root;
		default: return root;
		}
	}

	public ItemViewBinding(
		NotificationItemLayout root,
		AppCompatImageView iconView,
		AppCompatImageButton actionView,
		AppCompatImageView contentView,
		ProgressBar progressBar,
		AppCompatTextView titleView,
		AppCompatTextView subtitleView
	) {
		this.layoutType = 0;
		this.root = root;
		this.iconView = iconView;
		this.actionView = actionView;
		this.contentView = contentView;
		this.progressBar = progressBar;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
	}

	public ItemViewBinding(
		ConstraintLayout root,
		ConstraintLayout contentView,
		AppCompatTextView titleView,
		TipsOverviewGridView actionView,
		AppCompatImageView iconView,
		ProgressBar progressBar,
		AppCompatTextView subtitleView
	) {
		this.layoutType = 1;
		this.root = root;
		this.contentView = contentView;
		this.titleView = titleView;
		this.actionView = actionView;
		this.iconView = iconView;
		this.progressBar = progressBar;
		this.subtitleView = subtitleView;
	}

	/** Inflates the tips overview layout (layoutType 1). */
	public static ItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// The root is inflated detached and added to parent by hand only when attachToParent is
		// true; a null parent then throws NullPointerException.
		View root = inflater.inflate(R.layout.fragment_tips_overview, parent, false);
		if (attachToParent) parent.addView(root);
		// findViewById returns null for an id absent from the layout, and the binding stores that
		// null unchecked.
		return new ItemViewBinding((ConstraintLayout) root, root.findViewById(R.id.content), root.findViewById(R.id.title),
				root.findViewById(R.id.grid_view), root.findViewById(R.id.main_image), root.findViewById(R.id.progress_bar),
				root.findViewById(R.id.description));
	}
}
