/*
 * Holds the global and migration report levels for JSR-305 annotations. equals, hashCode and
 * toString all cover both levels and the per-annotation map.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.ReportLevel

internal class Jsr305Settings(val globalLevel: ReportLevel, val migrationLevel: ReportLevel?) {
    /**
     * Always empty here, so it never makes two instances unequal, but it still takes part in
     * equals, hashCode and toString.
     */
    val userDefinedLevelForSpecificAnnotation: Map<Config, ReportLevel> = emptyMap()

    private val description by lazy { listOfNotNull(globalLevel.toString(), migrationLevel?.toString()) }

    /**
     * True only when both levels are IGNORE. A null migration level makes it false even when the
     * global level is IGNORE.
     */
    val isIgnored: Boolean = globalLevel == ReportLevel.IGNORE && migrationLevel == ReportLevel.IGNORE

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is Jsr305Settings -> return false
            globalLevel != other.globalLevel -> return false
            migrationLevel != other.migrationLevel -> return false
            userDefinedLevelForSpecificAnnotation != other.userDefinedLevelForSpecificAnnotation -> return false
        }

        return true
    }

    /**
     * Combines the same three fields that equals compares, with a null migration level counted as
     * 0, so equal settings hash alike.
     */
    override fun hashCode(): Int {
        var result = globalLevel.hashCode()
        result = 31 * result + (migrationLevel?.hashCode() ?: 0)
        result = 31 * result + userDefinedLevelForSpecificAnnotation.hashCode()
        return result
    }

    override fun toString(): String {
        return "Jsr305Settings(globalLevel=$globalLevel, " +
                "migrationLevel=$migrationLevel, " +
                "userDefinedLevelForSpecificAnnotation=$userDefinedLevelForSpecificAnnotation)"
    }
}
