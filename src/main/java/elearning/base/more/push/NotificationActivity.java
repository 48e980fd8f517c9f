/*
 * Shows one pushed message on a single text page. When the screen opens it shows the static
 * message set before launch, then each message MainActivity delivers through the handler while the
 * screen is in front. The handler is registered on resume and removed on pause, so no push reaches
 * this screen while another is shown.
 */
package elearning.base.more.push;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import elearning.base.MainActivity;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.TextPage;
import elearning.entity.LineMessage;

/**
 * 消息: shows the pushed message it is handed.
 */
public class NotificationActivity extends CustomActivity {
	/**
	 * Read only in onCreate; when it is null the page shows 暂无消息 as its title instead.
	 */
	public static LineMessage message;
	private TextPage page;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj must hold a LineMessage, and show needs the page that onCreate built.
			show((LineMessage) msg.obj);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		page = new TextPage(this, "消息");
		page.setFirstPage(true);
		openPage(page);
		if (message == null) {
			page.titleView.setText("暂无消息");
		} else {
			show(message);
		}
	}

	private void show(LineMessage lineMessage) {
		page.show(lineMessage.title, lineMessage.publishedTime, lineMessage.content);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MainActivity.instance.registerNtfHandler(handler);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MainActivity.instance.unRegisterNtfHandler();
	}
}
