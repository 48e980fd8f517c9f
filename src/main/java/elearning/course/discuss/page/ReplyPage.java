/*
 * A discussion reply page whose one override is the view it builds: newReplayView supplies a
 * DiscussCreateView, so pressing submit here runs that view's create request.
 */
package elearning.course.discuss.page;

import elearning.base.course.disscuss.page.DiscussReplyPage;
import elearning.base.course.disscuss.view.AbstractDiscussReplyView;
import elearning.base.framework.ui.CustomActivity;
import elearning.course.discuss.page.view.DiscussCreateView;

/**
 * Funtion：话题回复页面
 */
public class ReplyPage extends DiscussReplyPage {
	public ReplyPage(CustomActivity activity) {
		super(activity);
	}

	@Override
	protected AbstractDiscussReplyView newReplayView() {
		return new DiscussCreateView(this, customActivity);
	}
}
