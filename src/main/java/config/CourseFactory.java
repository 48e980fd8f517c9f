/*
 * Static holder for the course list that MyCourseActivity fills after fetching it; destory() swaps
 * in a new empty list.
 */
package config;

import elearning.base.common.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the courses loaded from the server for the signed-in user.
 */
public class CourseFactory {
	private static List<App.Course> courses = new ArrayList<App.Course>();

	public static List<App.Course> getCourses() {
		return courses;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * getCourses().
	 */
	public static void setCourses(List<App.Course> list) {
		courses = list;
	}

	public static void destory() {
		courses = new ArrayList<App.Course>();
	}
}
