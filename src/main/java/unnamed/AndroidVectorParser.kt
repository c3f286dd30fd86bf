/*
 * Wraps an XML pull parser while typed attributes are read, and ORs the changing-configuration
 * flags of every TypedArray it touches into configChanges. Callers get a TypedArray from
 * obtainAttributes2, read values through the getters, and then read configChanges. Equality and
 * hash use both the parser and the accumulated flags, so both change as reads proceed.
 */
package unnamed

import android.content.res.Resources
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.util.AttributeSet

import org.xmlpull.v1.XmlPullParser

class AndroidVectorParser(xmlParser: XmlResourceParser) {
    val xmlParser: XmlPullParser

    /**
     * Changing configurations collected from [TypedArray.getChangingConfigurations] of every attribute read.
     */
    var configChanges = 0
    /**
     * Returns defValue without touching the array when the parser lacks attrName, but the array's
     * flags are merged either way.
     */
    fun getIntAttribute(
        typedArray: TypedArray, attrName: String, name: Int,
        defValue: Int
    ): Int {
        val value = if (AttributeHelper.hasAttribute(xmlParser, attrName)) typedArray.getInt(name, defValue) else defValue
        addConfigChanges(typedArray.getChangingConfigurations())
        return value
    }

    fun getFloatAttribute(
        typedArray: TypedArray, attrName: String, name: Int,
        defValue: Float
    ): Float {
        val value = if (AttributeHelper.hasAttribute(
                xmlParser,
                attrName
            )
        ) typedArray.getFloat(name, defValue) else defValue
        addConfigChanges(typedArray.getChangingConfigurations())
        return value
    }

    /**
     * Unlike the int and float getters, this reads without checking the parser for the attribute,
     * so a missing value comes back as whatever getString returns.
     */
    fun getStringAttribute(typedArray: TypedArray, name: Int): String? {
        val value = typedArray.getString(name)
        addConfigChanges(typedArray.getChangingConfigurations())
        return value
    }

    fun obtainAttributes2(
        res: Resources, theme: Resources.Theme?, set: AttributeSet,
        attrs: IntArray?
    ): TypedArray {
        val typedArray = AttributeHelper.obtainAttributes(
            res,
            theme,
            set,
            attrs
        )
        addConfigChanges(typedArray.getChangingConfigurations())
        return typedArray
    }

    /**
     * Bitwise OR keeps flags from earlier reads: 0x1 then 0x4 leaves 0x5, and repeating a flag
     * changes nothing.
     */
    fun addConfigChanges(changingConfigurations: Int) {
        configChanges =
            changingConfigurations or configChanges
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AndroidVectorParser) return false

        if (xmlParser != other.xmlParser) return false
        return configChanges == other.configChanges
    }

    override fun hashCode(): Int {
        return xmlParser.hashCode() * 31 + configChanges.hashCode()
    }

    override fun toString(): String {
        return "AndroidVectorParser(xmlParser=$xmlParser, config=$configChanges)"
    }

    init {
        this.xmlParser = xmlParser
    }
}
