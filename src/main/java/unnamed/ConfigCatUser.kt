package unnamed

/** The user a setting is read for: an identifier and custom attributes. */
class ConfigCatUser(val identifier: String, val custom: Map<String, String>)

/** The per-request options of AsyncDataSource.requestValue are the user. */
typealias RequestOptions = ConfigCatUser
