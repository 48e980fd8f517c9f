/*
 * Lays out three white text elements on a colored bar, with the middle element taking the width
 * left over. updateTitleBar applies a TitleBarStyle to all three elements. A click on the left or
 * right element goes to the listener, and clicks on the middle element are ignored. dropPressed
 * and editChanged are never called from this class.
 */
package elearning.base.framework.ui.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's title bar: a left element, the title and a right element.
 */
public class TitleBar extends LinearLayout implements View.OnClickListener {
	public final TextView left;
	public final TextView middle;
	public final TextView right;
	private ElementPressedListener listener;

	public interface ElementPressedListener {
		void leftPressed();

		void rightPressed();

		void dropPressed();

		void editChanged(CharSequence s);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0x1E, 0x6F, 0xB8));
		left = add(0);
		middle = add(1);
		right = add(0);
	}

	private TextView add(int weight) {
		TextView view = new TextView(getContext());
		view.setTextColor(Color.WHITE);
		view.setTextSize(18);
		view.setGravity(Gravity.CENTER);
		view.setPadding(24, 24, 24, 24);
		view.setOnClickListener(this);
		// Weight 0 wraps the content, while weight 1 with zero width takes whatever space the side
		// elements leave.
		addView(view, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
		return view;
	}

	@Override
	public void onClick(View view) {
		if (listener != null && view == left) {
			listener.leftPressed();
		} else if (listener != null && view == right) {
			listener.rightPressed();
		}
	}

	public void setElementPressedListener(ElementPressedListener listener) {
		this.listener = listener;
	}

	public void updateTitleBar(TitleBarStyle style) {
		show(left, style.leftElementStyle, style.leftElementBody);
		show(middle, style.middleElementStyle, style.middleElementBody);
		show(right, style.rightElementStyle, style.rightElementBody);
	}

	private static void show(TextView view, int style, String body) {
		// NONE makes the element invisible but keeps its space, so the title stays in the same
		// place.
		view.setVisibility(style == TitleBarStyle.NONE ? INVISIBLE : VISIBLE);
		// BACK shows a fixed back label and ignores the body text; every other style shows the
		// body.
		view.setText(style == TitleBarStyle.BACK ? "返回" : body);
	}
}
