/*
 * Converts server date strings to milliseconds, and milliseconds to text with minute precision.
 */
package elearning.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateUtil {
	private static final Pattern SERVER_DATE = Pattern.compile("/Date\\((-?\\d+)[^)]*\\)/");

	/** The server writes a date as /Date(milliseconds)/, with an optional zone after the number; else 0. */
	public static long transServerData2Long(String serverDate) {
		// Null is matched as an empty string, so it yields 0 like any text that does not fit; e.g.
		// /Date(1500000000000+0800)/ gives 1500000000000 and skips the zone part.
		Matcher matcher = SERVER_DATE.matcher(serverDate == null ? "" : serverDate);
		return matcher.matches() ? Long.parseLong(matcher.group(1)) : 0;
	}

	public static String getDateTimeFromMillis(long millis) {
		// Uses the device's default time zone, with two-digit month, day, hour and minute fields.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
	}
}
