/*
 * Draws a themed divider drawable beside each attached child of a RecyclerView laid out by
 * FlexboxLayoutManager, and fills a per-view Rect with the space that divider needs. The two bits
 * of dividerMode gate both parts: c reserves gaps along and across flex lines, and d draws
 * horizontal strips, then vertical ones. Strip thickness comes from the drawable's intrinsic
 * height or width. layoutManager.j(), u and a flexDirection value of 3 decide which side of a
 * child each strip lands on.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;

public final class FlexboxDividerDecoration
extends RecyclerView.l {
    /**
     * The only theme attribute read by the constructor; it sits at index 0 of the TypedArray,
     * which is why getDrawable(0) is used.
     */
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    public Drawable divider;
    // Bit 1 enables horizontal dividers, bit 2 vertical dividers.
    public int dividerMode;

    /**
     * The TypedArray is recycled only after the drawable has been taken from it, since a recycled
     * array must not be read.
     */
    public FlexboxDividerDecoration(Context context) {
        TypedArray array = context.obtainStyledAttributes(ATTRS);
        this.divider = array.getDrawable(0);
        array.recycle();
        // 3 sets both bits, so a new decoration reserves and draws both horizontal and vertical
        // dividers.
        this.dividerMode = 3;
    }

    /**
     * Each strip sits just outside the child's top margin, or outside its bottom margin when
     * flexDirection equals 3, and spans the child plus its side margins. When j() is true the
     * strip is stretched by the intrinsic width toward the side where drawVerticalDivider puts its
     * strip, so the corners meet.
     */
    private void drawHorizontalDivider(Canvas canvas, RecyclerView parent) {
        FlexboxLayoutManager layoutManager = (FlexboxLayoutManager) parent.getLayoutManager();
        int flexDirection = layoutManager.p;
        // minLeft and maxRight clamp only the stretched edge; an unstretched edge follows the
        // child's margin.
        int minLeft = parent.getLeft() - parent.getPaddingLeft();
        int parentRight = parent.getRight();
        int maxRight = parent.getPaddingRight() + parentRight;
        int childCount = parent.getChildCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View child = parent.getChildAt(childIndex);
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.n) child.getLayoutParams();
            int top;
            int bottom;
            if (flexDirection == 3) {
                top = child.getBottom() + layoutParams.bottomMargin;
                // Example: child bottom 200, bottom margin 8 and intrinsic height 2 give top 208
                // and bottom 210.
                bottom = this.divider.getIntrinsicHeight() + top;
            } else {
                bottom = child.getTop() - layoutParams.topMargin;
                top = bottom - this.divider.getIntrinsicHeight();
            }
            int right;
            int left;
            if (layoutManager.j()) {
                if (layoutManager.u) {
                    int childEnd = child.getRight() + layoutParams.rightMargin;
                    // Example: child right 300, right margin 4, intrinsic width 2 and maxRight 310
                    // give right = min(306, 310) = 306.
                    right = Math.min(this.divider.getIntrinsicWidth() + childEnd, maxRight);
                    left = child.getLeft() - layoutParams.leftMargin;
                } else {
                    left = Math.max(child.getLeft() - layoutParams.leftMargin - this.divider.getIntrinsicWidth(), minLeft);
                    right = child.getRight() + layoutParams.rightMargin;
                }
            } else {
                left = child.getLeft() - layoutParams.leftMargin;
                right = child.getRight() + layoutParams.rightMargin;
            }
            // One drawable serves every strip, so its bounds must be set again right before each
            // draw.
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(canvas);
        }
    }

    /**
     * Mirrors drawHorizontalDivider on the other axis. The strip goes just right of the child's
     * right margin when u is set and just left of its left margin otherwise. Its height covers the
     * child plus margins, and when j() is false it is stretched by the intrinsic height: downward
     * to at most maxBottom if flexDirection equals 3, otherwise upward to no less than minTop.
     */
    private void drawVerticalDivider(Canvas canvas, RecyclerView parent) {
        FlexboxLayoutManager layoutManager = (FlexboxLayoutManager) parent.getLayoutManager();
        int minTop = parent.getTop() - parent.getPaddingTop();
        int parentBottom = parent.getBottom();
        int maxBottom = parent.getPaddingBottom() + parentBottom;
        int childCount = parent.getChildCount();
        int flexDirection = layoutManager.p;
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            View child = parent.getChildAt(childIndex);
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.n) child.getLayoutParams();
            int left;
            int right;
            if (layoutManager.u) {
                left = child.getRight() + layoutParams.rightMargin;
                right = this.divider.getIntrinsicWidth() + left;
            } else {
                right = child.getLeft() - layoutParams.leftMargin;
                // Example: child left 50, left margin 4 and intrinsic width 2 give right 46 and
                // left 44.
                left = right - this.divider.getIntrinsicWidth();
            }
            int top;
            int bottom;
            if (layoutManager.j()) {
                top = child.getTop() - layoutParams.topMargin;
                bottom = child.getBottom() + layoutParams.bottomMargin;
            } else if (flexDirection == 3) {
                int childEnd = child.getBottom() + layoutParams.bottomMargin;
                bottom = Math.min(this.divider.getIntrinsicHeight() + childEnd, maxBottom);
                top = child.getTop() - layoutParams.topMargin;
            } else {
                top = Math.max(child.getTop() - layoutParams.topMargin - this.divider.getIntrinsicHeight(), minTop);
                bottom = child.getBottom() + layoutParams.bottomMargin;
            }
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(canvas);
        }
    }

    /**
     * Position 0 returns before anything is written, so rect keeps whatever values it came in
     * with. If both mode bits are clear, all four sides are zeroed. Otherwise the first block
     * below may set one axis pair of sides and the second block the other pair, and any side
     * neither block touches keeps its incoming value.
     */
    @Override
    public final void c(Rect rect, View view, RecyclerView parent, RecyclerView.x state) {
        parent.getClass();
        int position = RecyclerView.M(view);
        if (position == 0) {
            return;
        }
        int mode = this.dividerMode;
        if ((mode & 1) <= 0 && (mode & 2) <= 0) {
            rect.set(0, 0, 0, 0);
            return;
        }
        FlexboxLayoutManager layoutManager = (FlexboxLayoutManager) parent.getLayoutManager();
        layoutManager.getClass();
        // Keeps only the entries of w whose h is non-zero. Whether this list is empty, and the p
        // of its last entry, feed both conditions below.
        ArrayList<com.google.android.flexbox.a> flexLines = new ArrayList<>(layoutManager.w.size());
        int lineCount = layoutManager.w.size();
        for (int lineIndex = 0; lineIndex < lineCount; lineIndex++) {
            com.google.android.flexbox.a flexLine = layoutManager.w.get(lineIndex);
            if (flexLine.h != 0) {
                flexLines.add(flexLine);
            }
        }
        int flexDirection = layoutManager.p;
        com.google.android.flexbox.b flexboxHelper = layoutManager.x;
        // A value of -1, or an index past the end of w, counts as not matching that line's o, so
        // such items can still get the main-axis gap.
        int lineIndex = flexboxHelper.c[position];
        // Offset along the main axis unless the item starts a flex line.
        if ((lineIndex == -1 || lineIndex >= layoutManager.w.size() || layoutManager.w.get(lineIndex).o != position) && position != 0
                && (flexLines.size() == 0 || ((com.google.android.flexbox.a) ListHelpers.getFromEnd(flexLines, 1)).p != position - 1)) {
            // When j() is true the main-axis gap is horizontal and needs bit 2: the intrinsic
            // width goes on the right if u is set, else on the left. Otherwise the gap is vertical
            // and needs bit 1: it goes at the bottom when flexDirection equals 3, else at the top.
            // A cleared bit zeroes that pair.
            if (layoutManager.j()) {
                if ((this.dividerMode & 2) > 0) {
                    if (layoutManager.u) {
                        rect.right = this.divider.getIntrinsicWidth();
                        rect.left = 0;
                    } else {
                        rect.left = this.divider.getIntrinsicWidth();
                        rect.right = 0;
                    }
                } else {
                    rect.left = 0;
                    rect.right = 0;
                }
            } else if ((this.dividerMode & 1) > 0) {
                if (flexDirection == 3) {
                    rect.bottom = this.divider.getIntrinsicHeight();
                    rect.top = 0;
                } else {
                    rect.top = this.divider.getIntrinsicHeight();
                    rect.bottom = 0;
                }
            } else {
                rect.top = 0;
                rect.bottom = 0;
            }
        }
        // Offset along the cross axis for items past the first flex line.
        if (flexLines.size() != 0 && flexboxHelper.c[position] != 0) {
            if (layoutManager.j()) {
                if ((this.dividerMode & 1) > 0) {
                    rect.top = this.divider.getIntrinsicHeight();
                    rect.bottom = 0;
                } else {
                    rect.top = 0;
                    rect.bottom = 0;
                }
            } else if ((this.dividerMode & 2) > 0) {
                if (layoutManager.u) {
                    rect.right = this.divider.getIntrinsicWidth();
                    rect.left = 0;
                } else {
                    rect.left = this.divider.getIntrinsicWidth();
                    rect.right = 0;
                }
            }
        }
    }

    /**
     * Horizontal strips are drawn first, so wherever the two kinds overlap, the vertical strip is
     * painted on top.
     */
    @Override
    public final void d(Canvas canvas, RecyclerView recyclerView) {
        if ((this.dividerMode & 1) > 0) {
            this.drawHorizontalDivider(canvas, recyclerView);
        }
        if ((this.dividerMode & 2) > 0) {
            this.drawVerticalDivider(canvas, recyclerView);
        }
    }
}
