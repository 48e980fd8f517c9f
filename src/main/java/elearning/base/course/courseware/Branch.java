/*
 * Mutable data holder with public fields and no behaviour of its own.
 */
package elearning.base.course.courseware;

/**
 * A piece of courseware the user can study.
 */
public class Branch {
	public String id;
	public String title;
	public boolean needRecord;
	public String courseWareType;
}
