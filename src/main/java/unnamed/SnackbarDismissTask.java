/*
 * Runnable that, when run, calls c() on the a field of the owner it was given at construction.
 */
package unnamed;

public final class SnackbarDismissTask implements Runnable {
    public final com.google.android.material.snackbar.f owner;

    public SnackbarDismissTask(com.google.android.material.snackbar.f owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        owner.a.c();
    }
}
