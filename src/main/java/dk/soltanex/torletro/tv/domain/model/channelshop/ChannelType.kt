/*
 * Classifies channel shop rows as a header, or as channels and packages of the choice, extra,
 * basic and static kinds, plus a choice-group package kind. Each constant carries a viewKey, and
 * every is-property tests its own viewKey against a set of constants through viewKeyMatches.
 */
package dk.soltanex.torletro.tv.domain.model.channelshop

import java.io.Serializable

/**
 * viewKey values run from 0 to 9 with no repeats, so a key matches at most one constant.
 */
enum class ChannelType(val viewKey: Int) : Serializable {
    HEADER(viewKey = 0),
    CHOICE_CHANNEL(viewKey = 1),
    CHOICE_PACKAGE(viewKey = 2),
    EXTRA_CHANNEL(viewKey = 3),
    EXTRA_PACKAGE(viewKey = 4),
    BASIC_CHANNEL(viewKey = 5),
    BASIC_PACKAGE(viewKey = 6),
    STATIC_CHANNEL(viewKey = 7),
    STATIC_PACKAGE(viewKey = 8),
    CHOICEGROUP_PACKAGE(viewKey = 9),
    ;

    val isHeader: Boolean
        get() = viewKeyMatches(viewKey, HEADER)

    val isChoiceItem: Boolean
        get() = viewKeyMatches(viewKey, CHOICE_CHANNEL, CHOICE_PACKAGE)

    val isExtraItem: Boolean
        get() = viewKeyMatches(viewKey, EXTRA_PACKAGE, EXTRA_CHANNEL)

    val isStaticItem: Boolean
        get() = viewKeyMatches(viewKey, STATIC_CHANNEL, STATIC_PACKAGE)

    /**
     * isChannel and isPackage together cover every constant except HEADER.
     */
    val isChannel: Boolean
        get() = viewKeyMatches(viewKey, CHOICE_CHANNEL, EXTRA_CHANNEL, BASIC_CHANNEL, STATIC_CHANNEL)

    val isPackage: Boolean
        get() = viewKeyMatches(
            viewKey,
            CHOICE_PACKAGE,
            EXTRA_PACKAGE,
            BASIC_PACKAGE,
            STATIC_PACKAGE,
            CHOICEGROUP_PACKAGE
        )

    val isBasic: Boolean
        get() = viewKeyMatches(viewKey, BASIC_CHANNEL, BASIC_PACKAGE)

    /**
     * CHOICEGROUP_PACKAGE counts as a package but not as choosable; only choice and extra packages
     * do.
     */
    val isChoosablePackage: Boolean
        get() = viewKeyMatches(viewKey, CHOICE_PACKAGE, EXTRA_PACKAGE)

    companion object {
        // True when any listed constant has this viewKey; an empty vararg gives false.
        private fun viewKeyMatches(viewKey: Int, vararg channelType: ChannelType): Boolean {
            return channelType.any { it.viewKey == viewKey }
        }

        // Same test as the isPackage property, but for a raw key: 2 (CHOICE_PACKAGE) gives true, 5
        // (BASIC_CHANNEL) false, and a key with no constant, such as 42, false.
        fun isPackage(viewKey: Int): Boolean =
            viewKeyMatches(
                viewKey,
                CHOICE_PACKAGE,
                EXTRA_PACKAGE,
                BASIC_PACKAGE,
                STATIC_PACKAGE,
                CHOICEGROUP_PACKAGE
            )
    }
}
