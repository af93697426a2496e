/*
 * Looks up config strings in a map keyed "package/flag", or by the bare flag name when no package
 * is given; e.g. "a.b" and "upload_delay" look up "a.b/upload_delay".
 */
package analytics;

import java.util.Map;

public class ConfigSource {
    public final Map<String, String> values;

    public ConfigSource(Map<String, String> values) {
        this.values = values;
    }

    public String get(String packageName, String flagName) {
        return values.get(packageName == null ? flagName : packageName + "/" + flagName);
    }
}
