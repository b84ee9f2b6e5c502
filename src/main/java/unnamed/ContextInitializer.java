package unnamed;

import android.content.Context;

public final class ContextInitializer {
    /**
     * Static, so the application context outlives any activity passed in.
     */
    public static Context appContext;

    // The first caller's application context is kept; later calls leave it.
    public static synchronized void init(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }
}
