/*
 * Loads one page of a course's forum topics. getResponseString posts the session key, the current
 * course id and the paging values to the topic list URL. parse then maps each element of
 * Data.TopicList to a DiscussItem. The course comes from the global App.currentCourse, so it must
 * be set before a request. Small static helpers forward to ParserJSONUtil, so parse reads like a
 * field map.
 */
package elearning.course.discuss.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import elearning.base.common.App;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UrlHelper;
import elearning.base.util.parse.ParserJSONUtil;
import elearning.course.discuss.model.DiscussItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:课程帖子列表管理
 */
public class DiscussManager extends AbstractManager<List<DiscussItem>> {

    public DiscussManager(Context context) {
        super(context);
    }

    protected String getResponseString(Bundle data) {
        ResponseInfo responseInfo = CSInteraction.getInstance().post(UrlHelper.getTopicListUrl(),
                new UFSParams(UFSParams.ParamType.JSON, this.getParams(data)));
        // A non-OK response becomes null instead of a body.
        return responseInfo.isResponseOK() ? responseInfo.responseString : null;
    }

    protected List<BasicNameValuePair> getParams(Bundle data) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
        params.add(new BasicNameValuePair("CourseId", App.currentCourse.id));
        // Page size is fixed at 20. A bundle without PageIndex requests page 0, because
        // Bundle.getInt returns 0 for a missing key.
        params.add(new BasicNameValuePair("PageSize", 20 + ""));
        params.add(new BasicNameValuePair("PageIndex", data.getInt("PageIndex") + ""));
        return params;
    }

    protected List<DiscussItem> parse(String responseString) {
        List<DiscussItem> discussList = new ArrayList<DiscussItem>();
        JSONObject jOb;
        try {
            jOb = new JSONObject(responseString).getJSONObject("Data");
            JSONArray jArr = jOb.getJSONArray("TopicList");
            int len = jArr.length();
            for (int i = 0; i < len; i++) {
                DiscussItem item = new DiscussItem();
                // getJSONObject throws if an element is not an object, and the catch below then
                // ends the whole parse.
                JSONObject jsonOb = jArr.getJSONObject(i);
                item.createdTime = getString("CreatedTime", jsonOb);
                // The server's LastPostTime and LastPostUser fields feed the item's last-reply
                // fields.
                item.lastReplyTime = getString("LastPostTime", jsonOb);
                item.isDigest = getBoolean("IsDigest", jsonOb);
                item.isTop = getBoolean("IsTop", jsonOb);
                item.isLock = getBoolean("IsLock", jsonOb);
                item.click = getInt("Click", jsonOb);
                item.id = getString("Id", jsonOb);
                item.lastReplyName = getString("LastPostUser", jsonOb);
                item.reNum = getInt("ReNum", jsonOb);
                item.title = getString("Title", jsonOb);
                // The poster name goes through getUserName, so a missing or empty value becomes a
                // plain empty string.
                item.postName = getUserName("UserName", jsonOb);
                item.datail = ParserJSONUtil.getString("Detail", jsonOb);
                discussList.add(item);
            }
        } catch (Exception e) {
            // Any missing or mistyped field in any element drops the entire page and returns null.
            // Callers must therefore tell null apart from an empty list.
            return null;
        }
        return discussList;
    }

    /**
     * TextUtils.isEmpty treats null and the empty string alike, so both come back as the empty
     * string. Non-empty names pass through unchanged.
     */
    protected String getUserName(String name, JSONObject ob) throws JSONException {
        String userName = ParserJSONUtil.getString(name, ob);
        if (TextUtils.isEmpty(userName)) {
            userName = "";
        }
        return userName;
    }

    private static String getString(String name, JSONObject ob) throws JSONException {
        return ParserJSONUtil.getString(name, ob);
    }

    private static boolean getBoolean(String name, JSONObject ob) throws Exception {
        return ParserJSONUtil.getBoolean(name, ob);
    }

    private static int getInt(String name, JSONObject ob) throws Exception {
        return ParserJSONUtil.getInt(name, ob);
    }
}
