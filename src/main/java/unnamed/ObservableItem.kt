package unnamed

/**
 * The base of the items that the app's adapters (ItemAdapter, BaseViewHolder) bind and hand to
 * their click callbacks.
 */
abstract class ObservableItem
