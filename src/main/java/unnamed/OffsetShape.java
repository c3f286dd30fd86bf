/*
 * Wraps a shape and adds a fixed offset to the size it reports, never letting the result go below
 * zero. Nested offset wrappers are merged when one is built, so equality and hashing see only the
 * innermost shape and the summed offset.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetShape implements Shape {
    public final Shape delegate;
    public final float offset;

    public OffsetShape(float offset, Shape shape) {
        // Collapse nested offsets into a single one around the innermost shape
        while (shape instanceof OffsetShape) {
            OffsetShape offsetShape = (OffsetShape) shape;
            offset += offsetShape.offset;
            shape = offsetShape.delegate;
        }
        this.delegate = shape;
        this.offset = offset;
    }

    @Override
    public final float getSize(RectF rectF) {
        // A delegate size of 10 with offset -15 gives 0, not -5.
        return Math.max(0.0f, this.delegate.getSize(rectF) + this.offset);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OffsetShape)) {
            return false;
        }
        OffsetShape offsetShape = (OffsetShape) obj;
        return this.delegate.equals(offsetShape.delegate) && this.offset == offsetShape.offset;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two values that equals compares, so equal wrappers hash alike.
        return Arrays.hashCode(new Object[]{this.delegate, Float.valueOf(this.offset)});
    }
}
