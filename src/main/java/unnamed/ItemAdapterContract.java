/*
 * Fixes the leanback adapter contract's type parameter to RowItem and adds nothing.
 */
package unnamed;

public interface ItemAdapterContract extends androidx.leanback.widget.a<RowItem> {

}
