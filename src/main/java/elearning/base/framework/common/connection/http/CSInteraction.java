/*
 * Sends a JSON body by POST and returns the status code and body text as a ResponseInfo, through
 * one shared instance. Any exception is logged and turned into status -1 with a null body. Callers
 * therefore learn of failure only through ResponseInfo, never through a thrown exception.
 */
package elearning.base.framework.common.connection.http;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Client-server interaction: posts UFS parameters to the server.
 */
public class CSInteraction {
	private static final CSInteraction instance = new CSInteraction();

	public static CSInteraction getInstance() {
		return instance;
	}

	public ResponseInfo post(String url, UFSParams params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write(params.getBody().getBytes("UTF-8"));
			out.close();
			int code = connection.getResponseCode();
			// Statuses of 400 and above are read from the error stream, which can be null; the
			// loop then reads nothing, and the body is an empty string.
			InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// read returns -1 at the end of the stream, and the condition also stops on a
			// zero-length read.
			for (int n; in != null && (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			connection.disconnect();
			// The bytes are decoded as UTF-8 only after all chunks are joined, so a multi-byte
			// character split across two 4096-byte reads stays whole.
			return new ResponseInfo(code, bytes.toString("UTF-8"));
		} catch (Exception e) {
			Log.e("CSInteraction", url, e);
			return new ResponseInfo(-1, null);
		}
	}
}
