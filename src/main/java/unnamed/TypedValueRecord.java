/*
 * Mutable holder for a labelled value of one of several kinds. The type code picks which value
 * field toString prints after the label and a colon.
 */
package unnamed;

public final class TypedValueRecord {
    // 900 (Integer), 901 (Float), 902 (Color integer), 903 (String), 904 (Bool), 905 (Float)
    public int type;
    public String label;
    public float floatValue;
    public int intValue;
    public String stringValue;
    public boolean boolValue;

    public static String toColorHex(int i) {
	// Padding with eight zeros and then keeping the last eight characters gives a fixed-width
	// string: 255 becomes "000000ff" and returns "#000000ff". Negative ints already have eight hex
	// digits, so -1 gives "#ffffffff".
	String hex = "00000000" + Integer.toHexString(i);
	return '#' + hex.substring(hex.length() - 8);
    }

    @Override
    public final String toString() {
	String prefix = Format2.joinWithSeparator(new StringBuilder(), label, ':');
        switch (type) {
            case 900:
                return Format2.newBuilder(prefix).append(intValue).toString();
            case 901:
                return Format2.newBuilder(prefix).append(floatValue).toString();
            case 902:
                // Code 902 prints intValue as a color, so 0xFFFF0000 shows as #ffff0000.
                return Format2.newBuilder(prefix).append(toColorHex(intValue)).toString();
            case 903:
                return Format2.newBuilder(prefix).append(stringValue).toString();
            case 904:
                return Format2.newBuilder(prefix).append(boolValue).toString();
            case 905:
                return Format2.newBuilder(prefix).append(floatValue).toString();
            default:
		// Any code outside 900 to 905 prints four question marks after the prefix instead of a
		// value.
		return DefinitionBinder.concat(prefix, "????");
        }
    }
}
