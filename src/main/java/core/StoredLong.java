/*
 * Long kept under a key in shared preferences; get returns 0 when unset, and set writes with
 * apply, which updates memory at once.
 */
package core;

import android.content.SharedPreferences;

public class StoredLong {
    public final SharedPreferences preferences;
    public final String key;

    public StoredLong(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    public long get() {
        return preferences.getLong(key, 0);
    }

    public void set(long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
