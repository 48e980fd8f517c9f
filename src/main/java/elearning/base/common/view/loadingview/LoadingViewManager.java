/*
 * One shared manager that points at the loading line of whichever page last called make(). make()
 * finds that page's view by its tag, or creates one and inserts it at index 0 the first time, then
 * sets its text. show() and hide() act on the view from the last make(), so make() must come
 * first.
 */
package elearning.base.common.view.loadingview;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The "loading" line of a page: make() finds or adds it, then show() or hide() it.
 */
public class LoadingViewManager {
	private static final LoadingViewManager instance = new LoadingViewManager();
	private static final String TAG = "loading";
	private TextView loadingView;

	public static LoadingViewManager getIntance() {
		return instance;
	}

	public LoadingViewManager make(ViewGroup parent, String message) {
		// Reusing the tagged view keeps a page from collecting more than one loading line.
		loadingView = (TextView) parent.findViewWithTag(TAG);
		if (loadingView == null) {
			loadingView = new TextView(parent.getContext());
			loadingView.setTag(TAG);
			loadingView.setGravity(Gravity.CENTER);
			loadingView.setPadding(0, 32, 0, 32);
			parent.addView(loadingView, 0);
		}
		// A null message falls back to the default loading text.
		loadingView.setText(message == null ? "正在加载…" : message);
		return this;
	}

	public void show() {
		loadingView.setVisibility(View.VISIBLE);
	}

	public void hide() {
		loadingView.setVisibility(View.GONE);
	}
}
