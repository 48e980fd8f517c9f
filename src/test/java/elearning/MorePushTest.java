package elearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import edu.www.scdx.R;

import elearning.base.MainActivity;
import elearning.base.common.view.listview.CustomPagingListView;
import elearning.base.course.MyCourseActivity;
import elearning.base.framework.ui.page.TextPage;
import elearning.base.more.news.page.NewsListPage;
import elearning.base.more.push.NotificationActivity;

import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MorePushTest extends AppRunner {
	@Test
	public void thePersonalPageLoadsTheUsersUrlAndTheServerNamesTheUser() throws Exception {
		signIn("wangwu", "1+1&2");
		tab(MainActivity.FLAG_MORE);
		((ListView) page().getChildAt(0)).performItemClick(null, 0, 0);
		assertEquals("个人信息", page().titleBarStyle.middleElementBody);
		String url = shadowOf((WebView) page().getChildAt(1)).getLastLoadedUrl();
		assertTrue(url, url.contains("uid=wangwu&pwd="));
		try (Scanner answer = new Scanner(new URL(url).openStream(), "UTF-8")) {
			assertTrue(answer.useDelimiter("\\A").next().contains("王五"));
		}
	}

	@Test
	public void theWorkTabListsType2NoticesNewestFirstAndARowOpensOne() throws Exception {
		signIn("zhangsan", "123456");
		tab(MainActivity.FLAG_MY_WORK);
		CustomPagingListView list = (CustomPagingListView) page().findViewById(R.id.listview);
		waitFor(() -> list.getCount() == 22);
		assertEquals("教务通知22", ((NewsListPage.News) list.getItemAtPosition(1)).title);
		list.performItemClick(null, 1, 1);
		assertEquals("第22条教务通知的内容", ((TextPage) page()).contentView.getText().toString());
	}

	@Test
	public void aServerMessageBecomesANotificationWhoseTapShowsIt() throws Exception {
		signIn("zhangsan", "123456");
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertEquals("考试安排", notification.extras.getString(Notification.EXTRA_TITLE));
		mainController.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
		waitFor(() -> main.getCurrentActivity() instanceof NotificationActivity
				&& "考试安排".equals(((TextPage) page()).titleView.getText().toString()));
		assertEquals("期末考试将于下月举行", ((TextPage) page()).contentView.getText().toString());
	}

	@Test
	public void aPushThatStartedTheAppIsShownOnceAndOneThatCameWhileAwayIsShownOnReturn() throws Exception {
		signIn("zhangsan", "123456");
		NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
		Intent push = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
		mainController = Robolectric.buildActivity(MainActivity.class, push).setup();
		main = mainController.get();
		assertTrue(main.getCurrentActivity() instanceof NotificationActivity);
		tab(MainActivity.FLAG_MY_COURSE);
		mainController.pause().resume();
		assertTrue(main.getCurrentActivity() instanceof MyCourseActivity);

		mainController.pause().stop();
		mainController.newIntent(push.putExtra("title", "新消息"));
		mainController.restart().start().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("新消息", ((TextPage) page()).titleView.getText().toString());
	}
}
