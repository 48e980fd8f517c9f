/*
 * ListView with a tappable text header and footer. A header tap shows a refreshing text and calls
 * onUpdateLast; a footer tap shows a loading text and calls onUpdateMore on the single registered
 * listener. The listener must restore both texts through onUpdateLastComplete and
 * onUpdateMoreComplete when its work ends.
 */
package elearning.base.common.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with a refresh header at row 0 and a "more" footer; each asks the listener to update.
 */
public class CustomPagingListView extends ListView {
	public final TextView header;
	public final TextView footer;
	private OnUpdateListener listener;

	public interface OnUpdateListener {
		void onUpdateLast();

		void onUpdateMore();
	}

	public CustomPagingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = bar("点击刷新");
		footer = bar("更多");
		// Both bars are added as non-selectable, so taps reach only their own click listeners and
		// not the list's item click listener.
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		header.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				header.setText("正在刷新…");
				listener.onUpdateLast();
			}
		});
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				footer.setText("正在加载…");
				listener.onUpdateMore();
			}
		});
	}

	/**
	 * Builds both bars the same way: centered text with 24 px of vertical padding.
	 */
	private TextView bar(String text) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 24, 0, 24);
		return view;
	}

	public void setOnRefreshListener(OnUpdateListener listener) {
		this.listener = listener;
	}

	public void onUpdateLastComplete() {
		header.setText("点击刷新");
	}

	public void onUpdateMoreComplete() {
		footer.setText("更多");
	}
}
