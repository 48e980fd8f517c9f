/*
 * Shared request logic for forum actions that answer with a success flag. Subclasses supply the
 * URL and the parameter list, getResponseString posts them as JSON, and parse turns the reply into
 * a Boolean. getIpAddress finds the device's local address by opening an outbound socket.
 */
package elearning.course.discuss.manager.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.util.parse.ParserJSONUtil;

import java.net.Socket;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class BaseTopicManager extends AbstractManager<Boolean> {
	protected abstract String getUrl();

	protected abstract List<BasicNameValuePair> getParams(Bundle data);

	protected String getResponseString(Bundle data) {
		ResponseInfo responseInfo = CSInteraction.getInstance().post(getUrl(),
				new UFSParams(UFSParams.ParamType.JSON, this.getParams(data)));
		// On a non-OK response, the parent class's getResponseString decides the result.
		return responseInfo.isResponseOK() ? responseInfo.responseString : super.getResponseString(data);
	}

	protected String getIpAddress() {
		String ip = "192.168.0.1";
		try {
			// Connecting to a remote host on port 80 makes the OS pick the outgoing interface,
			// whose local address is then read. Any failure keeps the default string.
			Socket s = new Socket("www.baidu.com", 80);
			ip = s.getLocalAddress().toString();
			if (!TextUtils.isEmpty(ip)) {
				if (ip.startsWith("/")) {
					ip = ip.substring(1);
				}
			}
			ip = s.getLocalAddress().toString();
			s.close();
			ip = ip.substring(1);
		} catch (Exception e) {
			Log.e("getIp", "Error ip", e);
		}
		return ip;
	}

	protected Boolean parse(String responseString) {
		try {
			JSONObject jsonObject = new JSONObject(responseString);
			String resultsHR = ParserJSONUtil.getString("HR", jsonObject);
			String isSuccess = ParserJSONUtil.getString("Data", jsonObject);
			// Success needs HR equal to "0" and Data equal to True or true. For example, HR "0"
			// with Data "False" gives false. A malformed body is caught below and also gives
			// false.
			return "0".equals(resultsHR) && ("True".equals(isSuccess) || "true".equals(isSuccess));
		} catch (Exception e) {
			Log.e("parse error", "课程论坛", e);
		}
		return false;
	}
}
