/*
 * A reply entry that adds the server's FloorTh value to the shared reply fields.
 */
package elearning.course.discuss.model;

import elearning.base.course.disscuss.model.PostReply;

public class DiscussReply extends PostReply {
	public String floorTh;
}
