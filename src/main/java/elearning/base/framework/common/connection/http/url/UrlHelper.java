/*
 * Each method returns the base address URL_UFS followed by a fixed path; for example,
 * getNewsListUrl gives URL_UFS plus /News/GetNewsList, which NewsListPage posts to.
 */
package elearning.base.framework.common.connection.http.url;

import static elearning.base.common.config.environment.AppBuildConfig.URL_UFS;

public class UrlHelper {
	public static String getLoginUrl() {
		return URL_UFS + "/Account/Login";
	}

	public static String getCourseListUrl() {
		return URL_UFS + "/Course/GetCourseList";
	}

	public static String getTopicListUrl() {
		return URL_UFS + "/Forum/GetTopicList";
	}

	public static String getTopicDetailUrl() {
		return URL_UFS + "/Forum/GetTopicDetail";
	}

	public static String getCreateTopicUrl() {
		return URL_UFS + "/Forum/CreateTopic";
	}

	public static String getReplyTopicUrl() {
		return URL_UFS + "/Forum/ReplyTopic";
	}

	public static String getNewsListUrl() {
		return URL_UFS + "/News/GetNewsList";
	}

	public static String getLineMessageUrl() {
		return URL_UFS + "/Message/GetUnreadMessages";
	}

	public static String getVersionUrl() {
		return URL_UFS + "/App/GetVersion";
	}

	public static String getEventUrl() {
		return URL_UFS + "/App/ReportEvent";
	}

	/** The login id, then "&pwd=" and the password, follow. */
	public static String getPersonURL() {
		// Unlike the other methods, this returns only a prefix that ends in "uid=", so the caller
		// must append the id and the "&pwd=" part before the address is usable.
		return URL_UFS + "/Person/Info?uid=";
	}
}
