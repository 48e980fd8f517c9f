/*
 * Base for classes that fetch one kind of data and turn it into T. Subclasses override
 * getResponseString to perform the request and parse to read the text. getDataFromServer passes
 * the answer straight to parse. getDataServerPriority caches each successful answer in
 * UserReqCache and falls back to the cached text when the request gives null.
 */
package elearning.base.framework.common.connection;

import android.content.Context;
import android.os.Bundle;

import elearning.base.common.App;
import elearning.base.util.cache.UserReqCache;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Fetches one kind of data from the server and parses it; parse gets null when the call failed.
 */
public abstract class AbstractManager<T> {
	protected Context context;

	public AbstractManager() {
	}

	public AbstractManager(Context context) {
		this.context = context;
	}

	/** The server's answer, or null when the call failed. */
	protected String getResponseString(Bundle data) {
		// The base performs no request, so without an override every call parses null.
		return null;
	}

	protected abstract T parse(String responseString);

	/** Adds the bundle's value of the name as a parameter of the same name. */
	protected void addParam(Bundle data, List<BasicNameValuePair> params, String name) {
		params.add(new BasicNameValuePair(name, data.getString(name)));
	}

	public T getDataFromServer(Bundle data) {
		return parse(getResponseString(data));
	}

	/** The server's answer first; when the call fails, the last good answer to the same request. */
	public T getDataServerPriority(Bundle data) {
		// The key joins the class name, the current course id and the bundle's text form, so the
		// same request made in another course or with other parameters is cached separately.
		String key = getClass().getName() + App.getCurCourseId() + data;
		String response = getResponseString(data);
		if (response != null) {
			UserReqCache.put(key, response);
		} else {
			// When nothing was cached, whatever UserReqCache.get returns goes to parse as is, so
			// parse must cope with it.
			response = UserReqCache.get(key);
		}
		return parse(response);
	}
}
