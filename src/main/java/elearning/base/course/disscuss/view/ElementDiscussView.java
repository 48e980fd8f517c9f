/*
 * Topic row: the title, rendered as HTML with a pinned prefix when isTop is set, above a line with
 * the poster, the created time converted through DateUtil, the reply count and the click count.
 */
package elearning.base.course.disscuss.view;

import android.content.Context;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import elearning.base.course.disscuss.model.PostsInfo;
import elearning.base.util.DateUtil;

/**
 * A row of the topic list: title, poster, time, replies and clicks.
 */
public class ElementDiscussView extends LinearLayout {
	public final TextView titleView;
	public final TextView infoView;

	public ElementDiscussView(Context context, PostsInfo post, int position) {
		super(context);
		setOrientation(VERTICAL);
		setPadding(16, 12, 16, 12);
		titleView = new TextView(context);
		// The size is in sp, the TextView default unit.
		titleView.setTextSize(17);
		// The prefix is added before HTML parsing, so it renders as plain text beside the title's
		// own markup.
		titleView.setText(Html.fromHtml((post.isTop ? "[置顶] " : "") + post.title));
		addView(titleView);
		infoView = new TextView(context);
		infoView.setText(post.postName + "  " + DateUtil.getDateTimeFromMillis(DateUtil.transServerData2Long(post.createdTime))
				+ "  回复 " + post.reNum + "  点击 " + post.click);
		addView(infoView);
	}
}
