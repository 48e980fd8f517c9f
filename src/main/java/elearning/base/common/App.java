/*
 * Static global state shared across screens: the signed-in User, the current course, the course
 * entered from the course tab, and one StudyRecordAction for the whole process. getBaseURL returns
 * AppBuildConfig.URL_UFS, which stays null until an AppBuildConfig has been constructed. loginout
 * clears the user and both course fields.
 */
package elearning.base.common;

import android.content.Context;

import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.course.more.studyrecord.manager.StudyRecordAction;

/**
 * Global state of the running app: the signed-in user and the course being studied.
 */
public class App {
	public static User user;
	public static Course currentCourse;
	/** The course the user entered from the course tab. */
	public static Course eLearning;
	private static final StudyRecordAction studyRecordAction = new StudyRecordAction();

	public static String getBaseURL() {
		return AppBuildConfig.URL_UFS;
	}

	/**
	 * Returns null instead of failing when no course has been picked.
	 */
	public static String getCurCourseId() {
		return currentCourse == null ? null : currentCourse.id;
	}

	public static StudyRecordAction getStudyRecordAction() {
		return studyRecordAction;
	}

	public static void loginout(Context context) {
		user = null;
		currentCourse = null;
		eLearning = null;
	}

	/**
	 * Immutable account record built at sign-in. Its session key is what the course and message
	 * requests send as SessionKey.
	 */
	public static class User {
		private final String loginId;
		private final String password;
		private final String sessionKey;
		public final String name;

		public User(String loginId, String password, String sessionKey, String name) {
			this.loginId = loginId;
			this.password = password;
			this.sessionKey = sessionKey;
			this.name = name;
		}

		public String getLoginId() {
			return loginId;
		}

		public String getPassword() {
			return password;
		}

		public String getUFSSesstionKey() {
			return sessionKey;
		}
	}

	/**
	 * Course id and display name, as the course list request returns them.
	 */
	public static class Course {
		public final String id;
		public final String name;

		public Course(String id, String name) {
			this.id = id;
			this.name = name;
		}
	}
}
