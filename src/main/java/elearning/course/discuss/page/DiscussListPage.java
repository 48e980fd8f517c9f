/*
 * Lists the current course's forum topics and opens either a topic's detail page or another page
 * from the title bar. The selected topic is stored in the static curDiscuss, which DetailListPage
 * reads, so it must be set before the detail page opens. Rows are rebuilt on every getView call.
 */
package elearning.course.discuss.page;

import android.view.View;
import android.view.ViewGroup;

import elearning.base.common.view.listpage.BasicListPage;
import elearning.base.common.view.listpage.adapter.BasicAdapter;
import elearning.base.common.view.listpage.task.BasicUpdateTask;
import elearning.base.course.disscuss.view.ElementDiscussView;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.course.discuss.manager.DiscussManager;
import elearning.course.discuss.model.DiscussItem;
import elearning.course.discuss.task.DiscussUpdateTask;

import java.util.List;

public class DiscussListPage extends BasicListPage<DiscussItem> {

    /**
     * Shared with DetailListPage: it is set on item click and read there for the header, the reply
     * target and the id check.
     */
    public static DiscussItem curDiscuss;
    private static final String TITLE = "课程论坛";

    public DiscussListPage(CustomActivity customActivity) {
        super(customActivity);
    }

    @Override
    protected boolean isForcedRefresh() {
        // Consumes the flag set by a successful reply. The first call after a reply returns true
        // and resets the flag; later calls return false.
        boolean isRefresh = DetailListPage.isReplaySuccess;
        if (isRefresh) {
            DetailListPage.isReplaySuccess = false;
        }
        return isRefresh;
    }

    @Override
    protected void clearData() {
        // 离开列表时不清空数据
    }

    @Override
    protected BasicUpdateTask<DiscussItem> initTask() {
        DiscussUpdateTask task = new DiscussUpdateTask(mListView, mHandler, new DiscussManager(customActivity));
        task.setListPage(this);
        return task;
    }

    @Override
    protected void initTitle() {
        title = TITLE;
    }

    @Override
    protected void onListItemClick(int position) {
        DiscussListPage.curDiscuss = this.mSourceList.get(position);
        // curDiscuss is assigned before openNewPage so the opened page finds the chosen topic.
        customActivity.openNewPage(151);
    }

    @Override
    protected boolean onListItemLongClick(int position) {
        return false;
    }

    @Override
    protected BasicAdapter<DiscussItem> getAdapter() {
        return new DiscussAdapter(mSourceList);
    }

    public class DiscussAdapter extends BasicAdapter<DiscussItem> {

        DiscussAdapter(List<DiscussItem> sourceList) {
            this.mSourceList = sourceList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Creates a new ElementDiscussView on every call; convertView is never reused.
            return new ElementDiscussView(customActivity, mSourceList.get(position), position);
        }
    }

    protected void bindView() {
        super.bindView();
        titleBarStyle.rightElementStyle = TitleBarStyle.TEXT;
        // The title bar gets a text button, and presses on it are handled by
        // onRightElementPressed.
        titleBarStyle.rightElementBody = "发帖";
    }

    public boolean onRightElementPressed() {
        customActivity.openNewPage(153);
        // Returns true after opening the page, which reports the press as handled without calling
        // the base class.
        return true;
    }
}
