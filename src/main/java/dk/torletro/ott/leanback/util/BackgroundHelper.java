/*
 * Shows one activity's window background through a Leanback BackgroundManager, fed by Picasso
 * image loads. prepareBackgroundManager must run before any update or load method, because it
 * attaches the manager and creates the target that every load writes into. Each update darkens the
 * image, optionally blurs it and adds a gradient, then loads it without the memory cache. A new
 * load first cancels the pending one, so only the newest image lands. The target is kept in a
 * field because Picasso holds targets only weakly.
 */
package dk.torletro.ott.leanback.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.BackgroundManager;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.squareup.picasso.Transformation;

import dk.torletro.ott.leanback.R;
import dk.torletro.ott.leanback.util.picasso_transformation.BlurTransformation;
import dk.torletro.ott.leanback.util.picasso_transformation.DarkenTransformation;
import dk.torletro.ott.leanback.util.picasso_transformation.GradientTransformation;

import java.util.ArrayList;
import java.util.List;

public class BackgroundHelper {

    /**
     * Bridges Picasso callbacks to the BackgroundManager.
     */
    private static class PicassoBackgroundManagerTarget implements Target {

        private final BackgroundManager mBackgroundManager;

        public PicassoBackgroundManagerTarget(BackgroundManager backgroundManager) {
            mBackgroundManager = backgroundManager;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Bitmaps that arrive after the manager has been detached are dropped.
            if (mBackgroundManager.isAttached()) {
                mBackgroundManager.setBitmap(bitmap);
            }
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable drawable) {
            //Only handle error images, e.g. provided image didn't exist, not if Picasso didn't
            //manage to load it.
            if (drawable != null && mBackgroundManager.isAttached()) {
                mBackgroundManager.setDrawable(drawable);
            }
        }

        @Override
        public void onPrepareLoad(Drawable drawable) {
            // The old background is cleared as soon as a new load starts, so it is not shown while
            // the new image loads.
            mBackgroundManager.clearDrawable();
        }

        /**
         * Two targets are equal when they wrap the same manager, and hashCode follows the same
         * rule.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            PicassoBackgroundManagerTarget strongTarget = (PicassoBackgroundManagerTarget) o;
            return mBackgroundManager.equals(strongTarget.mBackgroundManager);
        }

        @Override
        public int hashCode() {
            return mBackgroundManager.hashCode();
        }
    }

    private BackgroundManager mBackgroundManager;
    private Target mBackgroundTarget;
    private final FragmentActivity mActivity;
    /**
     * Kept per helper, so each activity's background is tracked on its own; any other load resets
     * it so the next default load runs again.
     */
    private boolean isDefaultBackground;

    /**
     * Only stores the activity. The manager and the target stay null until
     * prepareBackgroundManager runs.
     */
    public BackgroundHelper(FragmentActivity activity) {
        mActivity = activity;
    }

    public void prepareBackgroundManager() {
        // Returns the manager bound to this activity.
        mBackgroundManager = BackgroundManager.getInstance(mActivity);
        // BackgroundManager refuses a second attach, so the call is made only when the manager is
        // not yet attached.
        if (!mBackgroundManager.isAttached()) {
            mBackgroundManager.attach(mActivity.getWindow());
        }
        mBackgroundTarget = new PicassoBackgroundManagerTarget(mBackgroundManager);
    }

    public void release() {
        mBackgroundManager.release();
    }

    /**
     * Blurs and adds a gradient.
     */
    public void updateMainBackground(String url) {
        updateBackground(url, true, true);
    }

    /**
     * Blurs without a gradient.
     */
    public void updateBackground(String url) {
        updateBackground(url, true, false);
    }

    public void updateBackground(String url, boolean blur) {
        updateBackground(url, blur, false);
    }

    public void updateBackground(String url, boolean blur, boolean useGradient) {
        // Clearing the flag lets the next loadDefaultBackground load again.
        isDefaultBackground = false;
        List<Transformation> transformations = new ArrayList<>();
        // Transformations run in list order: darken first, then blur, then gradient.
        transformations.add(new DarkenTransformation(url));

        if (blur) {
            transformations.add(new BlurTransformation(mActivity, url));
        }

        if (useGradient) {
            transformations.add(new GradientTransformation());
        }

        // Cancels the earlier request so a slower old image cannot overwrite this one.
        AppUtils.getPicassoInstance(mActivity).cancelRequest(mBackgroundTarget);
        // NO_CACHE skips reading the memory cache and NO_STORE skips writing to it, so every call
        // decodes and transforms again.
        AppUtils.getPicassoInstance(mActivity).load(url)
                .error(R.drawable.error_drawable)
                .transform(transformations)
                .priority(Picasso.Priority.HIGH)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(mBackgroundTarget);
    }

    public void loadGreenBackground() {
        isDefaultBackground = false;
        // Cancelling first stops a pending image from replacing the solid color when it arrives.
        AppUtils.getPicassoInstance(mActivity).cancelRequest(mBackgroundTarget);
        mBackgroundManager.setColor(ContextCompat.getColor(mActivity, R.color.window_background));
    }

    public void loadDefaultBackground() {
        // Repeated calls do nothing while the flag is set. The flag is set as soon as the load is
        // started, not when it succeeds.
        if (!isDefaultBackground) {
            AppUtils.getPicassoInstance(mActivity)
                    .load(R.drawable.default_bg)
                    .error(new ColorDrawable(Color.parseColor("#06231a")))
                    .into(mBackgroundTarget);

            isDefaultBackground = true;
        }
    }

    public void loadDarkDefaultBackground() {
        isDefaultBackground = false;
        // Always loads, and clears the flag.
        AppUtils.getPicassoInstance(mActivity)
                .load(R.drawable.default_bg)
                .transform(new DarkenTransformation("default_bg"))
                .error(new ColorDrawable(Color.parseColor("#06231a")))
                .into(mBackgroundTarget);
    }
}
