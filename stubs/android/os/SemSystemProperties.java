package android.os;

/**
 * Stand-in for the device maker's framework class android.os.SemSystemProperties (not in the
 * SDK): the country code is the system property ro.csc.country_code, which a run or a test sets.
 */
public class SemSystemProperties {
    public static String getCountryCode() {
        return SystemProperties.get("ro.csc.country_code");
    }
}
