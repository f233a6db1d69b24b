/*
 * Wraps the "livewallpaper" preferences. Reads go straight to the stored values, while writes are
 * queued on an editor that connectDB() opens and closeDB() commits.
 */
package livewallpaper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The temple's settings, over the app's SharedPreferences: connectDB() starts a set of changes and
 * closeDB() commits them.
 */
public class SharedPreferenceManager {

	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;

	public SharedPreferenceManager(Context context) {
		sharedPreferences = context.getSharedPreferences("livewallpaper", Context.MODE_PRIVATE);
	}

	public void connectDB() {
		// setInt, setBoolean and closeDB need this call first, since editor is null until then.
		editor = sharedPreferences.edit();
	}

	public void closeDB() {
		editor.commit();
	}

	public void setInt(String key, int value) {
		editor.putInt(key, value);
	}

	public void setBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
	}

	/**
	 * Reads see only committed values, so a value set but not yet passed through closeDB is not
	 * returned.
	 */
	public int getInt(String key, int defValue) {
		return sharedPreferences.getInt(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sharedPreferences.getBoolean(key, defValue);
	}
}
