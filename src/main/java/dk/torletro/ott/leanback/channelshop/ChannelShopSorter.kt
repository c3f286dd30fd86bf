/*
 * Turns a ChannelShopConfig into flat lists of header and channel items for a channel shop screen,
 * grouped and ordered by one of five sort modes. setData must run first: it stores the config,
 * orders the CMS categories and groups the channels by tvSection into channelsMap.
 * getSortedChannels then records the mode in type, builds the list through the matching sortBy
 * function and gives every item a hash id. All sortBy functions share getChannelsOfType, addHeader
 * and addChannels. getChannelsOfType reads the recorded type, so these helpers work as intended
 * only during a getSortedChannels call.
 */
package dk.torletro.ott.leanback.channelshop

import android.content.Context

import androidx.annotation.StringRes

import dk.torletro.ott.leanback.R
import dk.torletro.ott.leanback.channelshop.ChannelShopSortType.*
import dk.torletro.ott.leanback.channelshop.model.Channel
import dk.torletro.ott.leanback.channelshop.model.ChannelShopConfig
import dk.torletro.ott.leanback.channelshop.model.ChannelType
import dk.torletro.ott.leanback.channelshop.model.ChannelType.*
import dk.torletro.ott.leanback.channelshop.model.CmsCategory
import dk.torletro.ott.leanback.channelshop.model.DialogAction

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashSet

class ChannelShopSorter internal constructor(private val context: Context) {
    private lateinit var cmsCategories: List<CmsCategory>
    private var channelsMap: Map<ChannelType, List<Channel>> = mutableMapOf()
    private lateinit var config: ChannelShopConfig

    /**
     * Set by getSortedChannels and read by getChannelsOfType; being lateinit, it throws if read
     * before the first getSortedChannels call.
     */
    private lateinit var type: ChannelShopSortType

    companion object {
        /**
         * Orders by product name, compared case-insensitively through uppercase(); a tie falls
         * back to productCode only when both codes are non-null, otherwise the tie stays 0.
         */
        @JvmStatic
        val channelNamecomparator = Comparator<Channel> { lhs, rhs ->
            val result = lhs.productName.uppercase().compareTo(rhs.productName.uppercase())
            if (lhs.productCode != null && rhs.productCode != null) {
                if (result == 0) {
                    return@Comparator lhs.productCode.compareTo(rhs.productCode)
                }
            }
            return@Comparator result
        }

        /**
         * Ascending popularity, so a lower popularity value comes first; ties are broken by
         * productCode the same way as in the name comparator.
         */
        @JvmStatic
        val channelPopularityComparator = Comparator<Channel> { lhs, rhs ->
            val result = lhs.cmsData.popularity.compareTo(rhs.cmsData.popularity)
            if (lhs.productCode != null && rhs.productCode != null) {
                if (result == 0) {
                    return@Comparator lhs.productCode.compareTo(rhs.productCode)
                }
            }
            return@Comparator result
        }
    }

    /**
     * Replaces any earlier data; must run before getSortedChannels, whose helpers read
     * cmsCategories and channelsMap.
     */
    fun setData(config: ChannelShopConfig) {
        this.config = config
        initCmsCategories()
        initChannelTypeMap()
    }

    /**
     * True once setData has been called at least once.
     */
    fun hasData(): Boolean {
        return this::config.isInitialized
    }

    private fun initCmsCategories() {
        //Sort categories by their order
        this.cmsCategories = config.cmsCategories.sortedBy { it.order }
    }

    private fun initChannelTypeMap() {
        val channels = config.channels
        // Only types that have channels get a key, so getChannelsOfType finds no entry for an
        // absent type and adds nothing for it.
        this.channelsMap = channels
                .groupBy { it.tvSection }

        channelsMap.forEach { (_, channels) -> channels.sortedWith(channelNamecomparator) }
    }


    fun getSortedChannels(type: ChannelShopSortType): List<ChannelListItem> {
        this.type = type
        val listItems = when (type) {
            Popularity -> sortByPopularity()
            Genres -> sortByGenre()
            Alphabetical -> sortByAlphabet()
            Selected -> sortBySelected()
            AddedAndDeleted -> sortByAddedAndDeleted()
        }

        // Each header is emitted before its channels, so sectionTitle holds the header in effect
        // while the following channel ids are built.
        var sectionTitle = ""
        listItems.forEach { listItem ->
            if (listItem.itemType == HEADER) {
                sectionTitle = "${listItem.headerTitle}"
                listItem.hashId = longHash("HEADER: ${listItem.headerTitle}")
            } else {
                val channel = listItem.channel
                // Uses productCode, or productName when productCode is null or empty.
                val uniqueProps = channel.productCode.orEmpty().ifEmpty { channel.productName }
                // In Genres a channel can appear under several sections, so the section is part of its id.
                listItem.hashId = longHash(if (type == Genres) "$sectionTitle: $uniqueProps" else uniqueProps)
            }
        }

        return listItems
    }

