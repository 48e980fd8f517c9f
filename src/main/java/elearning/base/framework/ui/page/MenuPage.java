/*
 * Page holding a full-size ListView with one plain text row per given name. The title is set both
 * in the page's title field and in its title bar style.
 */
package elearning.base.framework.ui.page;

import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;

import java.util.List;

/**
 * A titled list of names; a tap hands its index to the listener.
 */
public class MenuPage extends Page {
	public final ListView listView;

	public MenuPage(CustomActivity activity, String title, List<String> items, AdapterView.OnItemClickListener listener) {
		super(activity);
		this.title = title;
		titleBarStyle = new TitleBarStyle(title);
		listView = new ListView(activity);
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
		// The listener receives the row position, which equals the index in items because the
		// adapter keeps their order; MoreActivity depends on this.
		listView.setOnItemClickListener(listener);
		addView(listView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
}
