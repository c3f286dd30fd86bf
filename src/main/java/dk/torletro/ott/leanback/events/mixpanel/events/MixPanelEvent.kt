/*
 * Gives every Mixpanel event class one shared table of string keys, and passes each subclass's
 * event name straight up to BaseEvent. The companion holds only compile-time String constants,
 * grouped by prefix into event names, people keys, property keys and one platform key, so callers
 * read them without an instance. No state is kept beyond the name handed to BaseEvent.
 */
package dk.torletro.ott.leanback.events.mixpanel.events

/**
 * Abstract, so only subclasses are built. The name is forwarded unchanged, so an empty name, which
 * the subclasses here pass when given null, reaches BaseEvent as is.
 */
abstract class MixPanelEvent(  name : String ) : BaseEvent(name){
    /**
     * Const members are inlined into calling code at compile time, so an edited value only reaches
     * callers that are recompiled. The strings, not the constant names, are the values other code
     * gets.
     */
    companion object {
        /**
         * Shared empty value; the subclasses in this package write "" literally instead of using
         * it.
         */
        const val EMPTY_STRING = ""

        ////Mixpanel events
        const val PEOPLE_NUMBER_OF_SEARCHES = "# of Searches"
        const val PEOPLE_LIST_OF_SEARCHES = "List of Searches"
        /**
         * Several constants share one string: PEOPLE_SERVICES_COUNT and PEOPLE_NUMBER_OF_SERVICES
         * are both "# of Services", so either name gives the same key, and editing only one splits
         * them.
         */
        const val PEOPLE_SERVICES_COUNT = "# of Services"
        const val PEOPLE_OPEN_APP_COUNT = "# of App Opens"
        const val PEOPLE_DEVICE_COUNT = "# of Devices"
        const val PEOPLE_ANDROID_DEVICE_COUNT = "# of Devices - Android"
        /**
         * Same text as PEOPLE_NUMBER_OF_CHANNELS on the next line, so the two names are
         * interchangeable.
         */
        const val PEOPLE_CHANNEL_COUNT = "# of Channels"
        const val PEOPLE_NUMBER_OF_CHANNELS = "# of Channels"
        const val PEOPLE_NUMBER_OF_SERVICES = "# of Services"
        const val PEOPLE_NUMBER_OF_CHANNEL_ADD_ATTEMPTS = "# of Channel Add Attempts"
        const val PEOPLE_NUMBER_OF_CHANNEL_REMOVE_ATTEMPTS = "# of Channel Remove Attempts"
        /**
         * PROPERTY_NUMBER_OF_ADDED_CHANNELS and PEOPLE_ADDED_CHANNELS below hold identical text,
         * as do the two removed-channel constants, so one key serves both prefixes.
         */
        const val PROPERTY_NUMBER_OF_ADDED_CHANNELS = "# of Added Channel/Service"
        const val PROPERTY_NUMBER_OF_REMOVED_CHANNELS = "# of Removed Channel/Service"
        const val PROPERTY_NUMBER_OF_CURRENT_RECORDINGS = "# of Current Recordings"
        const val EVENT_ADD_CHANNEL = "Add Channel/Service"
        const val EVENT_REMOVE_CHANNEL = "Remove Channel/Service"
        const val EVENT_SORT_CHANNEL_AND_SERVICE = "Sort Channel/Service"
        const val PEOPLE_ADDED_CHANNELS = "# of Added Channel/Service"
        const val PEOPLE_REMOVED_CHANNELS = "# of Removed Channel/Service"
        /**
         * The constant names say CHANNEL_SHOP while the strings say Bland Selv. Only the string is
         * the value; the name exists just for code.
         */
        const val PEOPLE_NUMBER_OF_CHANNEL_SHOP_OPENS = "# of Bland Selv Opens"
        const val PEOPLE_FIRST_OPENED_CHANNEL_SHOP = "First Opened Bland Selv"
        const val PEOPLE_LAST_OPENED_CHANNEL_SHOP = "Last Opened Bland Selv"
        const val EVENT_OPEN_CHANNEL_SHOP = "Open Bland Selv"

        const val PEOPLE_FIRST_ADD_TO_FAVORITE = "First Add To Favorites"
        const val PEOPLE_LAST_ADD_TO_FAVORITE = "Last Add To Favorites"
        const val EVENT_ADD_TO_FAVORITE = "Add To Favorites"
        const val PEOPLE_NUMBER_OF_ADDED_TO_FAVORITES = "# of Added To Favorites"
        const val PEOPLE_NUMBER_OF_CURRENT_FAVORITES = "# of Current Favorites"
        const val EVENT_WATCH_TV_GUIDE = "View TV Guide"
        const val EVENT_WATCH_TV = "Click Watch TV"
        /**
         * N1, N2 and N3 each pair an event name with a property key of the same suffix.
         * NavigationEvent carries tabName1, tabName2 and sectionTitle in the same order.
         */
        const val EVENT_NAVIGATION_N1 = "View N1 Nav Tab"
        const val EVENT_NAVIGATION_N2 = "View N2 Nav Tab"
        const val EVENT_NAVIGATION_N3 = "View N3 Nav Tab"
        const val PROPERTY_TAB_NAME_N1 = "N1 Tab Name"
        const val PROPERTY_TAB_NAME_N2 = "N2 Tab Name"
        const val PROPERTY_SECTION_TITLE_N3 = "N3 Section Title"
        const val PEOPLE_TV_GUIDE_NUMBER_OF_VIEWED = "# of Viewed TV Guide"
        const val PEOPLE_TV_GUIDE_FIRST_VIEWED = "First Viewed TV Guide"
        const val PEOPLE_TV_GUIDE_LAST_VIEWED = "Last Viewed TV Guide"
        const val PEOPLE_SYNOPSIS_NUMBER_OF_VIEWED = "# of Viewed Synopsis"
        const val PEOPLE_SYNOPSIS_FIRST_VIEWED = "First Viewed Synopsis"
        const val PEOPLE_SYNOPSIS_LAST_VIEWED = "Last Viewed Synopsis"
        const val EVENT_CREATE_LOGIN = "Create Login"
        const val PROPERTY_IS_GUEST = "Guest Login?"
        const val PROPERTY_TIME_OF_REMINDER = "Time of Reminder"
        const val EVENT_WATCH_CONTENT = "Watch Content - 10m"

        const val EVENT_CHANGE_CHANNEL = "Change Channel/Service"

        const val PEOPLE_PLATFORMS_USED = "Platforms Used"
        const val SUPER_PLATFORM = "Platform"

        const val EVENT_APP_OPEN = "App Open"
        const val EVENT_APP_CLOSE = "App Close"

        const val EVENT_LOGIN = "Login"
        const val EVENT_LOGOUT = "Logout"

        /**
         * First, Last and "# of" groups recur for app opens, logins, logouts, content starts and
         * stops, purchases and downloads. Each group is three separate keys with nothing in this
         * code linking them.
         */
        const val PEOPLE_FIRST_APP_OPEN = "First App Open"
        const val PEOPLE_LAST_APP_OPEN = "Last App Open"
        const val PEOPLE_FIRST_LOG_IN = "First Login"
        const val PEOPLE_LAST_LOG_IN = "Last Login"
        const val PEOPLE_NUMBER_OF_LOG_INS = "# of Logins"
        const val PEOPLE_FIRST_LOG_OUT = "First Logout"
        const val PEOPLE_LAST_LOG_OUT = "Last Logout"
        const val PEOPLE_NUMBER_OF_LOG_OUTS = "# of Logout"

        const val EVENT_FORGOT_LOGIN = "Click Forgotten Login"


        const val PEOPLE_FIRST_ATTEMPT_TO_ADD_CHANNELS = "First Attempted Add Channel/Service"
        const val PEOPLE_LAST_ATTEMPT_TO_ADD_CHANNELS = "Last Attempted Add Channel/Service"
        const val PEOPLE_FIRST_ATTEMPT_TO_REMOVE_CHANNELS = "First Attempted Remove Channel/Service"
        const val PEOPLE_LAST_ATTEMPT_TO_REMOVE_CHANNELS = "Last Attempted Remove Channel/Service"

        /**
         * The question mark is part of each key's text, so lookups must include it.
         */
        const val CONTENT_PROPERTY_IS_START_OVER = "Start Over?"
        const val CONTENT_PROPERTY_IS_OFFLINE_CONTENT = "Offline Content?"
        const val CONTENT_PROPERTY_IS_CHROME_CAST = "Chromecast?"


        const val PEOPLE_FIRST_START_CONTENT = "First Start Content"
        const val PEOPLE_LAST_START_CONTENT = "Last Start Content"
        const val PEOPLE_NUMBER_OF_STARTED_CONTENT = "# of Started Content"
        const val EVENT_START_PLAY_CONTENT = "Start Content Play"
        const val EVENT_STOP_PLAY_CONTENT = "End Content Play"

        const val PEOPLE_FIRST_STOP_CONTENT = "First Stop Content"
        const val PEOPLE_LAST_STOP_CONTENT = "Last Stop Content"
        const val PEOPLE_NUMBER_OF_STOPPED_CONTENT = "# of Stop Content"



        const val PEOPLE_FIRST_SEARCHED_CONTENT = "First Searched Content"
        const val PEOPLE_LAST_SEARCHED_CONTENT = "Last Searched Content"
        const val EVENT_SEARCH_CONTENT = "Search Content"

        const val EVENT_CLICK_PURCHASE_CONTENT = "Click Purchase Content"

        const val PEOPLE_FIRST_PURCHASE = "First Purchase"
        const val PEOPLE_LAST_PURCHASE = "Last Purchase"
        const val PEOPLE_NUMBER_OF_PURCHASES = "# of Purchases"
        const val EVENT_PURCHASE_CONTENT = "Purchase Content"


        const val PEOPLE_FIRST_DOWNLOADED_CONTENT = "First Downloaded Content"
        const val PEOPLE_LAST_DOWNLOADED_CONTENT = "Last Downloaded Content"
        const val PEOPLE_NUMBER_OF_DOWNLOADED_CONTENT = "# of Downloaded Content"
        const val EVENT_DOWNLOAD_CONTENT = "Download Content"



        const val EVENT_VIEW_CONTENT_SYNOPSIS = "View Content Synopsis"
        const val EVENT_VIEW_CONTENT_TRAILER = "View Content Trailer"
        const val EVENT_VIEW_CONTENT_RATING = "View Content Rating"



        const val EVENT_SET_CONTENT_RECORDER = "Set Content Recording"
        const val EVENT_DELETE_CONTENT_RECORDING = "Delete Content Recording"
        const val EVENT_LOCK_CONTENT_RECORDING = "Lock Content Recording"

        const val EVENT_SET_CONTENT_REMINDER="Set Content Reminder"

        /**
         * Three constants here share "Remaining Storage Left", PROPERTY_CONTENT_CURRENT_RECORDINGS
         * shares its text with PROPERTY_NUMBER_OF_CURRENT_RECORDINGS, and two constants share
         * "Series Recording?". Each such group is one key under several names.
         */
        const val PROPERTY_REMAINING_STORAGE_LEFT ="Remaining Storage Left"
        const val PROPERTY_CONTENT_REMAINING_STORAGE_LEFT_P =
                "Remaining Storage Left"
        const val PROPERTY_CONTENT_REMAINING_STORAGE_LEFT ="Remaining Storage Left"
        const val PROPERTY_CONTENT_CURRENT_RECORDINGS ="# of Current Recordings"
        const val PROPERTY_CONTENT_SERIES_RECORDING ="Series Recording?"
        const val PROPERTY_IS_SERIES_RECORDING ="Series Recording?"


        const val PROPERTY_CONTENT_HAS_RELATED ="Related Content?"
        const val PROPERTY_CONTENT_TYPE ="Content Type"
        const val PROPERTY_CONTENT_CHANNEL_ID ="Channel ID"
        const val PROPERTY_CONTENT_NAME ="Content Name"
        const val PROPERTY_CONTENT_CHANNEL_NAME ="Channel Name"
        const val PROPERTY_CONTENT_RATING ="Content Rating"
        const val PROPERTY_CONTENT_ENTRY_POINT ="Entry Point"
        const val PROPERTY_CONTENT_ID ="Content ID"

        const val PROPERTY_CONTENT_IS_PLAYABLE = "Playable?"


        const val PROPERTY_DURATION = "Duration"
        const val PROPERTY_NAME = "Name"
        const val PROPERTY_SEARCH_LENGTH = "Search Length"
        const val PROPERTY_EPISODE = "Episode #"
        const val PROPERTY_SEASON = "Season #"

        /**
         * The key text is "Search Name" though the constant says QUERY; PROPERTY_SEARCH_LENGTH
         * above is a separate key.
         */
        const val PROPERTY_SEARCH_QUERY = "Search Name"
        const val PROPERTY_PAYMENT_TYPE = "Payment Type"
        /**
         * These three sit beside PROPERTY_PAYMENT_TYPE and read as its possible values rather than
         * keys. PurchaseContentEvent keeps its payment type as a plain String, so nothing ties it
         * to them.
         */
        const val PROPERTY_PAYMENT_TYPE_CREDIT_CARD = "Credit Card"
        const val PROPERTY_PAYMENT_TYPE_BILL = "Bill"
        const val PROPERTY_PAYMENT_TYPE_VOUCHER = "Voucher"
        const val PROPERTY_PRICE = "Price"

    }

}
