/*
 * Draws an edge treatment as two straight segments rising from each side to a peak above center,
 * with the outer endpoints on a circle of the stored radius.
 */
package unnamed;

public final class ArcShape extends EdgeTreatment {
    public final float radius;

    public ArcShape(float radius) {
        // The stored radius is 0.001 smaller than the value passed in.
        this.radius = radius - 0.001f;
    }

    @Override
    public final void drawPath(float length, float center, float interpolation, ShapePath path) {
        // side is r/√2, so side2 also equals side; for r = 10, side ≈ 7.07, top ≈ -4.14 and both
        // endpoints sit at y ≈ 2.93, making two 45-degree segments.
        float side = (float) ((Math.sqrt(2.0d) * ((double) this.radius)) / 2.0d);
        float side2 = (float) Math.sqrt(Math.pow(this.radius, 2.0d) - Math.pow(side, 2.0d));
        double r = (double) this.radius;
        float top = (float) (-((Math.sqrt(2.0d) * r) - r));
        path.reset(center - side, top + side2, 270.0f, 0.0f);
        path.lineTo(center, top);
        path.lineTo(center + side, top + side2);
    }
}
