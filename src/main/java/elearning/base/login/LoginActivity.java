/*
 * Collects a login id and password, posts them on a worker thread and opens MainActivity when the
 * server accepts them. The JSON answer decides the outcome. HR 0 stores the session key and name
 * in App.user, any other HR shows a wrong-credentials message, and an answer that cannot be parsed
 * keeps the network error. The toast or the move to the main screen then runs on the UI thread,
 * where the login id is cached to fill in the field next time.
 */
package elearning.base.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.feifanuniv.elearningmain.R;

import elearning.base.MainActivity;
import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UrlHelper;
import elearning.base.framework.ui.ElearningActivity;
import elearning.base.util.ToastUtil;
import elearning.base.util.cache.UserCache;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Sign-in with login id and password; success opens the main screen.
 */
public class LoginActivity extends ElearningActivity {
	private EditText loginIdEdit;
	private EditText passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The build configuration is created before the layout and before any request, and the
		// instance is not kept.
		new AppBuildConfig(this);
		setContentView(R.layout.login);
		loginIdEdit = (EditText) findViewById(R.id.login_id);
		passwordEdit = (EditText) findViewById(R.id.password);
		loginIdEdit.setText(UserCache.get("loginId"));
		findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id is trimmed, but the password is sent exactly as typed, so any spaces in
				// it count.
				login(loginIdEdit.getText().toString().trim(), passwordEdit.getText().toString());
			}
		});
	}

	private void login(final String loginId, final String password) {
		// If either field is empty, a toast is shown and no request is sent.
		if (TextUtils.isEmpty(loginId) || TextUtils.isEmpty(password)) {
			ToastUtil.toast(this, "请输入用户名和密码");
			return;
		}
		ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
			@Override
			public void run() {
				ResponseInfo response = CSInteraction.getInstance().post(UrlHelper.getLoginUrl(),
						new UFSParams(UFSParams.ParamType.JSON, Arrays.asList(
								new BasicNameValuePair("LoginId", loginId),
								new BasicNameValuePair("Password", password))));
				String error = "网络异常，请稍后重试";
				try {
					// A failed post leaves responseString null, so this line throws and the catch
					// keeps the network error message.
					JSONObject answer = new JSONObject(response.responseString);
					if (answer.getInt("HR") == 0) {
						JSONObject data = answer.getJSONObject("Data");
						App.user = new App.User(loginId, password, data.getString("SessionKey"), data.getString("Name"));
						error = null;
					} else {
						error = "用户名或密码错误";
					}
				} catch (Exception e) {
					// no answer: the network error stays
				}
				final String message = error;
				// UI work has to run on the main thread, so the result crosses over as a final
				// copy of error.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (message != null) {
							ToastUtil.toast(LoginActivity.this, message);
						} else {
							// The login id is cached only after a successful login.
							UserCache.put("loginId", loginId);
							startActivity(new Intent(LoginActivity.this, MainActivity.class));
							finish();
						}
					}
				});
			}
		});
	}
}
