/*
 * Fetches the mock paper list for the current course: getResponseString posts the session key and
 * course id as JSON to the mock paper URL, and parse turns the response's Data object into a
 * MockPaper with Gson. The parameters come from App, not from the Bundle, so a null Bundle is
 * accepted.
 */
package elearning.course.mock.manager;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;

import elearning.base.common.App;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.course.constant.UrlHelper;
import elearning.course.mock.model.MockPaper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 *  Function：模拟试题manager
 * 
 */
public class MockPaperManager extends AbstractManager<MockPaper> {
	
	public MockPaperManager(Context context) {
		super(context);
	}

	/**
	 * 获取服务器数据
	 * 
	 * @param bundle
	 * @return
	 */
	@Override
    protected String getResponseString(Bundle bundle) {
        ResponseInfo resInfo = CSInteraction.getInstance().post(UrlHelper.getMockPaperList(),
                new UFSParams(UFSParams.ParamType.JSON, getParams(bundle)));
        // A response that is not OK yields null instead of a body.
        return resInfo.isResponseOK() ? resInfo.responseString : null;
	}
    
    protected List<BasicNameValuePair> getParams(Bundle bundle){
    	List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// App.user and App.currentCourse must be set before this runs, or building the parameters
		// throws.
		params.add(new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()));
		params.add(new BasicNameValuePair("CourseId", App.currentCourse.id));
		return params;
    }

    /***
	 * 解析服务器返回数据
	 */
	@Override
	protected MockPaper parse(String respStr) {
		MockPaper coll = null;
		// Any failure, such as a null or malformed respStr or a missing Data key, is caught and
		// gives null, so callers must treat null as no data.
		try {
			 	JSONObject respObject = new JSONObject(respStr);
	            JSONObject dataObject = respObject.getJSONObject("Data");
	            coll = new Gson().fromJson(dataObject.toString(), MockPaper.class);
		} catch (Exception e) {
			coll = null;
		}
		return coll;
	}
}
