/*
 * Keeps callbacks in an insertion-ordered map; notifyCallback looks one up by its int key, boxed
 * to Integer, and returns null.
 */
package app.mediasession;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;

public final class CallbackRegistry {
    private final Map callbacks = new LinkedHashMap();

    public final Map getCallbacks() {
        return this.callbacks;
    }

    public final Unit notifyCallback(int i, String str) {
        android.support.v4.media.session.b_2.a(this.callbacks.get(i));
        return null;
    }
}
