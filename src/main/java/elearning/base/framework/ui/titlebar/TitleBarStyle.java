/*
 * Plain holder of a style code and a text for each of the three title bar elements, read by
 * TitleBar.updateTitleBar.
 */
package elearning.base.framework.ui.titlebar;

/**
 * What the title bar's left, middle and right elements show: a style and its text.
 */
public class TitleBarStyle {
	public static final int TEXT = 2;
	public static final int BACK = 4;
	public static final int NONE = 5;

	public int leftElementStyle = BACK;
	public String leftElementBody = "";
	public int middleElementStyle = TEXT;
	public String middleElementBody;
	public int rightElementStyle = NONE;
	public String rightElementBody = "";

	/**
	 * The one-argument form gives a back element on the left, the title in the middle and nothing
	 * on the right.
	 */
	public TitleBarStyle(String title) {
		middleElementBody = title;
	}

	public TitleBarStyle(int leftStyle, String leftBody, int middleStyle, String middleBody, int rightStyle,
			String rightBody) {
		leftElementStyle = leftStyle;
		leftElementBody = leftBody;
		middleElementStyle = middleStyle;
		middleElementBody = middleBody;
		rightElementStyle = rightStyle;
		rightElementBody = rightBody;
	}
}
