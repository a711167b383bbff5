package app.proxy;

import android.os.Build;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Collection;

/**
 * Static helpers for dynamic proxies and build-type-dependent flag checks.
 */
public abstract class DevFlags {

    /**
     * Returns a proxy implementing {@code type} that forwards to {@code handler}, or null when no handler is given.
     */
    public static Object newProxy(Class type, InvocationHandler handler) {
        if (handler == null) {
            return null;
        }

        // The proxy is defined in DevFlags' class loader, so type must be an interface visible
        // from that loader, or newProxyInstance throws IllegalArgumentException.
        return type.cast(Proxy.newProxyInstance(DevFlags.class.getClassLoader(), new Class[]{type}, handler));
    }

    /**
     * On eng and userdebug builds a flag also counts when it is listed with a ":dev" suffix.
     */
    public static boolean containsFlag(Collection flags, String flagName) {
        // Example: on a userdebug build, flags containing "beta:dev" count as containing "beta". A
        // null collection throws NullPointerException.
        return flags.contains(flagName) || (isEngBuild() && flags.contains(flagName + ":dev"));
    }

    private static boolean isEngBuild() {
        // True for userdebug as well as eng.
        return "eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE);
    }
}
