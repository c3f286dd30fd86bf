/*
 * Static helper returning whatever set of int arrays ViewUtils.getEmojiConsistencySet yields.
 */
package unnamed;

import java.util.Set;

public final class IntArraySetFactory {
	public static Set<int[]> emptyIntArraySet() {
		return ViewUtils.getEmojiConsistencySet();
	}
}
