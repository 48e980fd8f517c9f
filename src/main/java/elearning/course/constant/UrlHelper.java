/*
 * Builds the mock paper list endpoint from the configured UFS base URL.
 */
package elearning.course.constant;

import elearning.base.common.config.environment.AppBuildConfig;

public class UrlHelper {
	public static String getMockPaperList() {
		return AppBuildConfig.URL_UFS + "/Exercise/GetMockPaperList";
	}


}
