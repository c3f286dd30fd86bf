package dk.torletro.ott.leanback.apkchooser

/**
 * One build in the branch list: the APK file name and its build time (ms). The newest comes first.
 */
data class Apk(val name: String, val timestamp: Long) : Comparable<Apk> {
    override fun compareTo(other: Apk): Int =
        compareValuesBy(this, other, { -it.timestamp }, { it.name })
}
