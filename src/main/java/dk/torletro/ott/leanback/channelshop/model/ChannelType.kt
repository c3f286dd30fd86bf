/*
 * Classifies channel-shop list items: each constant carries an integer view key, and every
 * predicate checks whether that key belongs to a fixed set of constants through one shared helper.
 */
package dk.torletro.ott.leanback.channelshop.model

import java.io.Serializable

enum class ChannelType(val viewKey: Int) : Serializable {
    HEADER(0),
    CHOICE_CHANNEL(1),
    CHOICE_PACKAGE(2),
    EXTRA_CHANNEL(3),
    EXTRA_PACKAGE(4),
    BASIC_CHANNEL(5),
    BASIC_PACKAGE(6),
    STATIC_CHANNEL(7),
    STATIC_PACKAGE(8),
    CHOICEGROUP_PACKAGE(9);

    /**
     * True only for CHOICE_PACKAGE and EXTRA_PACKAGE; CHOICEGROUP_PACKAGE counts as a package but
     * not as choosable.
     */
    fun isChoosablePackage(): Boolean {
        return viewKeyMatches(viewKey, CHOICE_PACKAGE, EXTRA_PACKAGE)
    }

    fun isExtraItem(): Boolean {
        return viewKeyMatches(viewKey, EXTRA_PACKAGE, EXTRA_CHANNEL)
    }

    fun isPackage(): Boolean {
        return viewKeyMatches(
            viewKey,
            CHOICE_PACKAGE,
            EXTRA_PACKAGE,
            BASIC_PACKAGE,
            STATIC_PACKAGE,
            CHOICEGROUP_PACKAGE
        )
    }

    fun isChannel(): Boolean {
        return viewKeyMatches(viewKey, CHOICE_CHANNEL, EXTRA_CHANNEL, BASIC_CHANNEL, STATIC_CHANNEL)
    }

    fun isHeader(): Boolean {
        return viewKeyMatches(viewKey, HEADER)
    }

    fun isStaticItem(): Boolean {
        return viewKeyMatches(viewKey, STATIC_CHANNEL, STATIC_PACKAGE)
    }

    fun isChoiceItem(): Boolean {
        return viewKeyMatches(viewKey, CHOICE_CHANNEL, CHOICE_PACKAGE)
    }

    fun isBasic(): Boolean {
        return viewKeyMatches(viewKey, BASIC_CHANNEL, BASIC_PACKAGE)
    }

    companion object {
        /**
         * Compares view keys rather than constants; since every key is distinct, this agrees with
         * identity.
         */
        private fun viewKeyMatches(viewKey: Int, vararg channelType: ChannelType): Boolean {
            return channelType.any {
                it.viewKey == viewKey
            }
        }
        /**
         * Same set as the instance isPackage, but for a raw key: 9 gives true, 5 gives false, and
         * a key like 42 that matches no constant gives false.
         */
        fun isPackage(viewKey: Int): Boolean {
            return viewKeyMatches(
                viewKey,
                CHOICE_PACKAGE,
                EXTRA_PACKAGE,
                BASIC_PACKAGE,
                STATIC_PACKAGE,
                CHOICEGROUP_PACKAGE
            )
        }
    }

}
