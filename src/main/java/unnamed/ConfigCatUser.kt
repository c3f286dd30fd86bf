package unnamed

/** The user a setting is read for: an identifier and custom attributes. */
class ConfigCatUser(val identifier: String, val custom: Map<String, String>)
