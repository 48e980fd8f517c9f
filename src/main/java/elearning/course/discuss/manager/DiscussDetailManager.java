/*
 * Fetches one page of replies for a topic and turns the JSON response into DiscussReply objects.
 * getResponseString posts getParams to the topic detail URL, and parse then reads the replies from
 * Data.TopicList in that body. The topic id and the page index come from the caller's bundle.
 */
package elearning.course.discuss.manager;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import elearning.base.common.App;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UrlHelper;
import elearning.base.util.parse.ParserJSONUtil;
import elearning.course.discuss.model.DiscussReply;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class DiscussDetailManager extends AbstractManager<List<DiscussReply>> {

	public DiscussDetailManager(Context context) {
		super(context);
	}

	protected String getResponseString(Bundle data) {
		ResponseInfo responseInfo = CSInteraction.getInstance().post(UrlHelper.getTopicDetailUrl(),
				new UFSParams(UFSParams.ParamType.JSON, this.getParams(data)));
		// A non-OK response yields null rather than a body.
		return responseInfo.isResponseOK() ? responseInfo.responseString : null;
	}

	protected List<BasicNameValuePair> getParams(Bundle data) {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
		params.add(new BasicNameValuePair("TopicId", data.getString("TopicId")));
		// Pages hold a fixed 20 replies. PageIndex falls back to 0 when the bundle lacks it,
		// because Bundle.getInt returns 0 for a missing key.
		params.add(new BasicNameValuePair("PageSize", 20 + ""));
		params.add(new BasicNameValuePair("PageIndex", data.getInt("PageIndex") + ""));
		return params;
	}

	protected List<DiscussReply> parse(String responseString) {
		List<DiscussReply> discussList = new ArrayList<DiscussReply>();
		JSONObject jOb;

		try {
			jOb = new JSONObject(responseString).getJSONObject("Data");
			JSONArray jArr = jOb.getJSONArray("TopicList");
			int len = jArr.length();
			for (int i = 0; i < len; i++) {
				DiscussReply reply = new DiscussReply();
				// The index stays in range, so opt always returns an element. An element that is
				// not an object fails the cast and aborts the whole parse.
				JSONObject jsonOb = (JSONObject) jArr.opt(i);
				reply.createdTime = ParserJSONUtil.getString("CreatedTime", jsonOb);
				reply.detail = ParserJSONUtil.getString("Detail", jsonOb);
				reply.floorTh = ParserJSONUtil.getString("FloorTh", jsonOb);
				reply.id = ParserJSONUtil.getString("Id", jsonOb);
				reply.title = ParserJSONUtil.getString("Title", jsonOb);
				// A reply without a UserInfo object throws here, and the catch below then discards
				// the whole page, not just this reply.
				JSONObject submitterInfo = jsonOb.getJSONObject("UserInfo");
				reply.userName = ParserJSONUtil.getString("Name", submitterInfo);
				discussList.add(reply);
			}
		} catch (Exception e) {
			Log.e("DiscussDetailManager", "parse error", e);
			// Null signals a parse failure, which is different from an empty list for a page with
			// no replies.
			return null;
		}
		return discussList;
	}
}
