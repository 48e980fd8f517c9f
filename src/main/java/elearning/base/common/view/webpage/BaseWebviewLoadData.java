/*
 * Page with a horizontal progress bar above a WebView configured by WebViewSetting. The chrome
 * client feeds load progress into the bar and hides the bar at 100. Loading content is left to
 * initializeContent, which receiveFocus calls only on the first focus, so refocusing keeps the
 * loaded page.
 */
package elearning.base.common.view.webpage;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import elearning.base.common.view.webview.WebViewSetting;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;

/**
 * A page that shows web content with a progress bar; the content loads when it first gets focus.
 */
public abstract class BaseWebviewLoadData extends Page {
	protected WebView webview;
	protected ProgressBar progressBar;
	private boolean loaded;

	public BaseWebviewLoadData(CustomActivity customActivity) {
		super(customActivity);
		progressBar = new ProgressBar(customActivity, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		addView(progressBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		webview = new WebView(customActivity);
		WebViewSetting.set(webview);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		webview.setWebViewClient(new WebViewClient());
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				if (newProgress == 100) {
					// Nothing here makes the bar visible again, so later loads in this view show
					// no progress.
					progressBar.setVisibility(View.GONE);
				}
			}
		});
		addView(webview, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public abstract void initializeContent();

	@Override
	public void receiveFocus() {
		if (!loaded) {
			loaded = true;
			initializeContent();
		}
	}
}
