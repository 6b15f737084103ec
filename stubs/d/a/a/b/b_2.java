// Stand-in for the obfuscated preference library's boolean preference (not this app's code):
// one boolean value of a SharedPreferences file, read with b() and written with b(value).
package d.a.a.b;

import android.content.SharedPreferences;

public class b_2 {

    private final SharedPreferences preferences;
    private final String key;
    private final boolean defaultValue;

    public b_2(SharedPreferences preferences, String key, boolean defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public boolean b() {
        return preferences.getBoolean(key, defaultValue);
    }

    public void b(boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
