/*
 * Applies the shared WebView settings: JavaScript on, UTF-8 as the default text encoding, a wide
 * viewport fitted to the screen, and built-in zoom controls.
 */
package elearning.base.common.view.webview;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebViewSetting {
	public static void set(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true);
	}
}
