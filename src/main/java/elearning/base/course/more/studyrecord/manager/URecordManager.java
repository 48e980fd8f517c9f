/*
 * Holds the single running record that StudyRecordAction reads and replaces through the
 * package-private field current. resetRecord ends it, optionally saving it first through the app's
 * StudyRecordAction.
 */
package elearning.base.course.more.studyrecord.manager;

import elearning.MApplication;
import elearning.base.common.App;
import elearning.base.course.more.studyrecord.model.URecordColl;

/**
 * Holds the running study record.
 */
public class URecordManager {
	static URecordColl current;

	/** Drops the running record, saving it first when asked. */
	public static void resetRecord(boolean saveFirst) {
		// Saving must come before the null assignment, because saveRecord reads current and
		// returns early when it is null.
		if (saveFirst) {
			App.getStudyRecordAction().saveRecord(MApplication.getContext());
		}
		current = null;
	}
}
