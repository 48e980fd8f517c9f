/*
 * Checks the server for a newer app version off the main thread. When the server's version code
 * beats the installed one, it asks on the main thread whether to open the download link. run posts
 * the session key, reads Data.VersionCode and Data.DownloadUrl from the answer and hands the URL
 * to the dialog; the positive button opens it with whatever app views that link.
 */
package elearning.base.more.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import elearning.base.common.App;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UrlHelper;
import elearning.base.util.dialog.DialogListener;
import elearning.base.util.dialog.DialogUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

import java.util.Collections;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Asks the server for the newest version and offers its download when it is newer than this app.
 */
public class Updater extends WorkerTask {
	private final Activity activity;

	public Updater(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Started on the main thread, the task reschedules itself on the pool and returns, so the
		// network call below always runs on a worker thread.
		if (activity.getMainLooper().isCurrentThread()) {
			ThreadProvider.getInstance().scheduleTask(this);
			return;
		}
		ResponseInfo response = CSInteraction.getInstance().post(UrlHelper.getVersionUrl(),
				new UFSParams(UFSParams.ParamType.JSON, Collections.singletonList(
						new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()))));
		try {
			JSONObject data = new JSONObject(response.responseString).getJSONObject("Data");
			final String url = data.getString("DownloadUrl");
			// Installed version code: e.g. server 2 against installed 1 passes the check below and
			// offers the update, while equal codes offer nothing.
			int current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
			if (data.getInt("VersionCode") > current) {
				// The dialog must be built on the main thread, while this code runs on a worker.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showUpdateDialog(url);
					}
				});
			}
		} catch (Exception e) {
			// no answer: no update offered
		}
	}

	private void showUpdateDialog(final String url) {
		DialogUtil dialog = new DialogUtil(activity);
		dialog.setMessage("发现新版本，是否更新？");
		dialog.setPositiveButton("更新");
		dialog.setCancelButton("取消");
		dialog.setDialogListener(new DialogListener() {
			@Override
			public void positive(Dialog d) {
				d.cancel();
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}

			@Override
			public void cancel(Dialog d) {
				d.cancel();
			}
		});
		dialog.showDialog();
	}
}
