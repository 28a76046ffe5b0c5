/*
 * Wraps one private SharedPreferences file, opened by name at construction, as a string store. A
 * missing key returns the caller's default. Put and remove use apply, so a change shows at once
 * and reaches disk later.
 */
package lanvifen;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings kept in the SharedPreferences file named by the subclass.
 */
public class BaseLanviFen {

    private final SharedPreferences mPreferences;

    public BaseLanviFen(Context context, String spName) {
        mPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public void remove(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
