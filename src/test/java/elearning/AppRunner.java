/*
 * Base of the app's Robolectric tests. Before each test it resets the static state that outlives a
 * test and starts the stub server the app's requests reach; after each test it stops that server.
 * The helpers drive the real screens: login fills and submits the login form, and signIn also
 * waits for the started activity and builds MainActivity from that intent. waitFor lets posted
 * main-thread work run while background requests finish.
 */
package elearning;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import edu.www.scdx.R;

import elearning.base.MainActivity;
import elearning.base.common.App;
import elearning.base.course.more.studyrecord.manager.URecordManager;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.login.LoginActivity;
import elearning.base.more.push.NotificationActivity;
import elearning.base.more.setting.SettingManager;
import elearning.base.util.cache.UserReqCache;
import elearning.base.util.download.DownloadUtil;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import ufs.UfsServer;

/** Starts the stub server on the port of the app's url_ufs setting and signs in through the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRunner {
	protected UfsServer server;
	protected MainActivity main;
	protected ActivityController<MainActivity> mainController;

	@Before
	public void startServer() throws Exception {
		// App statics left by an earlier test would leak into this one, so the user, caches,
		// settings, study record, downloads and message are cleared first.
		App.loginout(null);
		NetworkReceiver.clear();
		SettingManager.destory();
		UserReqCache.clearAll();
		URecordManager.resetRecord(false);
		DownloadUtil.destory();
		NotificationActivity.message = null;
		// The port comes from the url_ufs string, so the app reaches the stub without any change.
		server = UfsServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.url_ufs)).getPort());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, for 10 s at most. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds with 20 ms sleeps give the 10 s; each round idles the looper, so work posted
		// from worker threads, such as runOnUiThread, runs before the check.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	protected static void clickDialog(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		// Lets the click's posted work finish before the test checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static LoginActivity login(String loginId, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_id)).setText(loginId);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login).performClick();
		return login;
	}

	protected MainActivity signIn(String loginId, String password) throws InterruptedException {
		LoginActivity login = login(loginId, password);
		// The login answer comes from the server on another thread, so the test waits until
		// LoginActivity starts the next activity.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		// Built from the started intent, so MainActivity gets whatever extras LoginActivity set.
		mainController = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
		main = mainController.get();
		return main;
	}

	protected static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	protected CustomActivity tab(int id) {
		main.tabItemContainer.setPressed(id);
		return (CustomActivity) main.getCurrentActivity();
	}

	protected Page page() {
		return ((CustomActivity) main.getCurrentActivity()).getCurrentPage();
	}
}