    private fun sortByPopularity(): MutableList<ChannelListItem> {
        val listItems = arrayListOf<ChannelListItem>()

        // TV-netpakker
        getChannelsOfType(CHOICEGROUP_PACKAGE, CHOICE_PACKAGE, EXTRA_PACKAGE, STATIC_PACKAGE).let {
            addHeader(listItems, it, R.string.streaming_channels_title)
            addChannels(listItems, it, channelPopularityComparator)
        }

        // TV-taksonomi
        getChannelsOfType(CHOICE_CHANNEL, EXTRA_CHANNEL, STATIC_CHANNEL).let {
            // Passing true lets the header carry a shared point cost when every channel in this
            // section has the same points value.
            addHeader(listItems, it, R.string.tv_channels_title, true)
            addChannels(listItems, it, channelPopularityComparator)
        }

        // Basic indhold
        addBasicContent(listItems, channelPopularityComparator)

        return listItems
    }

    private fun sortByGenre(): MutableList<ChannelListItem> {
        val listItems: ArrayList<ChannelListItem> = arrayListOf()
        // Each channel is paired with each of its category names, so a channel in two categories
        // lands in two groups; within a group, channels keep their name order from sorted.
        val sorted = getNonBasicChannels(channelNamecomparator)
        // Collect all genre categories
        val categories = sorted
                .flatMap { channel -> channel.cmsData.categories.map { channel to it } }
                .groupBy({ it.second }, { it.first })

        // Create header with corresponding channels for each category
        cmsCategories.forEach { cmsCategory ->
            val channels = categories[cmsCategory.name] ?: emptyList()
            // Sections follow cmsCategories order, so category names not in cmsCategories are
            // never shown; an empty group adds nothing because addHeader and addChannels skip
            // empty lists.
            addHeaderAndChannelsFromList(listItems, channels, cmsCategory.name)
        }

        //Basic content
        addBasicContent(listItems, channelPopularityComparator)
        return listItems
    }

    private fun sortByAlphabet(): MutableList<ChannelListItem> {
        val listItems: ArrayList<ChannelListItem> = arrayListOf()
        val alphabet = context.getString(R.string.channel_shop_alphabet_sorting)
        val sorted = getNonBasicChannels(channelNamecomparator)
        // groupBy keeps first-seen key order, and the input is name-sorted, so headers follow the
        // channels' first letters; a blank name or a character outside the alphabet string goes
        // under '#', placed where its first such channel falls.
        sorted
                .groupBy {
                    val char = it.productName.firstOrNull()?.uppercaseChar() ?: '#'

                    if (alphabet.contains(char)) char else '#' // Characters outside the alphabet are filed under '#'
                }
                .forEach { (letter, channels) ->
                    addHeaderAndChannelsFromList(listItems, channels, letter.toString())
                }

        //Basic content
        addBasicContent(listItems, channelNamecomparator)
        return listItems
    }

    private fun sortBySelected(): MutableList<ChannelListItem> {
        val listItems = arrayListOf<ChannelListItem>()

        // Valgte netpakker / kanaler
        getChannelsOfType(CHOICEGROUP_PACKAGE, CHOICE_PACKAGE, CHOICE_CHANNEL)
                .filter { it.isSelected }
                .let {
                    addHeader(listItems, it, R.string.selected_channels)
                    addChannels(listItems, it, channelPopularityComparator)
                }

        // Grundpakke
        getChannelsOfType(BASIC_PACKAGE, BASIC_CHANNEL, STATIC_PACKAGE, STATIC_CHANNEL).let {
            addHeader(listItems, it, R.string.basic_package_title)
            addChannels(listItems, it, channelPopularityComparator)
        }

        return listItems
    }

    private fun sortByAddedAndDeleted(): MutableList<ChannelListItem> {
        val listItems = arrayListOf<ChannelListItem>()
        // type is AddedAndDeleted here, so getChannelsOfType also returns extra items that are not
        // selected.
        val channelsOfType = getChannelsOfType(
                CHOICEGROUP_PACKAGE, CHOICE_PACKAGE, CHOICE_CHANNEL, BASIC_PACKAGE, BASIC_CHANNEL,
                EXTRA_PACKAGE, EXTRA_CHANNEL, STATIC_PACKAGE, STATIC_CHANNEL
        )

        // Added channels
        channelsOfType
                .filter { it.dialogAction == DialogAction.ADD }
                .let {
                    addHeader(listItems, it, R.string.added_channels_title)
                    // With no comparator, items keep the order of the type arguments and of each
                    // type's list in channelsMap.
                    addChannels(listItems, it)
                }

        // Removed channels
        channelsOfType
                .filter { it.dialogAction == DialogAction.DELETE }
                .let {
                    addHeader(listItems, it, R.string.removed_channels_title)
                    addChannels(listItems, it)
                }

        return listItems
    }

