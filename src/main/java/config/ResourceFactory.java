/*
 * Gives the external-storage path under which the app keeps its own folder. The path is computed
 * once, when the class first loads.
 */
package config;

import android.os.Environment;

public class ResourceFactory {
	/** The app's own folder on external storage; downloads go below it. */
	public static final String BASE_PATH_ON_SDCARD = Environment.getExternalStorageDirectory().getPath()
			+ "/elearning";
}
