/*
 * Holds a Gson-filled from/to range and a rule string, and is compared and hashed by all three
 * values.
 */
package dk.torletro.legacy.datamodels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

internal class Scrubbing : Serializable {
    @SerializedName("from")
    private var from = 0
    @SerializedName("to")
    private var to = 0
    @SerializedName("rule")
    private lateinit var rule: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Scrubbing) return false
        if (from != other.from) return false
        if (to != other.to) return false
        return rule == other.rule
    }

    /**
     * rule is lateinit, so equals, hashCode and toString throw if it was never set; for from=1 and
     * to=2 the result is 1023 plus the hash of rule.
     */
    override fun hashCode(): Int {
        var result = from.hashCode()
        result = 31 * result + to.hashCode()
        result = 31 * result + rule.hashCode()
        return result
    }

    override fun toString(): String = "Scrubbing(from=$from, to=$to, rule=$rule)"
}
