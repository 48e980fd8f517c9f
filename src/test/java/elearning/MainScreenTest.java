/*
 * Checks the main screen around sign-in against the stub server: refusals at login, the four tabs,
 * leaving with back or the exit dialog, and logout. It also checks stopping a download on a mobile
 * network and the update offer.
 */
package elearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import elearning.base.MainActivity;
import elearning.base.common.App;
import elearning.base.util.cache.UserReqCache;
import elearning.base.util.download.DownloadTask;
import elearning.base.util.download.DownloadUtil;
import elearning.base.course.MyCourseActivity;
import elearning.base.login.LoginActivity;
import elearning.base.more.MoreActivity;

import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppRunner {
	@Test
	public void signInRefusesEmptyAndWrongThenOpensTheFourTabs() throws Exception {
		// An empty password is refused before any request, so the toast is already there.
		login("zhangsan", "");
		assertEquals("请输入用户名和密码", ShadowToast.getTextOfLatestToast());
		LoginActivity wrong = login("zhangsan", "bad");
		// A wrong password needs the server's answer, hence the wait, and no activity is started.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(wrong).getNextStartedActivity());

		signIn("zhangsan", "123456");
		assertEquals(4, main.tabItemContainer.getChildCount());
		String[] names = {"我的课程", "教务", "消息", "更多"};
		for (int i = 0; i < 4; i++) {
			assertEquals(names[i], ((TextView) main.tabItemContainer.getChildAt(i)).getText());
		}
		assertTrue(main.getCurrentActivity() instanceof MyCourseActivity);
		assertTrue(main.tabItemContainer.getChildAt(0).isSelected());
	}

	@Test
	public void aTabPressShowsItsFirstPage() throws Exception {
		signIn("zhangsan", "123456");
		assertTrue(tab(MainActivity.FLAG_MORE) instanceof MoreActivity);
		assertEquals("更多", page().title);
	}

	@Test
	public void backTwiceExitsAndTheServerHearsStartAndClose() throws Exception {
		signIn("zhangsan", "123456");
		// Three lone presses, each more than 2 s after the last, only show the toast; the fourth
		// follows the third at once and so exits.
		for (int press = 0; press < 3; press++) {
			// a lone press is forgotten after 2 s, every time
			Thread.sleep(press == 0 ? 0 : 2100);
			main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
			assertFalse(main.isFinishing());
		}
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		// The close event is sent from a pool thread, so the test waits for the server to record
		// it; AppStart from sign-in comes first.
		waitFor(() -> server.events.contains("zhangsan:AppClose"));
		assertEquals("zhangsan:AppStart", server.events.get(0));
	}

	@Test
	public void theExitDialogClosesTheApp() throws Exception {
		signIn("zhangsan", "123456");
		main.showCloseDialog();
		// The negative button leaves the app running; only the positive one finishes it.
		clickDialog(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
		main.showCloseDialog();
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
	}

	@Test
	public void logoutClearsTheUserAndOpensLogin() throws Exception {
		signIn("zhangsan", "123456");
		UserReqCache.put("request", "answer");
		tab(MainActivity.FLAG_MORE);
		ListView menu = (ListView) page().getChildAt(0);
		// Item 1 of the More menu logs out.
		menu.performItemClick(menu.getChildAt(1), 1, 1);
		assertNull(UserReqCache.get("request"));
		assertNull(App.user);
		assertTrue(main.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf((Activity) main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void goingMobileStopsARunningDownloadWhenWifiOnly() throws Exception {
		signIn("zhangsan", "123456");
		// Port 0 picks a free port; the socket takes connections but never answers, so the
		// download stays running until stopped.
		try (ServerSocket silent = new ServerSocket(0)) {
			DownloadUtil.download(new DownloadTask("http://127.0.0.1:" + silent.getLocalPort() + "/big.pdf"), () -> { });
			assertTrue(DownloadUtil.hasDownloadIndicator());
			ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// A mobile network, with wifi-only on by default, must stop the download once the
			// broadcast arrives.
			shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
			main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			// stop clears the running set at once, so the indicator drops even while the download
			// thread is still waiting.
			waitFor(() -> !DownloadUtil.hasDownloadIndicator());
		}
	}

	@Test
	public void aNewerServerVersionOffersTheDownload() throws Exception {
		// The stub then reports version 2, so the version check after sign-in offers the update.
		server.versionCode = 2;
		signIn("zhangsan", "123456");
		waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		// Pressing the positive button opens the stub's DownloadUrl in a view intent.
		Intent download = shadowOf((Activity) main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertTrue(download.getDataString().endsWith("/App/scdx.apk"));
	}
}
