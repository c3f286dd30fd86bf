/*
 * Appends bytes to a shared StringBuilder as URL-encoded text, one byte per invoke call. Flags
 * fixed at construction decide how a space is written and which extra bytes pass through
 * unchanged.
 */
package unnamed;

public final class UrlEncodeAppender implements Callback1 {
    public final boolean spaceAsPlus;
    public final StringBuilder builder;
    public final boolean allowUnsafe;

    public UrlEncodeAppender(boolean spaceAsPlus, StringBuilder builder, boolean allowUnsafe) {
        this.spaceAsPlus = spaceAsPlus;
        this.builder = builder;
        this.allowUnsafe = allowUnsafe;
    }

    // Appends one byte, either as-is or percent-encoded.
    @Override
    public final Object invoke(Object o) {
        Byte boxedByte = (Byte) o;
        byte byteValue = boxedByte;
        StringBuilder stringBuilder = this.builder;

        // Byte 32 is the ASCII space: spaceAsPlus writes '+', otherwise "%20".
        if (byteValue == 32) {
            if (this.spaceAsPlus) {
                stringBuilder.append('+');
            } else {
                stringBuilder.append("%20");
            }
        } else if (UrlEncoding.SAFE_BYTES.contains(boxedByte) || (!this.allowUnsafe && UrlEncoding.OPTIONAL_SAFE_BYTES.contains(boxedByte))) {
            stringBuilder.append((char) byteValue);
        } else {
            stringBuilder.append(UrlEncoding.percentEncode(byteValue));
        }

        return Unit.INSTANCE;
    }

}
