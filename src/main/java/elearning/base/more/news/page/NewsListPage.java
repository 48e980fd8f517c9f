/*
 * Lists the server's news of one type through BasicListPage, which calls initTitle, initTask and
 * getAdapter. Subclasses fill typeTitles and typeIds in initType, and current selects the pair in
 * use. The update task asks NewsManager for each page of 20 items, preferring the server and
 * falling back to the cached answer. Rows are drawn as TextPage views without content. A tap
 * pushes a full TextPage with the item's content onto the activity's page stack.
 */
package elearning.base.more.news.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import elearning.base.common.App;
import elearning.base.common.view.listpage.BasicListPage;
import elearning.base.common.view.listpage.adapter.BasicAdapter;
import elearning.base.common.view.listpage.task.BasicUpdateTask;
import elearning.base.framework.common.connection.AbstractManager;
import elearning.base.framework.common.connection.http.CSInteraction;
import elearning.base.framework.common.connection.http.ResponseInfo;
import elearning.base.framework.common.connection.http.UFSParams;
import elearning.base.framework.common.connection.http.url.UrlHelper;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.TextPage;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server's news of one type, newest first; a row opens the notice.
 */
public abstract class NewsListPage extends BasicListPage<NewsListPage.News> {
	protected String[] typeTitles;
	protected String[] typeIds;
	protected String[] studyCenterNewsTitle;
	protected String[] studyCenterTypeIds;
	protected String[] mainTypes;
	/**
	 * Index into typeTitles and typeIds, so both arrays must have an entry at this index.
	 */
	protected int current = 0;

	public NewsListPage(CustomActivity customActivity) {
		super(customActivity);
		// Needs typeTitles set before it runs; passing true keeps construction from sending the
		// style to the title bar.
		initTitleBar(true);
	}

	/** Sets the types: their titles and ids, paired by index. */
	protected abstract void initType();

	@Override
	protected void initTitle() {
		initType();
		// initType runs first so that the arrays exist before they are indexed.
		title = typeTitles[current];
	}

	protected void initTitleBar(boolean isFirstLoad) {
		titleBarStyle = new TitleBarStyle(typeTitles[current]);
		if (!isFirstLoad) {
			// Later calls, for example after current changes, send the new title to the bar, which
			// shows only when this page is on top.
			updateTitleBar(titleBarStyle);
		}
	}

	@Override
	protected BasicUpdateTask<News> initTask() {
		BasicUpdateTask<News> task = new BasicUpdateTask<News>(mListView, mHandler, new NewsManager(customActivity)) {
			@Override
			protected List<News> getResourceList(int pageIndex) {
				Bundle bundle = new Bundle();
				bundle.putString("TypeId", typeIds[current]);
				bundle.putInt("PageIndex", pageIndex);
				// Each call sends the type selected by current at that moment, together with the
				// page index. It gets null when neither the server answer nor the cached one
				// parses.
				return mManager.getDataServerPriority(bundle);
			}

			@Override
			protected boolean isSame(News item1, News item2) {
				// Two items count as the same when their Id strings are equal or both null.
				return TextUtils.equals(item1.id, item2.id);
			}
		};
		task.setListPage(this);
		return task;
	}

	@Override
	protected BasicAdapter<News> getAdapter() {
		return new BasicAdapter<News>() {
			{
				// The adapter shares the list object the page holds when the adapter is created,
				// so later changes to that list show once the adapter is notified.
				mSourceList = NewsListPage.this.mSourceList;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				News news = mSourceList.get(position);
				// A new TextPage is built for every row and convertView is ignored; null content
				// leaves the row's content view empty.
				TextPage row = new TextPage(customActivity, "");
				row.show(news.title, news.publishTime, null);
				return row;
			}
		};
	}

	@Override
	protected void onListItemClick(int position) {
		News news = mSourceList.get(position);
		// The opened notice uses the current type's title for its title bar.
		TextPage page = new TextPage(customActivity, typeTitles[current]);
		page.show(news.title, news.publishTime, news.content);
		customActivity.openPage(page);
	}

	@Override
	protected boolean onListItemLongClick(int position) {
		return false;
	}

	@Override
	protected void clearData() {
		// the list stays while a notice is open
	}

	public static class News {
		public String id;
		public String title;
		public String content;
		public long publishTime;
	}

	static class NewsManager extends AbstractManager<List<News>> {
		NewsManager(Context context) {
			super(context);
		}

		@Override
		protected String getResponseString(Bundle data) {
			// App.user must be non-null here. The page size is always 20, and the index is sent as
			// its decimal string, so 2 becomes "2".
			ResponseInfo response = CSInteraction.getInstance().post(UrlHelper.getNewsListUrl(),
					new UFSParams(UFSParams.ParamType.JSON, Arrays.asList(
							new BasicNameValuePair("SessionKey", App.user.getUFSSesstionKey()),
							new BasicNameValuePair("TypeId", data.getString("TypeId")),
							new BasicNameValuePair("PageSize", "20"),
							new BasicNameValuePair("PageIndex", data.getInt("PageIndex") + ""))));
			// Any result other than status 200 with a body becomes null, which lets
			// getDataServerPriority fall back to the cache.
			return response.isResponseOK() ? response.responseString : null;
		}

		@Override
		protected List<News> parse(String responseString) {
			try {
				// A null or malformed answer throws and is caught below, so parse returns null
				// rather than an empty list.
				JSONArray data = new JSONObject(responseString).getJSONArray("Data");
				List<News> list = new ArrayList<News>();
				for (int i = 0; i < data.length(); i++) {
					JSONObject item = data.getJSONObject(i);
					News news = new News();
					news.id = item.getString("Id");
					news.title = item.getString("Title");
					news.content = item.getString("Content");
					// An item missing any of the four fields makes getString throw, which discards
					// the whole page rather than only that item.
					news.publishTime = DateUtil.transServerData2Long(item.getString("PublishTime"));
					list.add(news);
				}
				return list;
			} catch (Exception e) {
				return null;
			}
		}
	}
}
