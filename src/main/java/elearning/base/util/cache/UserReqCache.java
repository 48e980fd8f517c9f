/*
 * Holds answers in memory only, keyed by the caller's string and shared by all threads through the
 * class lock.
 */
package elearning.base.util.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * The last good server answer to each request of the signed-in user.
 */
public class UserReqCache {
	private static final Map<String, String> answers = new HashMap<String, String>();

	public static synchronized void put(String key, String answer) {
		answers.put(key, answer);
	}

	public static synchronized String get(String key) {
		// Null when nothing was stored for the key, or after clearAll.
		return answers.get(key);
	}

	public static synchronized void clearAll() {
		answers.clear();
	}
}
