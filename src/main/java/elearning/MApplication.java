/*
 * Application base that creates the app's storage folder through init() and captures the
 * application context in onCreate. Until onCreate has run, getContext() returns null.
 */
package elearning;

import android.app.Application;
import android.content.Context;

import config.ResourceFactory;

import java.io.File;

/**
 * Base application: keeps the application context for the classes that have none at hand.
 */
public class MApplication extends Application {
	private static Context context;

	/**
	 * Runs from the subclass's static block, before any instance exists: prepares the app's folder.
	 */
	public static void init() {
		// mkdirs only returns false when the folder already exists, so calling init again has no
		// further effect.
		new File(ResourceFactory.BASE_PATH_ON_SDCARD).mkdirs();
	}

	public static Context getContext() {
		return context;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
	}
}
