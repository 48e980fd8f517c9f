/*
 * Keeps a stack of Page views for one tab and shows the top page as the content view. openPage and
 * goBack move focus: the covered or popped page gets loseFocus, while the new top gets
 * receiveFocus and sends its title bar style to MainActivity.instance. Focus is given only while
 * the activity is resumed; otherwise onResume gives it later. Back keys, title bar presses and
 * edit changes reach the top page first.
 */
package elearning.base.framework.ui;

import android.app.Dialog;
import android.view.KeyEvent;

import elearning.PageConstructor;
import elearning.base.MainActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.util.dialog.DialogListener;
import elearning.base.util.dialog.DialogUtil;

import java.util.Stack;

/**
 * A tab's activity: shows the top of a stack of pages; back pops it.
 */
public class CustomActivity extends ElearningActivity {
	private final Stack<Page> pages = new Stack<Page>();
	/**
	 * Pages opened while the activity is paused, such as the first page pushed from onCreate, get
	 * their focus in onResume instead.
	 */
	private boolean resumed;

	public void openNewPage(int pageId) {
		Page page = new PageConstructor().getPage(pageId, this);
		if (page != null) {
			openPage(page);
		}
	}

	public void openPage(Page page) {
		if (!pages.isEmpty()) {
			pages.peek().loseFocus();
		}
		pages.push(page);
		setContentView(page);
		if (resumed) {
			focus(page);
		}
	}

	public Page getCurrentPage() {
		return pages.isEmpty() ? null : pages.peek();
	}

	/** Pops the top page; false when it is the first one. */
	public boolean goBack() {
		// The bottom page is never popped, so with one page goBack returns false and the back key
		// is reported as unhandled.
		if (pages.size() < 2) {
			return false;
		}
		pages.pop().loseFocus();
		setContentView(pages.peek());
		focus(pages.peek());
		return true;
	}

	private void focus(Page page) {
		page.receiveFocus();
		// MainActivity.instance must be non-null whenever a page gains focus.
		MainActivity.instance.changeTitleBarStyle(page.titleBarStyle);
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		if (!pages.isEmpty()) {
			focus(pages.peek());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && !pages.isEmpty()) {
			// The page sees the back key first, and the stack is popped only when the page returns
			// false.
			return pages.peek().onBackKeyDown() || goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onLeftElementPressed() {
		// The left element goes back unless the page handles the press itself; on the first page
		// goBack does nothing.
		if (!pages.isEmpty() && !pages.peek().onLeftElementPressed()) {
			goBack();
		}
	}

	public void onRightElementPressed() {
		if (!pages.isEmpty()) {
			pages.peek().onRightElementPressed();
		}
	}

	public void onRightDropDown() {
		if (!pages.isEmpty()) {
			pages.peek().onRightDropDown();
		}
	}

	public void onEditChanged(CharSequence s) {
		if (!pages.isEmpty()) {
			pages.peek().onEditChanged(s);
		}
	}

	/** Shows the tip; its button leaves the page if it is still on top. */
	public void showTipsDialogWithGoBack(String tips, final Page page) {
		DialogUtil dialog = new DialogUtil(this);
		dialog.setMessage(tips);
		dialog.setPositiveButton("确定");
		dialog.setDialogListener(new DialogListener() {
			@Override
			public void positive(Dialog d) {
				d.cancel();
				// The identity check stops a late tap from popping a different page that was
				// opened after the dialog appeared.
				if (getCurrentPage() == page) {
					goBack();
				}
			}

			@Override
			public void cancel(Dialog d) {
				d.cancel();
			}
		});
		dialog.showDialog();
	}
}
