/*
 * Registers font-change and color-change listeners, each passed along with a Context.
 */
package unnamed;

import android.content.Context;

public interface ListenerRegistrar {
    void addChangeListener(Context context, final FontChangeListener listener);
    void addColorListener(Context context, final ColorChangeListener listener);
}
