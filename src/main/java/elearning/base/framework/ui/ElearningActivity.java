/*
 * Base activity that removes the window's default title; requestWindowFeature must run before
 * super.onCreate, before any content is set.
 */
package elearning.base.framework.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Base of the app's activities: they draw their own title bar.
 */
public class ElearningActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}
}
