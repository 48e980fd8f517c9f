package elearning;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import elearning.base.framework.ui.page.MenuPage;
import elearning.base.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command, not a test: runs the app in Robolectric against the stub server and prints the
 * screen. mvn -B -ntp test -Dtest=StartApp [-Dlogin=zhangsan -Dpassword=123456]
 */
public class StartApp extends AppRunner {
	@Test
	public void start() throws Exception {
		String loginId = System.getProperty("login");
		if (loginId == null) {
			print(Robolectric.buildActivity(LoginActivity.class).setup().get().getWindow().getDecorView());
		} else {
			signIn(loginId, System.getProperty("password", ""));
			waitFor(() -> ((MenuPage) page()).listView.getCount() > 0);
			print(main.getWindow().getDecorView());
		}
	}

	static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			System.out.println(text.getText().length() > 0 ? text.getText() : "(" + text.getHint() + ")");
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
