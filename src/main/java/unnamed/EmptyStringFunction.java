/*
 * Singleton og1 function that casts its argument to InlineTypeInfo, reads LabelDefaults.flags and
 * always returns the empty string.
 */
package unnamed;

public final class EmptyStringFunction implements og1 {
	public static final EmptyStringFunction INSTANCE = new EmptyStringFunction();

	@Override
	public final Object invoke(Object obj) {
		InlineTypeInfo inlineTypeInfo = (InlineTypeInfo) obj;
		int i = LabelDefaults.flags;
		return "";
	}
}
