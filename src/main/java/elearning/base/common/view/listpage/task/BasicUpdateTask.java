/*
 * Each load runs getResourceList on a ThreadProvider worker, then posts to the handler. There it
 * updates pageIndex, passes the list to the page through onTaskResult and resets the list's header
 * or footer text. setListPage must be called before a result arrives, since the posted callback
 * reports to that page.
 */
package elearning.base.common.view.listpage.task;

import android.os.Handler;

import elearning.base.common.view.listpage.BasicListPage;
import elearning.base.common.view.listview.CustomPagingListView;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

import java.util.List;

/**
 * Loads a list page by page off the main thread and hands each result to the page's handler:
 * refresh loads page 1, "more" the next one.
 */
public abstract class BasicUpdateTask<T> implements CustomPagingListView.OnUpdateListener {
	protected CustomPagingListView mListView;
	protected Handler mHandler;
	protected AbstractManager<List<T>> mManager;
	private BasicListPage<T> listPage;
	/**
	 * Last page index that loaded with a usable result; the next "more" request asks for one past
	 * it.
	 */
	private int pageIndex = 1;

	public BasicUpdateTask(CustomPagingListView listView, Handler handler, AbstractManager<List<T>> manager) {
		mListView = listView;
		mHandler = handler;
		mManager = manager;
		// Registers itself as the list's listener, so header taps reach refresh and footer taps
		// reach onUpdateMore.
		listView.setOnRefreshListener(this);
	}

	public void setListPage(BasicListPage<T> listPage) {
		this.listPage = listPage;
	}

	protected abstract List<T> getResourceList(int pageIndex);

	protected abstract boolean isSame(T item1, T item2);

	public void refresh() {
		load(1);
	}

	@Override
	public void onUpdateLast() {
		refresh();
	}

	@Override
	public void onUpdateMore() {
		load(pageIndex + 1);
	}

	private void load(final int index) {
		ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
			@Override
			public void run() {
				final List<T> list = getResourceList(index);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// pageIndex advances only on a non-null result, and for later pages only
						// when that page has rows. With pageIndex 2, an empty page 3 leaves it at
						// 2, so the next "more" asks for page 3 again. A failed refresh keeps the
						// old index.
						if (list != null && (index == 1 || !list.isEmpty())) {
							pageIndex = index;
						}
						// index > 1 tells the page to merge instead of replace.
						listPage.onTaskResult(list, index > 1);
						if (index > 1) {
							mListView.onUpdateMoreComplete();
						} else {
							mListView.onUpdateLastComplete();
						}
					}
				});
			}
		});
	}

	/** Appends the items that match none in the list already. */
	public void appendNew(List<T> target, List<T> items) {
		for (T item : items) {
			boolean found = false;
			for (T old : target) {
				// Once found is true the OR skips further isSame calls, but the loop still walks
				// the whole target. New items are added to target as they pass, so a duplicate
				// within items itself is also dropped.
				found = found || isSame(old, item);
			}
			if (!found) {
				target.add(item);
			}
		}
	}
}
