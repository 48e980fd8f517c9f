/*
 * Gives defaults for missing or JSON null keys instead of throwing.
 */
package elearning.base.util.parse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads values from the server's JSON: a missing or null key gives "", false or 0.
 */
public class ParserJSONUtil {
	public static String getString(String name, JSONObject ob) throws JSONException {
		// isNull is true both for an absent key and for JSON null; any other value still goes
		// through the normal getter, which throws when it cannot convert.
		return ob.isNull(name) ? "" : ob.getString(name);
	}

	public static boolean getBoolean(String name, JSONObject ob) throws JSONException {
		return !ob.isNull(name) && ob.getBoolean(name);
	}

	public static int getInt(String name, JSONObject ob) throws JSONException {
		return ob.isNull(name) ? 0 : ob.getInt(name);
	}
}
