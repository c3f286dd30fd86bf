// Stand-in for com.configcat.getValue, the setting read of the ConfigCat Kotlin SDK (configcat-kotlin-client), which no registry serves.
@file:JvmName("GetValue")

package com.configcat

import unnamed.AsyncDataSource
import unnamed.ConfigCatUser

/** Reads a setting's value for the user, or defaultValue when the setting is missing. */
suspend fun <T : Any> AsyncDataSource.getValue(key: String, defaultValue: T, user: ConfigCatUser): Any =
    requestValue(key, defaultValue, user)
