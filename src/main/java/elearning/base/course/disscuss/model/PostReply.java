/*
 * Mutable reply record; createdTime holds the server's time text, which the views convert through
 * DateUtil.
 */
package elearning.base.course.disscuss.model;

/**
 * A reply to a topic.
 */
public class PostReply {
	public String id;
	public String title;
	public String detail;
	public String userName;
	public String createdTime;
}
