package b.b.a.a.a;

/**
 * Stand-in for the analytics SDK's configuration builder (minified b.b.a.a.a, not served): keeps
 * the tracking id and version that AnalyticsLogger gives it.
 */
public class b_2 {
    String trackingId;
    String version;

    public b_2 n(String trackingId) {
        this.trackingId = trackingId;
        return this;
    }

    public b_2 p(String version) {
        this.version = version;
        return this;
    }

    public b_2 a() {
        return this;
    }
}
