/*
 * Posts a new forum topic for the current course. The base class sends these parameters to the
 * create-topic URL and reports success as a Boolean. The course comes from the global
 * App.currentCourse, so it must be set before a call.
 */
package elearning.course.discuss.manager;

import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.framework.common.connection.http.url.UrlHelper;
import elearning.course.discuss.manager.base.BaseTopicManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CreateManager extends BaseTopicManager {

	@Override
	protected List<BasicNameValuePair> getParams(Bundle data) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
		params.add(new BasicNameValuePair("CourseId", App.currentCourse.id));
		addParam(data, params, "Title");
		addParam(data, params, "Content");
		// getIpAddress opens a socket, so building these parameters does network I/O. If the
		// lookup fails, a fixed default string is sent instead.
		params.add(new BasicNameValuePair("IPAddress", getIpAddress()));
		return params;
	}

	@Override
	protected String getUrl() {
		return UrlHelper.getCreateTopicUrl();
	}
}
