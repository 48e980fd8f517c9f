/*
 * Wipes the app's private data folder, which is the parent of its files folder.
 */
package elearning.base.util;

import android.content.Context;

import java.io.File;

public class Utiles {
	/**
	 * Deletes the app's stored data: every preferences file (emptied first, so that no copy stays
	 * in memory), the databases and the files; the native libraries stay.
	 */
	public static void clearApplicationData(Context context) {
		File data = context.getFilesDir().getParentFile();
		String[] prefs = new File(data, "shared_prefs").list();
		// Each name such as setting.xml is opened as setting and committed empty before the files
		// are removed.
		for (int i = 0; prefs != null && i < prefs.length; i++) {
			context.getSharedPreferences(prefs[i].replace(".xml", ""), Context.MODE_PRIVATE).edit().clear().commit();
		}
		String[] children = data.list();
		// Every entry beside lib is removed, recursively.
		for (int i = 0; children != null && i < children.length; i++) {
			if (!children[i].equals("lib")) {
				delete(new File(data, children[i]));
			}
		}
	}

	/**
	 * Children go first because File.delete fails on a non-empty folder; for a plain file
	 * listFiles is null, which ends the recursion.
	 */
	private static void delete(File file) {
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			delete(files[i]);
		}
		file.delete();
	}
}
