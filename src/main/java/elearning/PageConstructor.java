/*
 * Maps a numeric page id to a fresh Page bound to the given activity, with no caching, so two
 * calls with 150 give two distinct DiscussListPage objects. Unknown ids return null.
 */
package elearning;

import android.content.Intent;

import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.course.discuss.page.DetailListPage;
import elearning.course.discuss.page.DiscussListPage;
import elearning.course.discuss.page.EduNotificationPage;
import elearning.course.discuss.page.ReplyPage;
import elearning.course.mock.page.MockPaperPage;
import elearning.course.mock.page.MockWebActivity;
import elearning.more.PersonalPage;

public class PageConstructor {

	public Page getPage(int pageId, CustomActivity customActivity) {
		Page page = null;
		switch (pageId) {
		case 150:
			page = new DiscussListPage(customActivity);
			break;
		case 151:
			page = new DetailListPage(customActivity);
			break;
		case 153:
			page = new ReplyPage(customActivity);
			break;
		case 173:
			page = new MockPaperPage(customActivity);
			break;
		case 174:
			// Id 174 starts MockWebActivity as a side effect and still returns null, so a null
			// result does not always mean an unknown id.
			Intent intent = new Intent(customActivity, MockWebActivity.class);
			customActivity.startActivity(intent);
			break;
		case 805:
			page = new PersonalPage(customActivity);
			break;
		case 1001:
			page = new EduNotificationPage(customActivity);
			break;
		default:
			break;
		}
		return page;

	}

}
