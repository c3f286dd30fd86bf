/*
 * A ButtonRowBase whose content description is always "LoadingRow".
 */
package unnamed

class LoadingRowItem : ButtonRowBase() {
    override val contentDescription: String get() = "LoadingRow"
}