    /**
     * Returns a list of all channels excluding those that belong to BASIC.
     * The list is sorted according to 'comparator'
     */
    private fun getNonBasicChannels(comparator: Comparator<Channel>? = null): MutableList<Channel> {
        val channels = getChannelsOfType(
                CHOICE_CHANNEL, CHOICE_PACKAGE, EXTRA_CHANNEL, CHOICEGROUP_PACKAGE,
                EXTRA_PACKAGE, STATIC_CHANNEL, STATIC_PACKAGE
        )
        // Sorts the newly built list in place; without a comparator, the order follows the type
        // arguments.
        comparator?.let { channels.sortWith(comparator) }
        return channels
    }

    private fun addHeaderAndChannelsFromList(listItems: ArrayList<ChannelListItem>,
                                             channels: List<Channel>,
                                             headerTitle: String,
                                             comparator: Comparator<Channel> = channelPopularityComparator) {
        // The header is decided from the whole list, while the items below are split so packages
        // come before single channels, each part sorted by comparator.
        addHeader(listItems, channels, headerTitle)

        val channels1 = channels.filter { it.tvSection.isPackage() }
        addChannels(listItems, channels1, comparator)

        val channels2 = channels.filterNot { it.tvSection.isPackage() }
        addChannels(listItems, channels2, comparator)
    }

    private fun addBasicContent(listItems: ArrayList<ChannelListItem>, comparator: Comparator<Channel>) {
        getChannelsOfType(BASIC_PACKAGE, BASIC_CHANNEL).let {
            addHeader(listItems, it, R.string.basic_package_title)
            addChannels(listItems, it, comparator)
        }
    }

    private fun getChannelsOfType(vararg channelType: ChannelType): MutableList<Channel> {
        val channels = mutableListOf<Channel>()
        channelType.forEach {
            channelsMap[it]?.let { types ->
                if (type == AddedAndDeleted) {
                    channels.addAll(types)
                } else {
                    channels.addAll(types.filter { (!it.tvSection.isExtraItem() || it.isSelected) })
                }
            }
        }
        return channels
    }

    private fun addChannels(listItems: ArrayList<ChannelListItem>,
                            channels: List<Channel>,
                            comparator: Comparator<Channel>? = null) {
        if (channels.isNotEmpty()) {
            // Sorts the caller's list in place before the items are built from it.
            comparator?.let { Collections.sort(channels, it) }

            listItems.addAll(
                    channels.map { ChannelListItem(it) }
            )
        }
    }

    private fun addHeader(listItems: ArrayList<ChannelListItem>,
                          channels: List<Channel>,
                          title: String,
                          addCommonPointCost: Boolean = false) {
        if (channels.isNotEmpty()) {
            val item = ChannelListItem(title)

            if (addCommonPointCost) {
                // seen.add returns false for a points value already met, so uniquePoints keeps one
                // channel per distinct value, null included. Example: points 5, 5, 5 give one
                // entry and a cost of 5; 5 and 7 give two entries and no cost; all null gives a
                // cost of 0.
                val seen = HashSet<Int?>()
                val uniquePoints = channels.filter { seen.add(it.points) }
                if (uniquePoints.size == 1) {
                    val points = uniquePoints.first().points ?: 0
                    item.commonPointCostInSection = points
                }
            }

            listItems.add(item)
        }
    }

    private fun addHeader(listItems: ArrayList<ChannelListItem>,
                          channels: List<Channel>,
                          @StringRes titleRes: Int,
                          addCommonPointCost: Boolean = false) {
        // Resolves the string resource, then delegates to the String overload.
        val title = context.getString(titleRes)
        addHeader(listItems, channels, title, addCommonPointCost)
    }

    // 64-bit polynomial string hash used as a stable item id
    private fun longHash(string: String): Long {
        val length = string.length
        val chars = string.toCharArray()
        // Starts from a fixed seed; each char multiplies the running hash by 31 and adds the char
        // code, with Long overflow wrapping. For example, "A" gives 65 + 31 * seed.
        var hash = 98764321261L
        for (i in 0 until length) {
            hash = chars[i].code + 31 * hash
        }
        return hash
    }
}
