package unnamed

/**
 * The base of the items that the app's adapters (ItemAdapter, BaseViewHolder) bind and hand to
 * their click callbacks.
 */
abstract class ObservableItem {

    @Transient
    private var observers: MutableList<() -> Unit>? = null

    /** Text read out for the item; models that are announced override it. */
    open val contentDescription: String
        get() = ""

    fun getDescriptionDelimiter(): String = ", "

    fun addObserver(observer: () -> Unit) {
        (observers ?: mutableListOf<() -> Unit>().also { observers = it }).add(observer)
    }

    fun removeObserver(observer: () -> Unit) {
        observers?.remove(observer)
    }

    /** Runs [observer] now and again each time the item changes (notifyChanged). */
    fun observe(observer: () -> Unit) {
        addObserver(observer)
        observer()
    }

    /** Tells the bound views that fields of this item were changed in place. */
    fun notifyChanged() {
        observers?.toList()?.forEach { it() }
    }
}

/** The parts of an item's content description, in order (its delimiter splits them). */
val ObservableItem.descriptionList: List<String>
    get() = contentDescription.split(getDescriptionDelimiter()).filter { it.isNotEmpty() }
