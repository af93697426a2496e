/*
 * Boolean kept under a key in shared preferences; get returns false when unset, and set writes
 * with apply, so later gets see the value before it reaches disk.
 */
package core;

import android.content.SharedPreferences;

public class StoredBoolean {
    public final SharedPreferences preferences;
    public final String key;

    public StoredBoolean(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    public boolean get() {
        return preferences.getBoolean(key, false);
    }

    public void set(boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
