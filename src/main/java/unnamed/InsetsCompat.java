/*
 * Immutable left, top, right and bottom inset value that converts to and from the platform Insets.
 * create and fromInsets share one EMPTY instance for all-zero values, and equality and hashing
 * compare the four ints.
 */
package unnamed;

import android.graphics.Insets;

public final class InsetsCompat {

    public static final InsetsCompat EMPTY = new InsetsCompat(0, 0, 0, 0);

    public final int bottom;
    public final int left;

    public final int right;
    public final int top;

    public static final class InsetsHelper {
        public static Insets of(int i, int i2, int i3, int i4) {
            return Insets.of(i, i2, i3, i4);
        }
    }


    /**
     * Arguments come in left, top, right, bottom order; calling the constructor directly never
     * reuses EMPTY.
     */
    public InsetsCompat(int i, int i2, int i3, int i4) {
        this.left = i;
        this.top = i2;
        this.right = i3;
        this.bottom = i4;
    }

    /**
     * Returns the shared EMPTY only when all four values are zero, as in create(0,0,0,0);
     * create(0,1,0,0) builds a new object.
     */
    public static InsetsCompat create(int i, int i2, int i3, int i4) {
        return (i == 0 && i2 == 0 && i3 == 0 && i4 == 0) ? EMPTY : new InsetsCompat(i, i2, i3, i4);
    }

    public static InsetsCompat fromInsets(Insets insets) {
        return create(insets.left, insets.top, insets.right, insets.bottom);
    }

    /**
     * InsetsHelper.of wraps the platform Insets.of factory, a class that exists from API 29.
     */
    public final Insets toInsets() {
        return InsetsHelper.of(this.left, this.top, this.right, this.bottom);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || InsetsCompat.class != obj.getClass()) {
            return false;
        }
        InsetsCompat insetsCompat = (InsetsCompat) obj;
        if (this.bottom != insetsCompat.bottom || this.left != insetsCompat.left || this.right != insetsCompat.right || this.top != insetsCompat.top) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in left, top, right, bottom order; for 1,2,3,4 it
        // gives ((1*31+2)*31+3)*31+4 = 31810.
        return (((((this.left * 31) + this.top) * 31) + this.right) * 31) + this.bottom;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Insets{left=");
        sb.append(this.left);
        sb.append(", top=");
        sb.append(this.top);
        sb.append(", right=");
        sb.append(this.right);
        sb.append(", bottom=");
        return DefinitionBinder.appendClosing(sb, this.bottom, '}');
    }
}
