/*
 * Runs startup Initializer classes named in a metadata Bundle, each at most once, and caches the
 * objects they create. getInstance lazily builds a single process-wide instance that holds the
 * application context. discoverComponents collects the classes whose metadata value equals the
 * startup marker string and then initializes each one. initializeComponent instantiates an
 * Initializer reflectively, initializes its dependencies first, calls create and records the
 * result in initializedComponents. A set of classes still in progress lets it detect dependency
 * cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer
{
    /**
     * volatile so that the double-checked locking in getInstance does not publish a partly built
     * instance.
     */
    public static volatile AppInitializer instance;
    public static final Object lock = new Object();
    public final Context appContext;
    public final HashSet discoveredClasses;
    public final HashMap initializedComponents;
    
    public AppInitializer(final Context context) {
        super();
        // Only the application context is kept, so an Activity passed in is not held by this
        // long-lived singleton.
        this.appContext = context.getApplicationContext();
        this.discoveredClasses = new HashSet();
        this.initializedComponents = new HashMap();
    }
    
    public static AppInitializer getInstance(final Context context) {
        // The first caller's Context wins; later calls with other contexts get the same instance
        // back.
        if (AppInitializer.instance == null) {
            synchronized (AppInitializer.lock) {
                if (AppInitializer.instance == null) {
                    AppInitializer.instance = new AppInitializer(context);
                }
            }
        }
        return AppInitializer.instance;
    }
    
    public final void discoverComponents(final Bundle bundle) {
        // The marker string comes from a resource id, and only keys whose value equals it are
        // treated as initializers.
        final String string = this.appContext.getString(StartupIds.androidx_startup);
        discovery: {
            if (bundle != null) {
                try {
                    // One in-progress set is shared by all discovered components, and each
                    // component is removed once it finishes, so the set holds only the current
                    // dependency chain.
                    final HashSet<Class> set = new HashSet<Class>();
                    final Iterator<String> iterator = bundle.keySet().iterator();
                    // Metadata entries whose value is the startup marker name initializer classes.
                    while (true) {
                        while (iterator.hasNext()) {
                            final String next = iterator.next();
                            if (string.equals(bundle.getString(next, (String)null))) {
                                // A listed class that cannot be loaded aborts discovery with a
                                // StartupException, while loadable classes that do not implement
                                // Initializer are skipped.
                                final Class<?> forName = Class.forName(next);
                                if (Initializer.class.isAssignableFrom(forName)) {
                                    this.discoveredClasses.add(forName);
                                }
                            }
                        }
                        break;
                    }
                    final Iterator iterator2 = this.discoveredClasses.iterator();
                    while (true) {
                        if (iterator2.hasNext()) {
                            // A component already built as a dependency of an earlier one comes
                            // back from the cache instead of running again.
                            this.initializeComponent((Class)iterator2.next(), set);
                            continue;
                        }
                        break discovery;
                    }
                }
                catch (final ClassNotFoundException ex) {
                    throw new StartupException(ex);
                }
            }
        }
    }
    
    public final Object initializeComponent(Class<?> component, final HashSet<Class> set) {
        final boolean tracing = androidx.tracing.Trace.isEnabled();
        try {
            if (tracing) {
                Trace.beginSection(component.getSimpleName());
            }
            // A class that is still in progress has been reached again through its own
            // dependencies. For example, if A depends on B and B on A, initializing A adds A,
            // recursing into B adds B, and B's dependency A is then found in the set.
            if (set.contains(component)) {
                final String message = String.format("Cannot initialize %s. Cycle detected.", component.getName());
                throw new IllegalStateException(message);
            }
            Object result;
            if (!this.initializedComponents.containsKey(component)) {
                set.add(component);
                try {
                    final Initializer initializer = (Initializer)component.getDeclaredConstructor().newInstance();
                    final List dependencies = initializer.dependencies();
                    // Dependencies are initialized before the component itself.
                    if (!dependencies.isEmpty()) {
                        for (final Class dependency : (List<Class>)dependencies) {
                            if (!this.initializedComponents.containsKey(dependency)) {
                                this.initializeComponent(dependency, set);
                            }
                        }
                    }
                    // create runs only after every dependency has an entry in
                    // initializedComponents.
                    result = initializer.create(this.appContext);
                    set.remove(component);
                    this.initializedComponents.put(component, result);
                }
                catch (final Throwable throwable) {
                    // Any failure, including reflection errors and a cycle detected deeper in the
                    // recursion, is wrapped in a StartupException, and it is wrapped again at each
                    // enclosing level.
                    throw new StartupException(throwable);
                }
            }
            else {
                result = this.initializedComponents.get(component);
            }
            return result;
        }
        finally {
            // Placed in finally so the section is ended on every exit, including a thrown
            // exception.
            Trace.endSection();
        }
    }
}
