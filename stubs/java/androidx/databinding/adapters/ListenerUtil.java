// Stand-in for androidx.databinding:databinding-runtime (not served): remembers the listener an
// adapter set on a view, so that the next call can remove it.
package androidx.databinding.adapters;

import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

class ListenerUtil {
    private static final Map<View, Map<Class<?>, Object>> LISTENERS = new WeakHashMap<>();

    /** Stores listener as the view's listener of that type and returns the one it replaces. */
    @SuppressWarnings("unchecked")
    static synchronized <T> T trackListener(View view, Class<T> type, T listener) {
        Map<Class<?>, Object> byType = LISTENERS.computeIfAbsent(view, v -> new HashMap<>());
        return (T) (listener == null ? byType.remove(type) : byType.put(type, listener));
    }
}
