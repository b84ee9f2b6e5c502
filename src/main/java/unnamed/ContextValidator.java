/*
 * Rejects a null Context up front with a NullPointerException and does nothing else.
 */
package unnamed;

import android.content.Context;

public final class ContextValidator {
    public static void validate(Context context) {
        if (context == null) {
            throw new NullPointerException("null reference");
        }
    }
}
