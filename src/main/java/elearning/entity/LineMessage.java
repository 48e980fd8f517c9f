/*
 * Plain public fields, filled and read directly by other code.
 */
package elearning.entity;

/**
 * A message pushed to the user ("line message").
 */
public class LineMessage {
	public int id;
	public String title;
	public String content;
	public boolean hasRead;
	public long publishedTime;
}
