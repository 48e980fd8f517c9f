/*
 * A news list page fixed to one notice category through the base list page's type arrays; it opens
 * as a first page, and its title bar has no left element.
 */
package elearning.course.discuss.page;

import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.more.news.page.NewsListPage;

/**
 * Funtion： 教务通知
 */
public class EduNotificationPage extends NewsListPage {

	public EduNotificationPage(CustomActivity activity) {
		super(activity);
		setFirstPage(true);
	}

	@Override
	protected void initType() {
		typeTitles = new String[] { "教务通知" };
		typeIds = new String[] { "2" };
		studyCenterNewsTitle = new String[] { "网院动态", "行业动态", "知金动态" };
		studyCenterTypeIds = new String[] { "1", "2", "3" };
		mainTypes = new String[] { "学习中心新闻", "学校新闻" };
	}

	@Override
	protected void initTitleBar(boolean isFirstLoad){
		super.initTitleBar(isFirstLoad);	
		// The left element is cleared after the base setup has built the style, and updateTitleBar
		// is called again so the change shows.
		titleBarStyle.leftElementStyle = TitleBarStyle.NONE;
		updateTitleBar(titleBarStyle);
	}
}
