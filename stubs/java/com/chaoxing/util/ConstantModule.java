package com.chaoxing.util;

import java.io.File;

/**
 * Stand-in for the reader SDK's settings class: only the fields that the app sets.
 */
public class ConstantModule {
	public static String packageName;
	public static File homeFolder;
}
