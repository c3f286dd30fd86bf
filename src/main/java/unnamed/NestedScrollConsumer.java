/*
 * NestedScrollCallback with one more callback taking a view, five ints and an int array.
 */
package unnamed;

import android.view.View;

public interface NestedScrollConsumer extends NestedScrollCallback {
    void onNestedScrollConsumed(View browseFrame, int i, int consumedHeight, int i3, int scrollY, int i5, int[] iArr);
}
