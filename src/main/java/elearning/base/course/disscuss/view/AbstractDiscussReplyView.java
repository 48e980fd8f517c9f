/*
 * Form view that stacks a title field, a multi-line content field and a submit button, and is
 * itself the button's listener. onClick reads both texts on the UI thread and checks them in
 * order, and only then shows the page's loading line. The worker calls submit, and the outcome is
 * shown back on the UI thread.
 */
package elearning.base.course.disscuss.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.util.ToastUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

import java.util.ArrayList;

/**
 * Title and content fields with a submit button; a blank field is refused, else submit() runs off
 * the main thread and success leaves the page.
 */
public abstract class AbstractDiscussReplyView extends LinearLayout implements View.OnClickListener {
	protected Page page;
	protected CustomActivity customActivity;
	public final EditText titleEdit;
	public final EditText contentEdit;
	public final Button submitButton;

	public AbstractDiscussReplyView(Page page, CustomActivity customActivity) {
		super(customActivity);
		this.page = page;
		this.customActivity = customActivity;
		setOrientation(VERTICAL);
		titleEdit = new EditText(customActivity);
		titleEdit.setHint("标题");
		addView(titleEdit);
		contentEdit = new EditText(customActivity);
		contentEdit.setHint("内容");
		contentEdit.setMinLines(5);
		addView(contentEdit);
		submitButton = new Button(customActivity);
		submitButton.setText("发表");
		submitButton.setOnClickListener(this);
		addView(submitButton);
	}

	public String getTitle() {
		return titleEdit.getText().toString();
	}

	public String getContent() {
		return contentEdit.getText().toString();
	}

	protected abstract Boolean submit(String title, String content, ArrayList<String> tempList);

	@Override
	public void onClick(View v) {
		// Both texts are read here on the UI thread, so the worker never touches the EditTexts.
		final String title = getTitle();
		final String content = getContent();
		// Trimming makes whitespace-only input count as empty. The title is checked first, so when
		// both fields are blank only the title message appears. submit receives the untrimmed
		// texts.
		if (TextUtils.isEmpty(title.trim())) {
			ToastUtil.toast(customActivity, "标题不能为空");
		} else if (TextUtils.isEmpty(content.trim())) {
			ToastUtil.toast(customActivity, "内容不能为空");
		} else {
			page.showLoadingView("正在提交……");
			ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
				@Override
				public void run() {
					// submit receives a new, empty temp list on every click.
					final Boolean success = submit(title, content, new ArrayList<String>());
					customActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							page.hideLoadingView();
							// Comparing with Boolean.TRUE treats a null result as failure instead
							// of failing on unboxing.
							if (Boolean.TRUE.equals(success)) {
								ToastUtil.toast(customActivity, "发表成功");
								// The page is left only after success; on failure the typed text
								// stays for another try.
								customActivity.goBack();
							} else {
								ToastUtil.toast(customActivity, "发表失败，请稍后重试");
							}
						}
					});
				}
			});
		}
	}
}
