package unnamed

/** A shortcut's icon URL: the configuration's shared prefix followed by the icon's file name. */
fun resolveIconUrl(baseUrl: String, iconUrl: String): String = baseUrl + iconUrl
