package b.b.a.a.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's event builder (minified b.b.a.a.a, not served): screen, event
 * name and value, built into a map.
 */
public class d {
    private final Map<String, String> params = new HashMap<>();

    public d h(String screen) {
        params.put("screen", screen);
        return this;
    }

    public d f(String event) {
        params.put("event", event);
        return this;
    }

    public d g(long value) {
        params.put("value", String.valueOf(value));
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<>(params);
    }
}
