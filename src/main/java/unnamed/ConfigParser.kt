/*
 * Turns config JSON into a Config and reads typed values out of setting values. parse decodes with
 * the shared ConfigJson instance, then copies the preferences salt and the top-level segments into
 * every setting. getSettingValue maps a numeric type id to a SettingType and returns the field
 * that matches it.
 */
package unnamed

import com.configcat.model.SettingType

object ConfigParser {

  fun parse(jsonString: String): Config {
    val config: Config = ConfigJson.json.decodeFromString(Config.serializer(), jsonString)

    val salt = config.preferences?.salt;
    config.settings?.values?.forEach {
      it.salt = salt
      // Missing segments become an empty array, so no setting is left with null segments. A
      // missing salt stays null.
      it.segments = config.segments ?: emptyArray()
    }

    return config
  }

  fun getSettingValue(value: SettingValue?, type: Int): Any {
    // An id that matches no SettingType gives null, which falls through to the unsupported-type
    // branch.
    val settingType = SettingType.values().firstOrNull() { it.id == type }
    return when {
      value == null -> throw IllegalArgumentException("Setting value is missing or invalid.")
      else -> when(settingType) {
        SettingType.BOOLEAN -> value.boolValue ?: throw IllegalArgumentException("Setting value is not of the expected type ${settingType.value}.")
        SettingType.STRING -> value.stringValue ?: throw IllegalArgumentException("Setting value is not of the expected type ${settingType.value}.")
        SettingType.INT -> value.intValue ?: throw IllegalArgumentException("Setting value is not of the expected type ${settingType.value}.")
        // JS_NUMBER reads the same double field as DOUBLE.
        SettingType.DOUBLE, SettingType.JS_NUMBER -> value.doubleValue ?: throw IllegalArgumentException("Setting value is not of the expected type ${settingType.value}.")
        else -> throw IllegalArgumentException("Setting is of an unsupported type ($settingType).")
      }
    }
  }
}
