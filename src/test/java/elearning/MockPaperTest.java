/*
 * Checks the mock paper list of the first course: the type icon of each paper and how PDF and HTML
 * papers open. It also checks the studied time shown after viewing, the refusal without a network,
 * and a material downloaded from the stub and then opened from disk.
 */
package elearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import edu.www.scdx.R;

import elearning.base.common.view.listview.CustomPagingListView;
import elearning.base.framework.ui.page.MenuPage;
import elearning.base.util.download.DownloadTask;
import elearning.course.mock.model.MockPaper;
import elearning.course.mock.page.MockPaperPage;
import elearning.course.mock.page.MockWebActivity;
import elearning.course.mock.view.MockMaterialView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MockPaperTest extends AppRunner {
	CustomPagingListView openPapers() throws Exception {
		signIn("zhangsan", "123456");
		MenuPage courses = (MenuPage) page();
		waitFor(() -> courses.listView.getCount() == 2);
		courses.listView.performItemClick(null, 0, 0);
		((MenuPage) page()).listView.performItemClick(null, 1, 1);
		CustomPagingListView list = (CustomPagingListView) page().findViewById(R.id.listview);
		waitFor(() -> list.getCount() == 4);
		return list;
	}

	View row(CustomPagingListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void papersShowTheirTypeOpenInTheirViewerAndCountStudiedTime() throws Exception {
		CustomPagingListView list = openPapers();
		ImageView icon = (ImageView) row(list, 1).findViewById(R.id.mock_type);
		// The icon is checked by the resource its bitmap was decoded from: pdf for row 1, htm for
		// row 2.
		assertEquals(R.drawable.pdf, shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromResId());
		icon = (ImageView) row(list, 2).findViewById(R.id.mock_type);
		assertEquals(R.drawable.htm, shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromResId());

		list.performItemClick(null, 1, 1);
		// A PDF paper goes to the system viewer as an application/pdf intent.
		Intent pdf = nextStarted();
		assertEquals("application/pdf", pdf.getType());
		assertTrue(pdf.getDataString().endsWith("/Paper/c1-1.pdf"));

		list.performItemClick(null, 2, 2);
		Intent web = nextStarted();
		assertEquals(MockWebActivity.class.getName(), web.getComponent().getClassName());
		// Built from the started intent, so it loads the path of the paper just clicked.
		MockWebActivity paper = Robolectric.buildActivity(MockWebActivity.class, web).setup().get();
		assertEquals(MockPaperPage.curPaperModel.getPaperPath(),
				shadowOf((WebView) paper.findViewById(R.id.content)).getLastLoadedUrl());
		// Over a second of viewing, then a pause and resume of the main screen, must leave row 2
		// showing a nonzero count of seconds.
		Thread.sleep(1100);
		mainController.pause().resume();
		String studied = ((TextView) row(list, 2).findViewById(R.id.mock_study_duration)).getText().toString();
		assertTrue(studied, studied.matches("已学: [1-9]\\d*秒"));

		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network; the broadcast and the idle let the app's receiver see this before the
		// next click.
		shadowOf(cm).setActiveNetworkInfo(null);
		main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(main.getMainLooper()).idle();
		list.performItemClick(null, 1, 1);
		assertEquals("无网络,请连接网络后查看", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aMaterialDownloadsItsFileThenOpensIt() throws Exception {
		openPapers();
		MockPaper.MockPaperModel model = new MockPaper.MockPaperModel();
		model.setId("c1-2");
		DownloadTask task = new DownloadTask(main.getString(R.string.url_ufs) + "/Paper/c1-2.html");
		MockMaterialView material = new MockMaterialView(page(), "模拟试题二", "", task, model);
		// Deleted first, so the first click downloads rather than opening an old copy.
		task.file.delete();
		material.performClick();
		waitFor(() -> task.file.exists());
		assertEquals("已下载", material.stateView.getText().toString());
		// With the file present, a click opens it by its file URI.
		material.performClick();
		assertEquals(Uri.fromFile(task.file), nextStarted().getData());
	}
}
