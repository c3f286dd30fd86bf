package unnamed

/**
 * The base of the synopsis rows the adapter shows (related contents, season explorer, spacer,
 * loading and load-more rows); a row may carry a click action.
 */
abstract class ButtonRowBase : ObservableItem() {
    open val action: (() -> Unit)?
        get() = null
}
