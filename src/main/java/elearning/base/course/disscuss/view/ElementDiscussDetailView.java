/*
 * Row for one reply. Its first line holds the given floor number, the user name and the created
 * time, converted from server text to millis and back to date-time text. Below it, the reply's
 * HTML is rendered as styled text.
 */
package elearning.base.course.disscuss.view;

import android.content.Context;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import elearning.base.course.disscuss.model.PostReply;
import elearning.base.framework.ui.page.Page;
import elearning.base.util.DateUtil;

/**
 * A reply under a topic: floor, user, time and content.
 */
public class ElementDiscussDetailView extends LinearLayout {
	public final TextView infoView;
	public final TextView contentView;

	public ElementDiscussDetailView(Page page, PostReply reply, int position, Context context) {
		super(context);
		setOrientation(VERTICAL);
		setPadding(16, 12, 16, 12);
		infoView = new TextView(context);
		// position is printed as given, so the caller decides whether floors start at 0 or 1.
		infoView.setText(position + "楼  " + reply.userName + "  "
				+ DateUtil.getDateTimeFromMillis(DateUtil.transServerData2Long(reply.createdTime)));
		addView(infoView);
		contentView = new TextView(context);
		// A null detail is shown as empty text.
		contentView.setText(Html.fromHtml(reply.detail == null ? "" : reply.detail));
		addView(contentView);
	}
}
