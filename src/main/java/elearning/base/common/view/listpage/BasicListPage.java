/*
 * Base for list pages. The constructor inflates list_page, lets the subclass set the title, binds
 * the paging list and the error line, then asks for the adapter and the update task, in that
 * order. These hooks run inside the constructor, before subclass fields are assigned. show()
 * starts a load through the task, and the task calls onTaskResult on the main thread, which merges
 * rows into mSourceList. Losing focus empties the list, so the next focus reloads it.
 */
package elearning.base.common.view.listpage;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.feifanuniv.elearningmain.R;

import elearning.base.common.view.listpage.adapter.BasicAdapter;
import elearning.base.common.view.listpage.errmsg.ErrorMsgComponent;
import elearning.base.common.view.listpage.task.BasicUpdateTask;
import elearning.base.common.view.listview.CustomPagingListView;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * A page with a paging list that its update task fills from the server.
 */
public abstract class BasicListPage<T> extends Page {
	protected Handler mHandler = new Handler();
	protected CustomPagingListView mListView;
	protected List<T> mSourceList = new ArrayList<T>();
	protected BasicAdapter<T> mAdapter;
	protected BasicUpdateTask<T> mTask;
	protected ErrorMsgComponent mErrComponent;

	public BasicListPage(CustomActivity customActivity) {
		super(customActivity);
		// Inflated into this page, so findViewById in bindView finds R.id.listview.
		LayoutInflater.from(customActivity).inflate(R.layout.list_page, this);
		initTitle();
		// title has just been set by initTitle, so the title bar uses the subclass's title.
		titleBarStyle = new TitleBarStyle(title);
		bindView();
		mAdapter = getAdapter();
		mListView.setAdapter(mAdapter);
		mTask = initTask();
	}

	protected abstract void initTitle();

	protected abstract BasicAdapter<T> getAdapter();

	protected abstract BasicUpdateTask<T> initTask();

	protected abstract void onListItemClick(int position);

	protected abstract boolean onListItemLongClick(int position);

	protected void bindView() {
		mListView = (CustomPagingListView) findViewById(R.id.listview);
		mErrComponent = new ErrorMsgComponent(customActivity, this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header rows count as positions, so subtracting them gives an index into the
				// data. With the refresh header present, a tap on the first data row reports 1,
				// which becomes 0.
				onListItemClick(position - mListView.getHeaderViewsCount());
			}
		});
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				return onListItemLongClick(position - mListView.getHeaderViewsCount());
			}
		});
	}

	protected boolean isForcedRefresh() {
		return false;
	}

	/** False when the page is to show other content than it last loaded. */
	protected boolean isSameContent() {
		return true;
	}

	protected void clearData() {
		mSourceList.clear();
		notifyDataSetChanged();
	}

	@Override
	public void receiveFocus() {
		show();
	}

	@Override
	public void loseFocus() {
		clearData();
	}

	/** Loads the list again when it is forced, shows other content, or is empty. */
	public void show() {
		boolean same = isSameContent();
		// An empty list also triggers a load, which is what makes every refocus after loseFocus
		// reload.
		if (isForcedRefresh() || !same || mSourceList.isEmpty()) {
			// When the content has changed, the previous rows are cleared so they do not stay
			// visible while the new load runs.
			if (!same) {
				mSourceList.clear();
				notifyDataSetChanged();
			}
			showLoadingView(null);
			mTask.refresh();
		}
	}

	protected void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
	}

	/** The task's result, on the main thread: null when the server could not be reached. */
	public void onTaskResult(List<T> list, boolean isMore) {
		hideLoadingView();
		mErrComponent.clearMsg();
		// A null list leaves the current rows untouched, and only the empty check below then
		// decides what to show.
		if (list != null) {
			// A first-page result replaces the rows. A later page is merged after them, with
			// appendNew dropping duplicates.
			if (!isMore) {
				mSourceList.clear();
			}
			mTask.appendNew(mSourceList, list);
			notifyDataSetChanged();
		}
		if (mSourceList.isEmpty()) {
			// An empty list with a network means the server had no rows. Without a network, the
			// connection is reported instead.
			if (NetworkReceiver.isNetworkAvailable()) {
				mErrComponent.showEmptyList();
			} else {
				mErrComponent.showNetworkError();
			}
		}
	}
}
