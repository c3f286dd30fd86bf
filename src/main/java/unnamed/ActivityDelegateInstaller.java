/*
 * Runs a fixed sequence of calls against the activity passed in. It calls j() on the object
 * returned by H(), then a() with the string "androidx:appcompat" on the activity's e_3.b, then n()
 * on that same object.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityDelegateInstaller implements Installer {
    public final AppCompatActivity activity;

    public ActivityDelegateInstaller(AppCompatActivity appCompatActivity) {
        this.activity = appCompatActivity;
    }

    @Override
    public final void install() {
        AppCompatActivity appCompatActivity = this.activity;
        androidx.appcompat.app.d delegate = appCompatActivity.H();
        delegate.j();
        appCompatActivity.e_3.b.a("androidx:appcompat");
        delegate.n();
    }
}
