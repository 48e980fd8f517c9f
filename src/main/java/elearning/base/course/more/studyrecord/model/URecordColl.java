/*
 * Plain holder for the running record made by StudyRecordAction.createRecord. startTime is fixed
 * at construction, and duration is filled in only when getURecordColls reports the record.
 */
package elearning.base.course.more.studyrecord.model;

/**
 * The running study record: duration counts the milliseconds since it started.
 */
public class URecordColl {
	public String nid;
	public String courseId;
	public String courseWareType;
	public long startTime;
	public long duration;

	public URecordColl(String nid, String courseId, String courseWareType) {
		this.nid = nid;
		this.courseId = courseId;
		this.courseWareType = courseWareType;
		startTime = System.currentTimeMillis();
	}
}
