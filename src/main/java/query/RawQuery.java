/*
 * Holds SQL text; the int and boolean arguments are not stored.
 */
package query;

public final class RawQuery {
    public final String sql;

    public RawQuery(String sql, int i, boolean z) {
        this.sql = sql;
    }
}
