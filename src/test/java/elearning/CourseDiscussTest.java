/*
 * Drives the course forum through its screens against the stub server. It picks the first course,
 * lists and pages its topics, opens one with its replies, and posts a reply and a new topic. Each
 * test signs in afresh and waits for every list to reach its expected row count before reading it.
 */
package elearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import edu.www.scdx.R;

import elearning.base.common.App;
import elearning.base.common.view.listview.CustomPagingListView;
import elearning.base.framework.ui.page.MenuPage;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBar;
import elearning.course.discuss.model.DiscussItem;
import elearning.course.discuss.model.DiscussReply;
import elearning.course.discuss.page.ReplyPage;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CourseDiscussTest extends AppRunner {
	MenuPage openCourse() throws Exception {
		signIn("zhangsan", "123456");
		MenuPage courses = (MenuPage) page();
		// Two courses are listed; the first is then opened, and its function menu becomes the
		// current page.
		waitFor(() -> courses.listView.getCount() == 2);
		assertEquals("大学英语", courses.listView.getItemAtPosition(1));
		courses.listView.performItemClick(null, 0, 0);
		return (MenuPage) page();
	}

	CustomPagingListView openForum() throws Exception {
		// Function 0 is the forum; 22 rows means its first page has loaded.
		openCourse().listView.performItemClick(null, 0, 0);
		CustomPagingListView list = (CustomPagingListView) page().findViewById(R.id.listview);
		waitFor(() -> list.getCount() == 22);
		return list;
	}

	void pressTitleBarRight() {
		((TitleBar) main.findViewById(R.id.titlebar)).right.performClick();
	}

	@Test
	public void aPickedCourseListsItsFunctions() throws Exception {
		MenuPage functions = openCourse();
		assertEquals("c1", App.getCurCourseId());
		assertEquals("高等数学", functions.title);
		assertEquals("课程论坛", functions.listView.getItemAtPosition(0));
		assertEquals("模拟试题", functions.listView.getItemAtPosition(1));
	}

	@Test
	public void theTopicListLoadsAndPages() throws Exception {
		CustomPagingListView list = openForum();
		// Position 1 holds the newest topic, 话题21; the footer click loads one more row, 话题1 at
		// position 21, for 23 rows in all.
		assertEquals("话题21", ((DiscussItem) list.getItemAtPosition(1)).title);
		list.footer.performClick();
		waitFor(() -> list.getCount() == 23);
		assertEquals("话题1", ((DiscussItem) list.getItemAtPosition(21)).title);
	}

	@Test
	public void aBlankReplyIsRefusedAndAGoodOneIsShownAfterTheRefresh() throws Exception {
		openForum().performItemClick(null, 1, 1);
		Page detail = page();
		CustomPagingListView list = (CustomPagingListView) detail.findViewById(R.id.listview);
		waitFor(() -> list.getCount() == 4);
		// Row 1 is the topic head, built straight from the adapter so its views can be read.
		View head = list.getAdapter().getView(1, null, list);
		assertEquals("话题21", ((TextView) head.findViewById(R.id.tv_post_title)).getText().toString());
		WebView body = (WebView) ((ViewGroup) head.findViewById(R.id.tv_postdetail_content)).getChildAt(0);
		// The body goes into a WebView as HTML, with the content wrapped in a gray paragraph.
		String html = shadowOf(body).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<p style=\"word-break:break-all;color:gray\">第21个话题的内容</p>"));
		assertEquals("第一条回复", ((DiscussReply) list.getItemAtPosition(2)).detail);

		// The title bar's right button opens the reply box.
		pressTitleBarRight();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.replay_container).getVisibility());
		((EditText) detail.findViewById(R.id.replay_content)).setText("  ");
		// Blank text is refused at once with bbs_error_msg7, which the next line checks without
		// waiting.
		detail.findViewById(R.id.submit_image).performClick();
		assertEquals(main.getString(R.string.bbs_error_msg7), ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.replay_content)).setText("我的回复");
		detail.findViewById(R.id.submit_image).performClick();
		// After a good reply the list reloads to five rows, with the new reply at position 3.
		waitFor(() -> list.getCount() == 5);
		assertEquals(main.getString(R.string.bbs_msg7), ShadowToast.getTextOfLatestToast());
		assertEquals("我的回复", ((DiscussReply) list.getItemAtPosition(3)).detail);
	}

	@Test
	public void aNewTopicNeedsATitleAndThenAppearsInTheList() throws Exception {
		CustomPagingListView list = openForum();
		Page forum = page();
		pressTitleBarRight();
		ReplyPage create = (ReplyPage) page();
		create.replyView.contentEdit.setText("内容");
		// A topic with content but no title is refused at once, with the toast already shown.
		create.replyView.submitButton.performClick();
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		create.replyView.titleEdit.setText("新话题");
		create.replyView.submitButton.performClick();
		// A successful post returns to the forum page; a header press then reloads the list until
		// the new topic tops it.
		waitFor(() -> page() == forum);
		list.header.performClick();
		waitFor(() -> "新话题".equals(((DiscussItem) list.getItemAtPosition(1)).title));
	}
}
