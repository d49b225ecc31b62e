package b.b.a.a.a;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the analytics SDK's status builder (minified b.b.a.a.a, not served): the
 * preference keys to report, grouped by preference file.
 */
public class f {
    private final Map<String, Set<String>> keys = new HashMap<>();

    public f b(String prefFile, String key) {
        keys.computeIfAbsent(prefFile, k -> new HashSet<>()).add(key);
        return this;
    }

    public Map<String, Set<String>> c() {
        return keys;
    }
}
