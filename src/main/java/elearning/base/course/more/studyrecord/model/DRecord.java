/*
 * Plain holder for one saved study record, as rebuilt from the stored JSON by
 * StudyRecordAction.getDRecords.
 */
package elearning.base.course.more.studyrecord.model;

/**
 * A saved study record: the studied item and the time spent, in milliseconds.
 */
public class DRecord {
	public String nid;
	public long duration;

	public DRecord(String nid, long duration) {
		this.nid = nid;
		this.duration = duration;
	}
}
