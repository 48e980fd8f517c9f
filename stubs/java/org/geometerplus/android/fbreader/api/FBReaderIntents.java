package org.geometerplus.android.fbreader.api;

/**
 * Stand-in for the e-book reader API's intents class: only the field that the app sets.
 */
public class FBReaderIntents {
	public static String DEFAULT_PACKAGE;
}
