/*
 * Flag with a nullability value in three kinds. The Enabled default is nullable and the Disabled
 * default is not.
 */
package unnamed

abstract class TypeFlag(val nullable: Boolean) {
    class Enabled(nullable: Boolean) : TypeFlag(nullable) {
        companion object {
            @JvmField
            val DEFAULT = Enabled(true)
        }
    }

    class Disabled(nullable: Boolean) : TypeFlag(nullable) {
        companion object {
            @JvmField
            val DEFAULT = Disabled(false)
        }
    }

    class Custom(nullable: Boolean) : TypeFlag(nullable)
}
