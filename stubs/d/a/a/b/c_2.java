// Stand-in for the obfuscated preference library's long preference (not this app's code):
// one long value of a SharedPreferences file, read with b() and written with b(value).
package d.a.a.b;

import android.content.SharedPreferences;

public class c_2 {

    private final SharedPreferences preferences;
    private final String key;
    private final long defaultValue;

    public c_2(SharedPreferences preferences, String key, long defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public long b() {
        return preferences.getLong(key, defaultValue);
    }

    public void b(long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
