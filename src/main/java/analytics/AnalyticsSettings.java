/*
 * Holds the app id and engagement switch, and resolves flag values from the optional ConfigSource
 * by package and flag name, falling back to the flag's default when there is no source or no
 * entry.
 */
package analytics;

public class AnalyticsSettings {
    public final String appId;
    public ConfigSource configSource;
    private final boolean skipEngagement;

    public AnalyticsSettings(String appId, boolean skipEngagement) {
        this.appId = appId;
        this.skipEngagement = skipEngagement;
    }

    public boolean skipEngagement() {
        return skipEngagement;
    }

    public boolean isEnabled(String packageName, Flag flag) {
        String configured = configured(packageName, flag);
        // Any configured text other than "true" in any case parses to false rather than the
        // default; only a missing entry yields the default.
        return (Boolean) flag.get(configured == null ? null : Boolean.valueOf(configured));
    }

    public long getLong(String packageName, Flag flag) {
        String configured = configured(packageName, flag);
        // Non-numeric configured text makes Long.valueOf throw NumberFormatException.
        return (Long) flag.get(configured == null ? null : Long.valueOf(configured));
    }

    private String configured(String packageName, Flag flag) {
        return configSource == null ? null : configSource.get(packageName, flag.name);
    }
}
