/*
 * Shows a topic's detail: a header built from DiscussListPage.curDiscuss, the paged replies loaded
 * by DiscussDetailManager, and a reply box toggled from the title bar. Submitting runs
 * ReplayManager on a worker thread and posts the result back to a main-thread Handler. A
 * successful reply sets isForcedRefresh so this list reloads. It also sets the static
 * isReplaySuccess flag so DiscussListPage reloads once when shown again. isSameContent compares
 * topic ids so the base page can see whether a different topic was opened.
 */
package elearning.course.discuss.page;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import edu.www.scdx.R;

import elearning.base.common.App;
import elearning.base.common.view.listpage.BasicListPage;
import elearning.base.common.view.listpage.adapter.BasicAdapter;
import elearning.base.common.view.listpage.task.BasicUpdateTask;
import elearning.base.common.view.webview.WebViewSetting;
import elearning.base.course.disscuss.view.ElementDiscussDetailView;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.DateUtil;
import elearning.base.util.ToastUtil;
import elearning.course.discuss.manager.DiscussDetailManager;
import elearning.course.discuss.manager.ReplayManager;
import elearning.course.discuss.model.DiscussItem;
import elearning.course.discuss.model.DiscussReply;
import elearning.course.discuss.task.DiscussDetailUpdateTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailListPage extends BasicListPage<DiscussReply> {

	private RelativeLayout replyContainer;
	private EditText replyContent;
	private TextView submit;
	protected TextView postdetail_title;
	/**
	 * Caches each row's view by reply id, so each row is built once and reused on later getView
	 * calls. The cache lasts as long as the page instance.
	 */
	private Map<String, View> adapterView;
	/**
	 * Prepended to every post body so that text in the WebView uses one color.
	 */
	public static final String CSS_STYLE = "<style>* {color:#434A54;}</style>";
	private static final int NET_ERROR = 0;
	private static final int SUBMIT_SUCCESS = 1;
	private static final int SUBMIT_FAILED = 2;
	private static final String TITLE = "论坛详情";
	/**
	 * Set after a successful reply and cleared in notifyDataSetChanged, so the forced reload
	 * applies to one update only.
	 */
	private boolean isForcedRefresh = false;
	private String lastDiscussId;
	/**
	 * Static so DiscussListPage can read and reset it, which means it outlives this page instance.
	 */
	public static boolean isReplaySuccess = false;

	public DetailListPage(CustomActivity customActivity) {
		super(customActivity);
		adapterView = new HashMap<String, View>();
	}

	@Override
	protected boolean isForcedRefresh() {
		return isForcedRefresh;
	}

	@Override
	protected BasicUpdateTask<DiscussReply> initTask() {
		DiscussDetailUpdateTask task = new DiscussDetailUpdateTask(mListView, mHandler, new DiscussDetailManager(
				customActivity));
		task.setListPage(this);
		return task;
	}

	@Override
	protected boolean isSameContent() {
		// Reading the id also records it, so a second call for the same topic returns true. The
		// call therefore has a side effect.
		String newId = DiscussListPage.curDiscuss.id;
		boolean isSame = TextUtils.equals(newId, lastDiscussId);
		lastDiscussId = newId;
		return isSame;
	}

	@Override
	public boolean onRightElementPressed() {
		// Toggles the reply box. Hiding it clears focus and calls closeBoard. Showing it requests
		// focus on the editor before openBoard, so the keyboard targets the editor.
		boolean isShow = replyContainer.getVisibility() == View.VISIBLE;
		if (isShow) {
			closeBoard();
			replyContent.clearFocus();
			replyContainer.setVisibility(View.GONE);
		} else {
			replyContainer.setVisibility(View.VISIBLE);
			replyContent.requestFocus();
			openBoard();
		}
		return super.onRightElementPressed();
	}

	@Override
	public boolean onLeftElementPressed() {
		closeReplyWindow();
		return super.onLeftElementPressed();
	}

	@Override
	public boolean onBackKeyDown() {
		closeReplyWindow();
		return super.onBackKeyDown();
	}

	/**
	 * Hides the reply box on back or left-element navigation, without calling closeBoard.
	 */
	protected void closeReplyWindow() {
		boolean isShow = replyContainer.getVisibility() == View.VISIBLE;
		if (isShow) {
			replyContent.clearFocus();
			replyContainer.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initTitle() {
		title = TITLE;
	}

	protected void bindView() {
		super.bindView();
		titleBarStyle.rightElementStyle = TitleBarStyle.TEXT;
		titleBarStyle.rightElementBody = "回帖";
		replyContainer = (RelativeLayout) findViewById(R.id.replay_container);
		replyContent = (EditText) findViewById(R.id.replay_content);
		submit = (TextView) findViewById(R.id.submit_image);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void sendReplay() {
		showLoadingView("正在提交……");
		// With no network, the error message is posted at once and no thread starts. The handler
		// still hides the loading view.
		if (!NetworkReceiver.isNetworkAvailable()) {
			handler.sendEmptyMessage(NET_ERROR);
		} else {
			new Thread() {

				@Override
				public void run() {
					// These bundle keys match the ones ReplayManager's getParams reads.
					Bundle bundle = new Bundle();
					bundle.putString("Content", replyContent.getText().toString());
					bundle.putString("TopicId", DiscussListPage.curDiscuss.id);
					// getDataFromServer does network I/O, which is why this runs on a separate
					// thread and reports back only through the handler.
					boolean isSuccess = new ReplayManager().getDataFromServer(bundle);
					handler.sendEmptyMessage(isSuccess ? SUBMIT_SUCCESS : SUBMIT_FAILED);
				}
			}.start();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			// Every message hides the loading view that sendReplay showed, whatever the outcome.
			super.dispatchMessage(msg);
			hideLoadingView();
			switch (msg.what) {
			case NET_ERROR:
				customActivity.showTipsDialogWithGoBack("网络状态异常，请稍后尝试！", DetailListPage.this);
				break;
			case SUBMIT_SUCCESS:
				replyContent.setText(null);
				ToastUtil.toast(customActivity, R.string.bbs_msg7);
				closeBoard();
				// Both flags drive reloads: this one for show() below, and the static one for the
				// topic list.
				isForcedRefresh = true;
				isReplaySuccess = true;
				show();
				break;
			case SUBMIT_FAILED:
				ToastUtil.toast(customActivity, R.string.bbs_msg8);
				closeBoard();
				break;
			default:
				break;
			}
		}
	};

	private void submit() {
		String content = replyContent.getText().toString();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.toast(this.customActivity, R.string.bbs_error_msg7);
			return;
		} else if (TextUtils.isEmpty(content.trim())) {
			ToastUtil.toast(this.customActivity, R.string.bbs_error_msg7);
			return;
		} else {
			this.sendReplay();
		}
	}

	@Override
	protected void onListItemClick(int position) {
	}

	@Override
	protected boolean onListItemLongClick(int position) {
		return false;
	}

	@Override
	protected BasicAdapter<DiscussReply> getAdapter() {
		return new DetailAdapter(mSourceList);
	}

	public class DetailAdapter extends BasicAdapter<DiscussReply> {

		DetailAdapter(List<DiscussReply> sourceList) {
			this.mSourceList = sourceList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			String id = mSourceList.get(position).id;
			// The row at position 0 is the topic header built from curDiscuss, not from that
			// reply's own fields. Later rows get ElementDiscussDetailView. convertView is ignored
			// because cached views are returned. Two entries with the same id would share one
			// view.
			if (!adapterView.containsKey(id)) {
				if (position == 0) {
					adapterView.put(id, getHeadView());
				} else {
					ElementDiscussDetailView elementView = new ElementDiscussDetailView(null,
							mSourceList.get(position), position, customActivity);
					adapterView.put(id, elementView);
				}
			}
			return adapterView.get(id);
		}
	}

	private View getHeadView() {
		View v = LayoutInflater.from(customActivity).inflate(R.layout.course_discuss_headview, null);
		// Kept as a field because initView writes the title through it.
		postdetail_title = (TextView) v.findViewById(R.id.tv_post_title);// 主题
		TextView tv_postsender = (TextView) v.findViewById(R.id.tv_postsender);
		TextView tv_post_sign = (TextView) v.findViewById(R.id.tv_post_sign);
		TextView tv_postsend_time = (TextView) v.findViewById(R.id.tv_postsend_time);
		LinearLayout tv_postdetail_content = (LinearLayout) v.findViewById(R.id.tv_postdetail_content);
		WebView wv = new WebView(customActivity);
		wv.setScrollbarFadingEnabled(true);
		WebViewSetting.set(wv);
		initView(tv_postsender, tv_post_sign, tv_postsend_time, wv);
		RelativeLayout.LayoutParams linParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// Clears the container before adding the new WebView, so only one body is shown.
		tv_postdetail_content.removeAllViews();
		tv_postdetail_content.addView(wv, linParams);
		return v;
	}

	private void initView(TextView tv_postsender, TextView tv_post_sign, TextView tv_postsend_time, WebView wv) {
		DiscussItem item = DiscussListPage.curDiscuss;
		// Loading with App.getBaseURL() lets relative links and images in the body resolve against
		// that base.
		wv.loadDataWithBaseURL(App.getBaseURL(), getHtmlString(item.datail), "text/html", "utf-8", null);
		tv_post_sign.setText(" 楼主 ");
		postdetail_title.setText(Html.fromHtml(item.title));
		// Html.fromHtml strips markup and decodes entities in the poster name before it is
		// trimmed.
		tv_postsender.setText(Html.fromHtml(item.postName).toString().trim());
		setTime(tv_postsend_time);
	}

	protected String getHtmlString(String html) {
		String content;
		if (html == null) {
			content = "";
		} else {
			// Adds word-break to each inline style so long words wrap, keeping the original quote
			// character. For example, style="color:red" becomes
			// style="word-break:break-all;color:red". Tags without a style attribute are left
			// untouched.
			if (html.contains("style=")) {
				html = html.replaceAll("style=([\"'])", "style=$1word-break:break-all;");
			}
			content = html;
		}
		// A null body yields only the CSS prefix.
		content = CSS_STYLE + content;
		return content;
	}

	protected void setTime(TextView time) {
		// The server's creation-time string is converted to milliseconds and then formatted for
		// display.
		time.setText(DateUtil.getDateTimeFromMillis(DateUtil.transServerData2Long(DiscussListPage.curDiscuss.createdTime)));
	}

	@Override
	protected void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// Clearing the flag here limits the forced reload to the update that follows a reply.
		isForcedRefresh = false;
	}
}
