/*
 * Runs the startup components listed in a manifest metadata bundle, each once and after its
 * dependencies. initializeFromMetadata puts into discovered every key whose value equals the
 * androidx_startup string and whose class implements StartupComponent, then calls initialize for
 * each. initialize builds components depth first, caches each create result in initialized, and
 * tracks the current chain in a set to catch cycles. getInstance keeps one process-wide instance.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.StartupException;

import dk.soltanex.epg.api.torletro.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class AppInitializer {
    public final HashMap initialized;
    public final Context context;
    public final HashSet discovered;
    public static final Object lock;
    /**
     * Volatile so that the unsynchronized first null check in getInstance sees a fully built
     * instance.
     */
    public static volatile AppInitializer instance;

    static {
        lock = new Object();
    }

    public AppInitializer(Context context) {
        // The application context is kept, so a shorter-lived context passed in is not held.
        this.context = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        if(AppInitializer.instance == null) {
            synchronized(AppInitializer.lock) {
                if(AppInitializer.instance == null) {
                    AppInitializer.instance = new AppInitializer(context);
                }
            }
        }

        return AppInitializer.instance;
    }

    /**
     * Does nothing for a null bundle; an unknown class name becomes a StartupException before this
     * call runs any component.
     */
    public final void initializeFromMetadata(Bundle bundle) {
        String startupValue = this.context.getString(R.string.androidx_startup);
        if(bundle != null) {
            try {
                HashSet initializing = new HashSet();
                for(Object object: bundle.keySet()) {
                    String key = (String)object;
                    if(startupValue.equals(bundle.getString(key, null))) {
                        Class<?> clazz = Class.forName(key);
                        if(StartupComponent.class.isAssignableFrom(clazz)) {
                            this.discovered.add(clazz);
                        }
                    }
                }

                for(Object object1: this.discovered) {
                    this.initialize(((Class)object1), initializing);
                }
                return;
            }
            catch(ClassNotFoundException classNotFoundException) {
                throw new StartupException(classNotFoundException);
            }
        }
    }

    /**
     * Returns the cached result when clazz was already created. Otherwise it marks clazz in
     * initializing, creates its dependencies first, and only then runs create and caches the
     * result. Example: if A needs B and B needs A, initialize(A) marks A and recurses into B,
     * which recurses into A. That call finds A marked and throws IllegalStateException, which the
     * catch blocks of B and then A each wrap in a StartupException.
     */
    public final Object initialize(Class clazz, HashSet initializing) {
        boolean tracing = TraceSupport.isEnabled();
        try {
            if(tracing) {
                Trace.beginSection(clazz.getSimpleName());
            }

            if(initializing.contains(clazz)) {
                throw new IllegalStateException("Cannot initialize " + clazz.getName() + ". Cycle detected.");
            }

            HashMap map = this.initialized;
            if(!map.containsKey(clazz)) {
                initializing.add(clazz);
                try {
                    StartupComponent component = (StartupComponent)clazz.getDeclaredConstructor().newInstance();
                    List list = component.dependencies();
                    if(!list.isEmpty()) {
                        for(Object object: list) {
                            Class dependency = (Class)object;
                            if(!map.containsKey(dependency)) {
                                this.initialize(dependency, initializing);
                            }
                        }
                    }

                    Object result = component.create(this.context);
                    initializing.remove(clazz);
                    map.put(clazz, result);
                    return result;
                }
                catch(Throwable throwable) {
                    throw new StartupException(throwable);
                }
            }
            else {
                return map.get(clazz);
            }
        }
        finally {
            Trace.endSection();
        }
    }
}
