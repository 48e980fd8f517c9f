/*
 * Opens a PDF URL in another app through an implicit view intent.
 */
package elearning.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class GotoCommand {
	public static void gotoPdfActivity(Context context, String url) {
		gotoPdfActivity(context, url, null);
	}

	/** Hands the PDF to the system's viewer. */
	public static void gotoPdfActivity(Context context, String url, String title) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The given type, not the URL's ending, decides which apps can take the intent.
		intent.setDataAndType(Uri.parse(url), "application/pdf");
		if (title != null) {
			intent.putExtra(Intent.EXTRA_TITLE, title);
		}
		context.startActivity(intent);
	}
}
