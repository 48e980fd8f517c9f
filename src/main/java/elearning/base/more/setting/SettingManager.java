/*
 * Keeps one shared reader of the private setting preferences file. It is built lazily from the
 * application context, so no activity is held; destory drops it so the next getIntance builds a
 * fresh one.
 */
package elearning.base.more.setting;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's stored settings.
 */
public class SettingManager {
	private static SettingManager instance;
	private final SharedPreferences preferences;

	private SettingManager(Context context) {
		preferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
	}

	/**
	 * Any context works, since only its application context is kept.
	 */
	public static SettingManager getIntance(Context context) {
		if (instance == null) {
			instance = new SettingManager(context.getApplicationContext());
		}
		return instance;
	}

	/** Downloads only over wifi: on unless the user turned it off. */
	public boolean isDownloadFileOnlyWifi() {
		return preferences.getBoolean("downloadFileOnlyWifi", true);
	}

	public static void destory() {
		instance = null;
	}
}
