/*
 * Base view for one screen: a vertical LinearLayout bound to its CustomActivity, with a title bar
 * style and hooks that the activity calls. The focus hooks and press handlers do nothing by
 * default. Subclasses override them, and return true from the boolean handlers to stop the
 * activity's default action. The helpers show or hide a loading view and open or close the soft
 * keyboard.
 */
package elearning.base.framework.ui.page;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import elearning.base.MainActivity;
import elearning.base.common.view.loadingview.LoadingViewManager;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;

/**
 * One screen of a tab; CustomActivity keeps them in a stack.
 */
public class Page extends LinearLayout {
	public CustomActivity customActivity;
	public String title;
	/**
	 * The default style has an empty title, a back element on the left and nothing on the right.
	 */
	public TitleBarStyle titleBarStyle = new TitleBarStyle("");

	public Page(CustomActivity customActivity) {
		super(customActivity);
		this.customActivity = customActivity;
		setOrientation(VERTICAL);
	}

	/** The page is shown on top. */
	public void receiveFocus() {
	}

	/** Another page covers this one, or it is left. */
	public void loseFocus() {
	}

	/** Each of these returns true when the page has handled the press itself. */
	public boolean onLeftElementPressed() {
		return false;
	}

	public boolean onRightElementPressed() {
		return false;
	}

	public boolean onBackKeyDown() {
		return false;
	}

	public void onRightDropDown() {
	}

	public void onEditChanged(CharSequence s) {
	}

	public void setFirstPage(boolean isFirstPage) {
		if (isFirstPage) {
			// Hides the back element on the first page of a stack, where going back does nothing;
			// the current style object is changed in place.
			titleBarStyle.leftElementStyle = TitleBarStyle.NONE;
		}
	}

	public void updateTitleBar(TitleBarStyle style) {
		titleBarStyle = style;
		// Only the top page changes the visible bar; a covered page's new style appears when the
		// page regains focus.
		if (customActivity.getCurrentPage() == this) {
			MainActivity.instance.changeTitleBarStyle(style);
		}
	}

	public void showLoadingView(String message) {
		LoadingViewManager.getIntance().make(this, message).show();
	}

	public void hideLoadingView() {
		LoadingViewManager.getIntance().make(this, null).hide();
	}

	private InputMethodManager inputMethodManager() {
		return (InputMethodManager) customActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public void openBoard() {
		// SHOW_FORCED toggles the keyboard, so a call while the keyboard is already shown can
		// close it.
		inputMethodManager().toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	public void closeBoard() {
		// Needs the page attached to a window, because hiding uses this view's window token.
		inputMethodManager().hideSoftInputFromWindow(getWindowToken(), 0);
	}
}
