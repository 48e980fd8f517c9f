/*
 * Supplies the features XML to AppConfig by opening the raw resource app_config. The caller closes
 * the stream.
 */
package elearning.base.common.config.features.parse;

import android.content.Context;

import com.feifanuniv.elearningmain.R;

import java.io.InputStream;

/**
 * Opens the config XML that ships with the app.
 */
public class ConfigGetter {
	public InputStream getInputStream(Context context) {
		return context.getResources().openRawResource(R.raw.app_config);
	}
}
