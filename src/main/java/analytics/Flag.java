/*
 * Named setting whose get returns the configured value when one is given and the default only when
 * it is null.
 */
package analytics;

public final class Flag {
    public final String name;
    private final Object defaultValue;

    public Flag(String name, Object defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public Object get(Object configured) {
        return configured != null ? configured : defaultValue;
    }
}
