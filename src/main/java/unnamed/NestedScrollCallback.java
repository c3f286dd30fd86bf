/*
 * Each hook carries an int type. onNestedPreScroll gets a consumed array it can write into, while
 * onNestedScrollProgress receives the consumed and unconsumed deltas separately.
 */
package unnamed;

import android.view.View;

/**
 * Callbacks for nested scrolling started by descendant views.
 */
public interface NestedScrollCallback {

  boolean onStartNestedScroll(View child, View target, int axes, int type);

  void onNestedScrollAccepted(View child, View target, int axes, int type);

  void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type);

  void onNestedScrollProgress(View target,
                      int dxConsumed, int dyConsumed,
                      int dxUnconsumed, int dyUnconsumed,
                      int type);

  void onStopNestedScroll(int type, View target);
}
