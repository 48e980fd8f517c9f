/*
 * Adapter base that serves rows from mSourceList, which subclasses assign. A null list counts as
 * zero rows, and each row's id is its position.
 */
package elearning.base.common.view.listpage.adapter;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class BasicAdapter<T> extends BaseAdapter {
	protected List<T> mSourceList;

	@Override
	public int getCount() {
		return mSourceList == null ? 0 : mSourceList.size();
	}

	@Override
	public T getItem(int position) {
		return mSourceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
