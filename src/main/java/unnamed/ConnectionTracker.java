/*
 * Wraps Context service binding and unbinding behind one process-wide tracker. bind refuses
 * targets in a stopped package. Except for InternalServiceConnection, bind records the connection
 * in a map before binding and drops the entry again if binding returns false or throws. unbind
 * uses that map to decide how to unbind and removes a tracked entry afterwards.
 * IllegalArgumentException, IllegalStateException and NoSuchElementException from unbindService
 * are swallowed.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public final class ConnectionTracker {
    @Nullable
    public static volatile ConnectionTracker instance;
    public static final Object lock;
    /**
     * Each key maps to itself, since bind stores connection under connection; a key means a bind
     * was attempted and not yet undone.
     */
    public final ConcurrentHashMap connections;

    static {
        lock = new Object();
    }

    public ConnectionTracker() {
        this.connections = new ConcurrentHashMap();
    }

    public static ConnectionTracker getInstance() {
        if(ConnectionTracker.instance == null) {
            synchronized(ConnectionTracker.lock) {
                if(ConnectionTracker.instance == null) {
                    ConnectionTracker.instance = new ConnectionTracker();
                }
            }
        }

        ConnectionTracker tracker = ConnectionTracker.instance;
        Require.notNull(tracker);
        return tracker;
    }

    /**
     * InternalServiceConnection instances and connections that bind never recorded are unbound
     * directly. Recorded ones are unbound through their map entry and then removed in finally, so
     * the entry goes away even if unbindService throws something other than the three caught
     * types.
     */
    public void unbind(Context context, ServiceConnection connection) {
        boolean tracked;
        if(connection instanceof InternalServiceConnection) {
            tracked = false;
        }
        else {
            ConcurrentHashMap map = this.connections;
            boolean contains = map.containsKey(connection);
            tracked = contains;
        }
        if(!tracked) {
            try {
                context.unbindService(connection);
            }
            catch(IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
            }
            return;
        }
        try {
            ConcurrentHashMap map = this.connections;
            try {
                context.unbindService(((ServiceConnection)map.get(connection)));
            }
            catch(IllegalArgumentException | IllegalStateException | NoSuchElementException ignored) {
            }
        }
        finally {
            this.connections.remove(connection);
        }
    }

    /**
     * A null component skips the stopped-package check, and a package that cannot be found counts
     * as not stopped, so binding goes ahead.
     */
    public boolean bind(Context context, String name, Intent intent, ServiceConnection connection, int flags, @Nullable Executor executor) {
        boolean bound = false;
        ComponentName componentName = intent.getComponent();
        if(componentName != null) {
            String packageName = componentName.getPackageName();
            "com.google.android.gms".equals(packageName);
            boolean stopped;
            try {
                // 0x200000 marks an application in the stopped state
                stopped = (context.getPackageManager().getApplicationInfo(packageName, 0).flags & 0x200000) != 0;
            }
            catch(PackageManager.NameNotFoundException ignored) {
                stopped = false;
            }
            if(stopped) {
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }

        if(!(connection instanceof InternalServiceConnection)) {
            ConcurrentHashMap map = this.connections;
            // putIfAbsent keeps an existing entry, so a second bind with the same connection
            // leaves a single entry shared by both.
            ServiceConnection previous = (ServiceConnection)map.putIfAbsent(connection, connection);
            if(previous != null && connection != previous) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", connection, name, intent.getAction()));
            }

            Executor executor1 = executor;
            if(executor1 == null) {
                executor1 = null;
            }

            try {
                // The executor variant is used only from API level 29 with a non-null executor;
                // otherwise the plain bindService call runs.
                if(Build.VERSION.SDK_INT >= 29 && executor1 != null) {
                    bound = ApiCompat.bindServiceWithExecutor(flags, context, intent, connection, executor1);
                }
                else {
                    bound = context.bindService(intent, connection, flags);
                }
            }
            catch(Throwable throwable) {
                // The entry is removed only if it still maps to this same connection; the original
                // throwable is then rethrown.
                this.connections.remove(connection, connection);
                throw throwable;
            }
            if(!bound) {
                this.connections.remove(connection, connection);
            }

            return bound;
        }

        Executor executor2 = executor;
        if(executor2 == null) {
            executor2 = null;
        }

        // InternalServiceConnection bindings skip the map, so unbind will not find them and
        // unbinds them directly.
        return Build.VERSION.SDK_INT >= 29 && executor2 != null ? ApiCompat.bindServiceWithExecutor(flags, context, intent, connection, executor2) : context.bindService(intent, connection, flags);
    }
}
