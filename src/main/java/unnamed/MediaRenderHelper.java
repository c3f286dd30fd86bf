/*
 * Static wrappers over MediaFormat lookups with defaults, and over RenderNode and View calls.
 */
package unnamed;

import android.graphics.RenderNode;
import android.media.MediaFormat;
import android.view.View;

public final class MediaRenderHelper {
    public static final float getPixelAspectRatio(MediaFormat mediaFormat) {
        // Returns 1.0, meaning square pixels, when the format has no aspect ratio key.
        return mediaFormat.getFloat("pixel-width-height-ratio-float", 1.0f);
    }

    public static final int getWidth(MediaFormat mediaFormat) {
        // Returns -1 when the format carries no width.
        return mediaFormat.getInteger("width", -1);
    }

    public static RenderNode createComposeRenderNode() {
        return new RenderNode("Compose");
    }

    public static void applyTransitionVisibility(int i, View view) {
        view.setTransitionVisibility(i);
    }

    public static void setPivotX(RenderNode renderNode, float f) {
        renderNode.setPivotX(f);
    }
}
