/*
 * Tracks one running study record in URecordManager.current and keeps finished records in a
 * private SharedPreferences file named study_record. The finished records are stored as one JSON
 * array string per course id. createRecord starts the running record, and saveRecord appends its
 * nid and elapsed milliseconds to that course's array. getDRecords reads the array back, and
 * getURecordColls reports the running record with a freshly computed duration. saveRecord does not
 * clear current; URecordManager.resetRecord does that after saving.
 */
package elearning.base.course.more.studyrecord.manager;

import android.content.Context;
import android.content.SharedPreferences;

import elearning.base.common.App;
import elearning.base.course.courseware.Branch;
import elearning.base.course.more.studyrecord.model.DRecord;
import elearning.base.course.more.studyrecord.model.URecordColl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts, saves and reads study records; saved records live in the app's local store, per course.
 */
public class StudyRecordAction {
	private static SharedPreferences store(Context context) {
		return context.getSharedPreferences("study_record", Context.MODE_PRIVATE);
	}

	/**
	 * Replaces any running record without saving it; a branch whose needRecord is false leaves the
	 * current record untouched.
	 */
	public void createRecord(Branch branch) {
		if (branch.needRecord) {
			URecordManager.current = new URecordColl(branch.id, App.getCurCourseId(), branch.courseWareType);
		}
	}

	/** Stores the running record, with the time spent so far, under its course. */
	public void saveRecord(Context context) {
		URecordColl record = URecordManager.current;
		if (record == null) {
			return;
		}
		try {
			String key = String.valueOf(record.courseId);
			// A course with nothing saved yet starts from an empty array, so its first save writes
			// a one-element array.
			JSONArray records = new JSONArray(store(context).getString(key, "[]"));
			// The duration is computed at save time: a record started at 1000 and saved at 61000
			// is stored as 60000.
			records.put(new JSONObject().put("nid", record.nid).put("duration",
					System.currentTimeMillis() - record.startTime));
			// commit writes synchronously, so the array is on disk before saveRecord returns.
			store(context).edit().putString(key, records.toString()).commit();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public List<DRecord> getDRecords(Context context, String courseId) {
		List<DRecord> list = new ArrayList<DRecord>();
		try {
			JSONArray records = new JSONArray(store(context).getString(courseId, "[]"));
			for (int i = 0; i < records.length(); i++) {
				JSONObject record = records.getJSONObject(i);
				list.add(new DRecord(record.getString("nid"), record.getLong("duration")));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return list;
	}

	public List<URecordColl> getURecordColls(Context context, String courseId) {
		List<URecordColl> list = new ArrayList<URecordColl>();
		URecordColl record = URecordManager.current;
		// Only the running record of the requested course is returned, so the list holds zero or
		// one element, and that record's duration field is overwritten on each call.
		if (record != null && courseId.equals(record.courseId)) {
			record.duration = System.currentTimeMillis() - record.startTime;
			list.add(record);
		}
		return list;
	}
}
