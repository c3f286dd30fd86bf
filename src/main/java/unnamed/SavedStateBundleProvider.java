/*
 * Supplies a saved-state bundle to the SavedStateRegistry; saveState always returns a new empty
 * Bundle, and Objects.requireNonNull throws NullPointerException first if the activity's H()
 * result is null.
 */
package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.savedstate.SavedStateRegistry;

import java.util.Objects;

public final class SavedStateBundleProvider implements SavedStateRegistry.SavedStateProvider {
    public final AppCompatActivity activity;

    public SavedStateBundleProvider(AppCompatActivity appCompatActivity) {
        this.activity = appCompatActivity;
    }

    @Override
    public final Bundle saveState() {
        Bundle bundle = new Bundle();
        Objects.requireNonNull(this.activity.H());
        return bundle;
    }
}
