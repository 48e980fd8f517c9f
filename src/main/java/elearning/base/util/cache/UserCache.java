/*
 * Stores strings for the user in the private user_cache preferences. Writes use commit, so a value
 * is on disk when the call returns.
 */
package elearning.base.util.cache;

import android.content.Context;
import android.content.SharedPreferences;

import elearning.MApplication;

/**
 * Stored values of the signed-in user (the login id that the login screen offers next time).
 */
public class UserCache {
	private static SharedPreferences preferences() {
		return MApplication.getContext().getSharedPreferences("user_cache", Context.MODE_PRIVATE);
	}

	public static void put(String key, String value) {
		preferences().edit().putString(key, value).commit();
	}

	public static String get(String key) {
		// A key that was never stored gives an empty string, not null.
		return preferences().getString(key, "");
	}

	public static void clearAllCache() {
		preferences().edit().clear().commit();
	}
}
