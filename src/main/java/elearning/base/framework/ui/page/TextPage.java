/*
 * Page of three stacked text views: a large title, a small time and a medium content. show fills
 * them, with the time formatted by DateUtil and the content rendered as HTML.
 */
package elearning.base.framework.ui.page;

import android.text.Html;
import android.widget.TextView;

import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.DateUtil;

/**
 * Shows one message or notice: title, time and content.
 */
public class TextPage extends Page {
	public final TextView titleView;
	public final TextView timeView;
	public final TextView contentView;

	public TextPage(CustomActivity activity, String pageTitle) {
		super(activity);
		titleBarStyle = new TitleBarStyle(pageTitle);
		titleView = add(22);
		timeView = add(12);
		contentView = add(16);
	}

	private TextView add(int size) {
		TextView view = new TextView(customActivity);
		view.setTextSize(size);
		// Text sizes here are in scaled pixels, and the padding is in raw pixels.
		view.setPadding(16, 8, 16, 8);
		addView(view);
		return view;
	}

	public void show(String title, long time, String content) {
		titleView.setText(title);
		timeView.setText(DateUtil.getDateTimeFromMillis(time));
		// Null content becomes an empty string before Html.fromHtml, so list rows can pass null to
		// leave the content blank.
		contentView.setText(Html.fromHtml(content == null ? "" : content));
	}
}
