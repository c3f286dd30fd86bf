/*
 * A final dialog fragment that adds nothing to its base dialog.
 */
package unnamed;

public final class ConnectionErrorDialog extends BaseDialogFragment {
}
