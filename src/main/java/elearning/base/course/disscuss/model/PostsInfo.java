/*
 * Mutable topic record shown by ElementDiscussView. isTop adds a prefix to the title, and
 * createdTime is server time text.
 */
package elearning.base.course.disscuss.model;

/**
 * A topic of a course's discussion.
 */
public class PostsInfo {
	public String id;
	public String title;
	public String datail;
	public String postName;
	public String createdTime;
	public String lastReplyTime;
	public String lastReplyName;
	public boolean isTop;
	public int click;
	public int reNum;
}
