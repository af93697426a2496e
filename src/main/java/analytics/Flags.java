/*
 * Shared flag definitions; with no config override, UPLOAD_DELAY's 60000 becomes a 60000 ms alarm
 * delay through scheduleUpload.
 */
package analytics;

public final class Flags {
    public static final Flag SGTM_UPLOAD = new Flag("sgtm_upload", false);
    public static final Flag SGTM_UPLOAD_LATENCY = new Flag("sgtm_upload_latency", 5000L);
    public static final Flag TRIGGER_URI_MAX_AGE = new Flag("trigger_uri_max_age", 1209600000L);
    public static final Flag UPLOAD_DELAY = new Flag("upload_delay", 60000L);
}
