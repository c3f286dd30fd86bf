/*
 * Provides one comparator whose ordering is fixed by the kind passed at construction: kind 0
 * orders LayoutNodes by float field C, then by RuntimeChecks.compare on field s, kind 1 orders
 * Pairs by d() minus c(), and every other kind orders Files by a fixed-length name prefix.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

import kotlin.Pair;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                LayoutNode layoutNode = (LayoutNode) obj;
                LayoutNode layoutNode2 = (LayoutNode) obj2;
                float order = layoutNode.C;
                float otherOrder = layoutNode2.C;
                return order == otherOrder ? RuntimeChecks.compare(layoutNode.s, layoutNode2.s) : Float.compare(order, otherOrder);
            case 1:
                Pair pair = (Pair) obj;
                Pair pair2 = (Pair) obj2;
                // Example: a pair with d()=10, c()=4 against one with d()=7, c()=5 gives 6 - 2 =
                // 4, a positive result, so the first pair sorts after the second.
                return (((Number) pair.d()).intValue() - ((Number) pair.c()).intValue()) - (((Number) pair2.d()).intValue() - ((Number) pair2.c()).intValue());
            default:
                File file = (File) obj;
                File file2 = (File) obj2;
                Charset charset = FileConstants.charset;
                String name = file.getName();
                int prefixLength = FileConstants.prefixLength;
                // Only the first prefixLength characters are compared, so names that differ later
                // compare as equal, and every name must be at least that long or substring throws
                // StringIndexOutOfBoundsException.
                String strSubstring = name.substring(0, prefixLength);
                return strSubstring.compareTo(file2.getName().substring(0, prefixLength));
        }
    }
}
