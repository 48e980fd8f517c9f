/*
 * A topic list entry that adds digest and lock flags to the shared post fields.
 */
package elearning.course.discuss.model;

import elearning.base.course.disscuss.model.PostsInfo;

public class DiscussItem extends PostsInfo {
	public boolean isDigest;
	public boolean isLock;
}
