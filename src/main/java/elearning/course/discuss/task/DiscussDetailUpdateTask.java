/*
 * Loads pages of replies for the topic selected in DiscussListPage: the base update task asks
 * getResourceList for each page index, and uses isSame to tell whether two replies are the same by
 * comparing their ids.
 */
package elearning.course.discuss.task;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import elearning.base.common.view.listpage.task.BasicUpdateTask;
import elearning.base.common.view.listview.CustomPagingListView;
import elearning.course.discuss.manager.DiscussDetailManager;
import elearning.course.discuss.model.DiscussReply;
import elearning.course.discuss.page.DiscussListPage;

import java.util.List;

/**
 * Funtion：回复详情的刷新
 */
public class DiscussDetailUpdateTask extends
		BasicUpdateTask<DiscussReply> {

	/**
	 * 构造方法
	 * @param handler --handler对象
	 */
	public DiscussDetailUpdateTask(CustomPagingListView listView,Handler handler, DiscussDetailManager manager) {
		super(listView,handler,manager );
	}

	/***
	 * 获取最新发贴资源列表
	 */
	@Override
	protected List<DiscussReply> getResourceList(int pageIndex) {
		Bundle bundle = new Bundle();
		// The topic comes from the static DiscussListPage.curDiscuss, so it must be set before
		// this task loads a page; if it is null, reading its id throws.
		bundle.putString("TopicId", DiscussListPage.curDiscuss.id);
		bundle.putInt("PageIndex", pageIndex);
		
		// The fetch goes through the DiscussDetailManager passed to the constructor and held by
		// the base class as mManager.
		return mManager.getDataServerPriority(bundle);
	}

	/***
	 * 判断是否是同一条发贴信息
	 */
	@Override
	protected boolean isSame(DiscussReply item1, DiscussReply item2) {
		return TextUtils.equals(item1.id, item2.id);
	}


	@Override
	public void refresh() {
		// Only calls the base refresh.
		super.refresh();
	}
}
