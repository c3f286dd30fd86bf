/*
 * BaseFontFamily subclass whose only own behaviour is a fixed toString label.
 */
package unnamed

class DefaultFontFamily : BaseFontFamily() {

    override fun toString(): String = "FontFamily.Default"
}
