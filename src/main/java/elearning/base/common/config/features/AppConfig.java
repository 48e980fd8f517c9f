/*
 * Parses the features XML from the ConfigGetter into two static lists. Elements named tab become
 * tab items, and every other element with an id attribute becomes a course function.
 * setConfigXmlInputStreamGetter must be called before the constructor, because the constructor
 * does the parse. The static getters return whatever the last construction produced.
 */
package elearning.base.common.config.features;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import elearning.base.common.config.features.parse.ConfigGetter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * The app's features as the config XML lists them: the tabs and a course's functions.
 */
public class AppConfig {
	private static ConfigGetter configGetter;
	private static List<Item> tabItems = new ArrayList<Item>();
	private static List<Item> courseFunctions = new ArrayList<Item>();

	public static void setConfigXmlInputStreamGetter(ConfigGetter getter) {
		configGetter = getter;
	}

	public AppConfig(Context context) {
		List<Item> tabs = new ArrayList<Item>();
		List<Item> functions = new ArrayList<Item>();
		// The lists are built locally and assigned only at the end. After a parse error the
		// statics therefore get whatever was read up to that point, and the old lists are still
		// replaced.
		try {
			InputStream in = configGetter.getInputStream(context);
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				// Elements without an id are skipped. For example, <tab id="3" name="x"/> yields a
				// tab Item(3, "x"). A non-numeric id throws NumberFormatException, which ends
				// parsing through the catch.
				if (event == XmlPullParser.START_TAG && parser.getAttributeValue(null, "id") != null) {
					Item item = new Item(Integer.parseInt(parser.getAttributeValue(null, "id")),
							parser.getAttributeValue(null, "name"));
					("tab".equals(parser.getName()) ? tabs : functions).add(item);
				}
			}
			in.close();
		} catch (Exception e) {
			Log.e("AppConfig", "config error", e);
		}
		tabItems = tabs;
		courseFunctions = functions;
	}

	public static List<Item> getTabItems() {
		return tabItems;
	}

	public static List<Item> getCourseFunctions() {
		return courseFunctions;
	}

	/** A tab (id = tab flag) or a course function (id = page id). */
	public static class Item {
		public final int id;
		public final String name;

		public Item(int id, String name) {
			this.id = id;
			this.name = name;
		}
	}
}
