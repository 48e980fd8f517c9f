/*
 * Builds one equal-width text tab per configured item and tags each tab with its item id. A tap,
 * or init itself, calls setPressed, which colors the matching tab and reports the id to the
 * listener. Because init presses the first item, the listener must be set before init to hear that
 * selection.
 */
package elearning.base.framework.ui.tabview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import elearning.base.common.config.features.AppConfig;

import java.util.List;

/**
 * The bottom tabs: one per configured item; the pressed one is marked and reported.
 */
public class TabItemContainer extends LinearLayout {
	private OnTabChangedListener listener;

	public interface OnTabChangedListener {
		void changed(int itemId);
	}

	public TabItemContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTabChangedListener(OnTabChangedListener listener) {
		this.listener = listener;
	}

	public void init(List<AppConfig.Item> items) {
		removeAllViews();
		for (final AppConfig.Item item : items) {
			TextView tab = new TextView(getContext());
			tab.setText(item.name);
			// The id is stored as a boxed Integer tag, which setPressed compares with equals.
			tab.setTag(item.id);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 24, 0, 24);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setPressed(item.id);
				}
			});
			// A zero width with weight 1 splits the width equally, so three items each get a
			// third.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		if (!items.isEmpty()) {
			setPressed(items.get(0).id);
		}
	}

	public void setPressed(int itemId) {
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			// itemId is boxed for equals, so equal ids match; an id with no tab unselects every
			// tab but is still reported.
			boolean pressed = tab.getTag().equals(itemId);
			tab.setSelected(pressed);
			tab.setTextColor(pressed ? Color.WHITE : Color.DKGRAY);
			tab.setBackgroundColor(pressed ? Color.rgb(0x1E, 0x6F, 0xB8) : Color.rgb(0xEE, 0xEE, 0xEE));
		}
		if (listener != null) {
			listener.changed(itemId);
		}
	}
}
