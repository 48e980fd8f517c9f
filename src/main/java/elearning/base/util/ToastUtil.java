/*
 * Shows short toasts from text or from a string resource, which is first looked up through the
 * given context.
 */
package elearning.base.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
	public static void toast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void toast(Context context, int resId) {
		toast(context, context.getString(resId));
	}
}
