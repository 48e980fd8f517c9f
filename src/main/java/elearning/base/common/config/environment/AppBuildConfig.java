/*
 * Constructing an instance copies the url_ufs string resource into the static URL_UFS, which stays
 * null until one is built.
 */
package elearning.base.common.config.environment;

import android.content.Context;

import com.feifanuniv.elearningmain.R;

public class AppBuildConfig {
	/** Base URL of the UFS server, read from the url_ufs setting. */
	public static String URL_UFS;

	public AppBuildConfig(Context context) {
		URL_UFS = context.getString(R.string.url_ufs);
	}
}
