/*
 * Opens with a menu page of course names that starts empty and fills once a worker thread has
 * fetched the course list. Picking a course stores it as App.currentCourse and App.eLearning and
 * opens a second menu of the functions read from AppConfig. Picking a function opens its page by
 * the function's id. The fetched courses go to CourseFactory, whose order must match names, since
 * a tapped position indexes both lists.
 */
package elearning.base.course;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import config.CourseFactory;

import elearning.base.common.App;
import elearning.base.common.config.features.AppConfig;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UrlHelper;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.MenuPage;
import elearning.base.util.ToastUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的课程: the user's courses; a picked course shows its functions, which open their pages.
 */
public class MyCourseActivity extends CustomActivity {
	/**
	 * Passed to the course menu and refilled in place, not replaced, so the menu keeps reading
	 * this same list.
	 */
	private final List<String> names = new ArrayList<String>();
	private MenuPage coursePage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		coursePage = new MenuPage(this, "我的课程", names, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes CourseFactory's list, which holds the same courses in the
				// same order as names.
				App.currentCourse = CourseFactory.getCourses().get(position);
				App.eLearning = App.currentCourse;
				openCourse();
			}
		});
		coursePage.setFirstPage(true);
		openPage(coursePage);
		loadCourses();
	}

	private void openCourse() {
		// Captured by the listener below, so a tapped position indexes the same list the names
		// were built from.
		final List<AppConfig.Item> functions = AppConfig.getCourseFunctions();
		List<String> functionNames = new ArrayList<String>();
		for (AppConfig.Item function : functions) {
			functionNames.add(function.name);
		}
		openPage(new MenuPage(this, App.currentCourse.name, functionNames, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The function's id is the page id handed to openNewPage.
				openNewPage(functions.get(position).id);
			}
		}));
	}

	private void loadCourses() {
		ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
			@Override
			public void run() {
				final List<App.Course> courses = fetchCourses();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// On failure the menu keeps what it showed before, and a toast reports the
						// failure.
						if (courses == null) {
							ToastUtil.toast(MyCourseActivity.this, "课程加载失败");
							return;
						}
						// Both lists are updated together on the UI thread, so no tap can see one
						// updated without the other.
						CourseFactory.setCourses(courses);
						names.clear();
						for (App.Course course : courses) {
							names.add(course.name);
						}
						((ArrayAdapter<?>) coursePage.listView.getAdapter()).notifyDataSetChanged();
					}
				});
			}
		});
	}

	/**
	 * Runs on the worker thread. It returns null on any request or parse failure, including a
	 * missing Data array, and an empty list when Data is empty.
	 */
	private static List<App.Course> fetchCourses() {
		ResponseInfo response = CSInteraction.getInstance().post(UrlHelper.getCourseListUrl(),
				new UFSParams(UFSParams.ParamType.JSON, Collections.singletonList(
						new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()))));
		try {
			JSONArray data = new JSONObject(response.responseString).getJSONArray("Data");
			List<App.Course> courses = new ArrayList<App.Course>();
			for (int i = 0; i < data.length(); i++) {
				// Each item must carry Id and Name; one item without them fails the whole fetch.
				courses.add(new App.Course(data.getJSONObject(i).getString("Id"), data.getJSONObject(i).getString("Name")));
			}
			return courses;
		} catch (Exception e) {
			return null;
		}
	}
}
