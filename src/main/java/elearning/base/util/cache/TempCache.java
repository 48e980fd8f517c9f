/*
 * Uses the app's cache folder for temporary files.
 */
package elearning.base.util.cache;

import elearning.MApplication;

import java.io.File;

/**
 * Temporary files, such as unfinished downloads, in the app's cache folder.
 */
public class TempCache {
	public static File getFolder() {
		return MApplication.getContext().getCacheDir();
	}

	public static void clear() {
		// Only direct entries are deleted; File.delete leaves in place any subfolder that still
		// holds files.
		File[] files = getFolder().listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
	}
}
