/*
 * Builds a centered text line that starts hidden and inserts it as the page's first child, so it
 * sits above the content. The show methods set the text and make it visible, and clearMsg hides it
 * again.
 */
package elearning.base.common.view.listpage.errmsg;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A line above a page's content that tells why it shows nothing.
 */
public class ErrorMsgComponent {
	public final TextView msgView;

	public ErrorMsgComponent(Context context, ViewGroup page) {
		msgView = new TextView(context);
		msgView.setGravity(Gravity.CENTER);
		// Padding values are in pixels, not dp.
		msgView.setPadding(0, 32, 0, 32);
		msgView.setVisibility(View.GONE);
		page.addView(msgView, 0);
	}

	public void clearMsg() {
		msgView.setVisibility(View.GONE);
	}

	public void showEmptyList() {
		show("暂无数据");
	}

	public void showNetworkError() {
		show("网络异常，请检查网络后重试");
	}

	private void show(String message) {
		msgView.setText(message);
		msgView.setVisibility(View.VISIBLE);
	}
}
