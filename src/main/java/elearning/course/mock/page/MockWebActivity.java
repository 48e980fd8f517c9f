/*
 * Shows one mock paper in a WebView. onCreate takes the paper chosen in MockPaperPage from its
 * static curPaperModel; if none was chosen, it only shows a toast and never sets a layout.
 * Otherwise it builds the title and progress bar, attaches the progress, link and download
 * callbacks, and loads PaperPath with caching off. When progress reaches 100, a delayed message to
 * progressBarHideHandler fades out and hides the bar one second later.
 */
package elearning.course.mock.page;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import edu.www.scdx.R;

import elearning.base.common.view.webview.WebViewSetting;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.ElearningActivity;
import elearning.base.framework.ui.titlebar.TitleBar;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.ToastUtil;
import elearning.course.mock.model.MockPaper;

public class MockWebActivity extends ElearningActivity {
	protected WebView webview;
	protected ProgressBar progressBar;
	private Animation progressBarHideAnimation;
	public TitleBar titleBar;
	public TitleBarStyle titleBarStyle;
	private MockPaper.MockPaperModel paperModel;
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before initView, because getTitleName dereferences paperModel.
		paperModel = MockPaperPage.curPaperModel;
		if(paperModel==null){
			ToastUtil.toast(this, "暂无数据");
		}else{
			initView();
			initEvent();
			initData();
		}
	}

	private void initView() {
		setContentView(R.layout.activity_webview);
		initTitle();
		progressBar=(ProgressBar) findViewById(R.id.progress);
		progressBar.setMax(100);
		// Fades the bar from fully opaque to clear over 600 ms; progressBarHideHandler starts it.
		progressBarHideAnimation=new AlphaAnimation(1, 0);
		progressBarHideAnimation.setDuration(600);
		webview=(WebView) findViewById(R.id.content);
		WebViewSetting.set(webview);//for webview setting
	}

	private void initEvent() {
		webview.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				progressBar.setProgress(newProgress);
				if(newProgress == 100){
					// The 1000 ms delay keeps the full bar visible briefly; each further report of
					// 100 queues another hide message.
					progressBarHideHandler.sendEmptyMessageDelayed(0, 1000);
				}
			}
			
		});
		webview.setWebViewClient(new WebViewClient() {
			@Override public boolean shouldOverrideUrlLoading(WebView webview,
					String content_url) {
				// Returns the base result, which is false, so the WebView loads links itself and
				// does not hand them to another app.
				return super.shouldOverrideUrlLoading(webview, content_url);
			}
		});
		webview.setDownloadListener(new DownloadListener() {//for download action
			@Override public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				// Downloads are passed to an ACTION_VIEW intent for the URL; if no app can take
				// it, startActivity throws ActivityNotFoundException.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(intent);
			}
		});
	}

	protected void initData() {
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
		// When offline, the bar is made visible but nothing loads, so it never reaches 100 and
		// stays on screen.
		progressBar.setVisibility(View.VISIBLE);
		if (isNetworkError()) {
			ToastUtil.toast(this, "网络异常,请检查网络状态");
		} else {
			if(paperModel!= null && !TextUtils.isEmpty(paperModel.getPaperPath())){//有链接地址时
				webview.loadUrl(paperModel.getPaperPath());
			}
		}
	}

	protected void initTitle() {

		titleBar = (TitleBar) findViewById(R.id.titlebar);

		titleBarStyle = new TitleBarStyle(getTitleName());

		titleBar.updateTitleBar(titleBarStyle);
		titleBar.setElementPressedListener(new TitleBar.ElementPressedListener() {

			@Override public void rightPressed() {
			}

			@Override public void leftPressed() {
				finish();
			}

			@Override public void dropPressed() {
			}

			@Override public void editChanged(CharSequence charSequence) {
			}
		});
	}

	protected String getTitleName() {
		// Falls back to a fixed label when the name is null or empty.
		return TextUtils.isEmpty(paperModel.getName()) ? "模拟考试" : paperModel
				.getName();
	}
	public boolean isNetworkError() {
		return !NetworkReceiver.isNetworkAvailable();
	}

	@Override public void finish() {
		super.finish();
	}

	protected Handler progressBarHideHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// Any message sent to this handler, whatever its what, starts the fade and sets the
			// bar to GONE.
			progressBar.startAnimation(progressBarHideAnimation);
			progressBar.setVisibility(View.GONE);
		}
	};
}
