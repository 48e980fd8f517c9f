/*
 * Page base that sets a fixed title and title bar, then adds the reply view that its subclass
 * builds in newReplayView. That hook runs inside the constructor, so subclass fields are not yet
 * assigned when it is called.
 */
package elearning.base.course.disscuss.page;

import elearning.base.course.disscuss.view.AbstractDiscussReplyView;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;

/**
 * The page that holds a reply view.
 */
public abstract class DiscussReplyPage extends Page {
	public final AbstractDiscussReplyView replyView;

	public DiscussReplyPage(CustomActivity customActivity) {
		super(customActivity);
		title = "发表话题";
		titleBarStyle = new TitleBarStyle(title);
		replyView = newReplayView();
		addView(replyView);
	}

	protected abstract AbstractDiscussReplyView newReplayView();
}
