/*
 * Carries an HTTP status and a body. isResponseOK accepts only status 200 with a non-null body, so
 * the -1 failure from CSInteraction and any other status both count as failure.
 */
package elearning.base.framework.common.connection.http;

public class ResponseInfo {
	public final int statusCode;
	public final String responseString;

	public ResponseInfo(int statusCode, String responseString) {
		this.statusCode = statusCode;
		this.responseString = responseString;
	}

	public boolean isResponseOK() {
		return statusCode == 200 && responseString != null;
	}
}
