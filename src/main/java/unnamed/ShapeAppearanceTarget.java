/*
 * Contract for objects that accept a new ShapeAppearanceModel.
 */
package unnamed;

public interface ShapeAppearanceTarget {
    void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);
}
