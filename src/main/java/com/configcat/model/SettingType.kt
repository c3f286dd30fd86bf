package com.configcat.model

/**
 * Available setting types.
 */
internal enum class SettingType(val id: Int, val value: String) {
    /** Boolean type */
    BOOLEAN(0, "Boolean"),

    /** String type */
    STRING(1, "String"),

    /** Integer type */
    INT(2, "Int"),

    /** Double type */
    DOUBLE(3, "Double"),

    /** JS_NUMBER type */
    JS_NUMBER(-1, "JsNumber")
}
