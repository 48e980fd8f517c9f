/*
 * Holds the name-value pairs of one request and renders them as a JSON request body.
 */
package elearning.base.framework.common.connection.http;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parameters of a UFS call and the form they are sent in.
 */
public class UFSParams {
	public enum ParamType {
		JSON
	}

	public final ParamType type;
	private final List<BasicNameValuePair> params;

	public UFSParams(ParamType type, List<BasicNameValuePair> params) {
		this.type = type;
		this.params = params;
	}

	/**
	 * Each pair becomes a string member of one flat JSON object, and a repeated name keeps its
	 * last value: pairs A=1 then A=2 give {"A":"2"}.
	 */
	public String getBody() throws JSONException {
		JSONObject body = new JSONObject();
		for (BasicNameValuePair pair : params) {
			body.put(pair.getName(), pair.getValue());
		}
		return body.toString();
	}
}
