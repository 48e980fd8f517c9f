/*
 * Tab activity whose only starting page is a three-row menu. The first row opens page 805, the
 * second logs out, and the third asks to close the app, both through MainActivity.instance.
 */
package elearning.base.more;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import elearning.base.MainActivity;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.MenuPage;

import java.util.Arrays;

/**
 * 更多: personal info, logout and exit.
 */
public class MoreActivity extends CustomActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MenuPage menu = new MenuPage(this, "更多", Arrays.asList("个人信息", "退出登录", "退出"),
				new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						if (position == 0) {
							openNewPage(805);
						} else if (position == 1) {
							MainActivity.instance.loginout();
						} else {
							MainActivity.instance.showCloseDialog();
						}
					}
				});
		// Marked as the first page, so its title bar shows no back element.
		menu.setFirstPage(true);
		openPage(menu);
	}
}
