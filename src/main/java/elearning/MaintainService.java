/*
 * Asks the server on a worker thread for the signed-in user's line messages and turns each
 * returned item into a system notification. connect() posts the session key as a JSON parameter,
 * parses the Data array into LineMessage objects and hands each one to postNotification. A tap on
 * the notification delivers the message fields as extras to MainActivity under a custom action. A
 * failed request or a malformed item stops the loop at that point, and messages already posted
 * stay shown.
 */
package elearning;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.feifanuniv.elearningmain.R;

import elearning.base.MainActivity;
import elearning.base.common.App;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UrlHelper;
import elearning.base.util.DateUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;
import elearning.entity.LineMessage;

import java.util.Collections;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the user's unread line messages and posts a notification for each; its tap opens the
 * message in the main screen.
 */
public class MaintainService {
	private static final String CHANNEL = "push";

	public void connect(final Context context) {
		// The key is read before scheduling, so the task uses the key of the user signed in at
		// call time, even if App.user changes before it runs.
		final String sessionKey = App.user.getUFSSesstionKey();
		ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
			@Override
			public void run() {
				ResponseInfo response = CSInteraction.getInstance().post(UrlHelper.getLineMessageUrl(),
						new UFSParams(UFSParams.ParamType.JSON, Collections.singletonList(
								new BasicNameValuePair("SessionKey", sessionKey))));
				try {
					JSONArray data = new JSONObject(response.responseString).getJSONArray("Data");
					// Every item is posted, whether or not HasRead is set.
					for (int i = 0; i < data.length(); i++) {
						JSONObject item = data.getJSONObject(i);
						LineMessage message = new LineMessage();
						message.id = item.getInt("Id");
						message.title = item.getString("Title");
						message.content = item.getString("Content");
						message.hasRead = item.getBoolean("HasRead");
						message.publishedTime = DateUtil.transServerData2Long(item.getString("PublishTime"));
						// The application context is passed on, so the notification does not hold
						// the caller's context.
						postNotification(context.getApplicationContext(), message);
					}
				} catch (Exception e) {
					// no answer: nothing to show
				}
			}
		});
	}

	/**
	 * The message id is both the notification id and the PendingIntent request code. A second
	 * message with the same id replaces the first notification, and FLAG_UPDATE_CURRENT refreshes
	 * the extras of the pending intent for it.
	 */
	private static void postNotification(Context context, LineMessage message) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.setAction("elearning.PUSH_MESSAGE_DETAIL_RECEIVER");
		// NEW_TASK allows starting an activity from a non-activity context. SINGLE_TOP delivers
		// the intent to a MainActivity already at the top instead of stacking a second one.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("id", message.id);
		intent.putExtra("title", message.title);
		intent.putExtra("content", message.content);
		intent.putExtra("hasRead", message.hasRead);
		intent.putExtra("publish_time", message.publishedTime);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel that already exists adds no second channel, so this can run for every
		// message.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL, "消息", NotificationManager.IMPORTANCE_DEFAULT));
		manager.notify(message.id, new Notification.Builder(context, CHANNEL)
				.setSmallIcon(R.drawable.def)
				.setContentTitle(message.title)
				.setContentText(message.content)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, message.id, intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.build());
	}
}
