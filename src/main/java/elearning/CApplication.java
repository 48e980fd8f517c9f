/*
 * Sets a fixed package name and SDK home folder for the reader and chaoxing libraries in a static
 * block, then calls init(), before any instance exists.
 */
package elearning;

import com.chaoxing.util.ConstantModule;

import config.ResourceFactory;

import java.io.File;

import org.geometerplus.android.fbreader.api.FBReaderIntents;

public class CApplication extends MApplication {
	static{
		FBReaderIntents.DEFAULT_PACKAGE = "edu.www.scdx";
		ConstantModule.packageName="edu.www.scdx";
		ConstantModule.homeFolder = new File(ResourceFactory.BASE_PATH_ON_SDCARD + "/chaoxing/sdk");
		init();
	}
}
