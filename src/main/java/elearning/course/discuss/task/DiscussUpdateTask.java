/*
 * Loads pages of discussion topics for a paging list: the base update task supplies a page index,
 * getResourceList asks the DiscussManager for that page, and isSame treats two topics as one when
 * their ids match.
 */
package elearning.course.discuss.task;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import elearning.base.common.view.listpage.task.BasicUpdateTask;
import elearning.base.common.view.listview.CustomPagingListView;
import elearning.course.discuss.manager.DiscussManager;
import elearning.course.discuss.model.DiscussItem;

import java.util.List;

/**
 * Funtion：主题列表刷新
 */
public class DiscussUpdateTask extends BasicUpdateTask<DiscussItem> {
	public DiscussUpdateTask(CustomPagingListView listView,Handler handler, DiscussManager manager) {
		super(listView,handler,manager);
	}

	/***
	 * 从服务器获取最新信息的列表
	 */
	@Override
	protected List<DiscussItem> getResourceList(int pageIndex) {
		Bundle bundle = new Bundle();
		// Only the page index is sent; no topic id goes in the bundle.
		bundle.putInt("PageIndex", pageIndex);

		return mManager.getDataServerPriority(bundle);
	}

	/***
	 * 判断是否是同一条信息
	 */
	@Override
	protected boolean isSame(DiscussItem item1, DiscussItem item2) {
		// TextUtils.equals also counts two null ids as equal.
		return TextUtils.equals(item1.id, item2.id);
	}
}
