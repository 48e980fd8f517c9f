/*
 * Sends start and close events to the server on a pool thread, each carrying the signed-in user's
 * session key and the event name. The server's answer is not read.
 */
package elearning.data;

import elearning.base.common.App;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UrlHelper;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;

/**
 * Reports the app's start and close to the server.
 */
public class EventManager {
	private static final EventManager instance = new EventManager();

	public static EventManager getInstance() {
		return instance;
	}

	public void onAppStart() {
		report("AppStart");
	}

	public void onAppClose() {
		report("AppClose");
	}

	private void report(final String event) {
		// Nothing is sent when no user is signed in.
		if (App.user == null) {
			return;
		}
		// Read now, on the caller's thread, so an event reported just before logout still carries
		// the key after App.user is cleared.
		final String sessionKey = App.user.getUFSSesstionKey();
		ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
			@Override
			public void run() {
				CSInteraction.getInstance().post(UrlHelper.getEventUrl(), new UFSParams(UFSParams.ParamType.JSON,
						Arrays.asList(new BasicNameValuePair("SessionKey", sessionKey),
								new BasicNameValuePair("EventType", event))));
			}
		});
	}
}
