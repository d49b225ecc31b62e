package b.b.a.a.a;

import android.app.Application;
import android.util.Log;

import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the analytics SDK's entry point (minified b.b.a.a.a, not served). It sends
 * nothing: events and the status keys it is given are written to logcat.
 */
public class g {
    private static g instance;
    private final b_2 config;

    private g(b_2 config) {
        this.config = config;
    }

    public static void e(Application application, b_2 config) {
        instance = new g(config);
    }

    public static g a() {
        return instance;
    }

    public void d(Map<String, String> event) {
        Log.d("Analytics", config.trackingId + " event " + event);
    }

    public void c(Map<String, Set<String>> statusKeys) {
        Log.d("Analytics", config.trackingId + " status keys " + statusKeys);
    }
}
