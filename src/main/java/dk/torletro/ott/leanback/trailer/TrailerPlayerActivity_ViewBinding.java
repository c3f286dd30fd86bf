/*
 * Binds views from a TrailerPlayerActivity layout to the activity's fields, then clears them
 * later. Each constructor looks up every view by resource id under a source view, which defaults
 * to the window's decor view, and stores it in the matching field. Butter Knife's Utils throws if
 * a required view is missing or has the wrong type. The binding keeps its target until unbind,
 * which nulls every bound field and may run only once.
 */
package dk.torletro.ott.leanback.trailer;

import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.torletro.ott.leanback.R;

public class TrailerPlayerActivity_ViewBinding implements Unbinder {
  private TrailerPlayerActivity target;

  @UiThread
  public TrailerPlayerActivity_ViewBinding(TrailerPlayerActivity target) {
    // The decor view is the search root, so the activity's content view must already be set or
    // every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrailerPlayerActivity_ViewBinding(TrailerPlayerActivity target, View source) {
    this.target = target;

    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.video_player_surface_view, "field 'surfaceView'", SurfaceView.class);
    // This id comes from the dk.torletro.tv.leanback R class, not the imported one, so the view must
    // exist under that resource.
    target.progressBar = Utils.findRequiredViewAsType(source, dk.torletro.tv.leanback.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.videoFrame = Utils.findRequiredViewAsType(source, R.id.video_frame, "field 'videoFrame'", FrameLayout.class);
    // No type is given here, so trailerGradient, like trailerLayout, can be any View.
    target.trailerGradient = Utils.findRequiredView(source, R.id.trailer_gradient, "field 'trailerGradient'");
    target.trailerImage = Utils.findRequiredViewAsType(source, R.id.trailer_image, "field 'trailerImage'", ImageView.class);
    target.trailerLayout = Utils.findRequiredView(source, R.id.trailer_layout, "field 'trailerLayout'");
    target.trailerTitle = Utils.findRequiredViewAsType(source, R.id.trailer_title, "field 'trailerTitle'", TextView.class);
    target.trailerSubtitle = Utils.findRequiredViewAsType(source, R.id.trailer_subtitle, "field 'trailerSubtitle'", TextView.class);
    // The field trailerSupertitle is bound to the id super_title.
    target.trailerSupertitle = Utils.findRequiredViewAsType(source, R.id.super_title, "field 'trailerSupertitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrailerPlayerActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes any later unbind call hit the check above.
    this.target = null;

    target.surfaceView = null;
    target.progressBar = null;
    target.videoFrame = null;
    target.trailerGradient = null;
    target.trailerImage = null;
    target.trailerLayout = null;
    target.trailerTitle = null;
    target.trailerSubtitle = null;
    target.trailerSupertitle = null;
  }
}
