/*
 * Tracks disposable playback items in a lazily created list and disposes them all once. Adding
 * after disposal disposes the incoming item immediately. Removal reports whether the item was
 * present, and the remove-then-dispose variant disposes only items it actually removed. The
 * volatile flag is checked before the lock and again inside it, so calls made after disposal skip
 * locking.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.LinkedList;

public final class ListCompositeDisposable implements PlaybackItem, PlaybackFilter {
    public LinkedList disposables;
    public volatile boolean disposed;

    @Override
    public final boolean isEnabled(PlaybackItem playbackItem) {
        NullChecks.requireNonNull("Disposable item is null", playbackItem);
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    LinkedList items = this.disposables;
                    if (items != null && items.remove(playbackItem)) {
                        return true;
                    }
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean isSelected(PlaybackItem playbackItem) {
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    LinkedList items = this.disposables;
                    if (items == null) {
                        items = new LinkedList();
                        this.disposables = items;
                    }
                    items.add(playbackItem);
                    return true;
                }
            }
        }
        // Reached only after disposal, so the item is disposed here instead of being stored.
        playbackItem.dispose();
        return false;
    }

    @Override
    public final boolean isFocused(PlaybackItem playbackItem) {
        if (!isEnabled(playbackItem)) {
            return false;
        }
        playbackItem.dispose();
        return true;
    }

    @Override
    public final void dispose() {
        if (this.disposed) {
            return;
        }
        LinkedList items;
        ArrayList errors;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            // The list is detached under the lock and disposed outside it, so item dispose calls
            // run without holding this monitor.
            this.disposed = true;
            items = this.disposables;
            errors = null;
            this.disposables = null;
        }
        if (items == null) {
            return;
        }
        for (Object item : items) {
            try {
                ((PlaybackItem) item).dispose();
            } catch (Throwable error) {
                // Errors that throwIfFatal lets through are collected, so the remaining items
                // still get disposed.
                ErrorUtils.throwIfFatal(error);
                if (errors == null) {
                    errors = new ArrayList();
                }
                errors.add(error);
            }
        }
        if (errors != null) {
            // A single error is rethrown through wrapOrThrow; several are bundled into a
            // CompositeException.
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow((Throwable) errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }
}
