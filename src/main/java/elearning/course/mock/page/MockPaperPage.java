/*
 * Lists the mock papers of the current course. receiveFocus starts a background fetch through
 * MockPaperManager when the list is empty or the course has changed, and handler puts the result
 * into materials and refreshes the adapter. A click stores the paper in the static curPaperModel,
 * opens it as a PDF or as page 174, and creates a study record. The next receiveFocus saves that
 * record. MockWebActivity reads the same static field to know which paper to show.
 */
package elearning.course.mock.page;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import edu.www.scdx.R;

import elearning.base.common.App;
import elearning.base.common.view.listpage.errmsg.ErrorMsgComponent;
import elearning.base.common.view.listview.CustomPagingListView;
import elearning.base.common.view.loadingview.LoadingViewManager;
import elearning.base.course.courseware.Branch;
import elearning.base.course.more.studyrecord.manager.URecordManager;
import elearning.base.course.more.studyrecord.model.DRecord;
import elearning.base.course.more.studyrecord.model.URecordColl;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.util.GotoCommand;
import elearning.base.util.ListUtil;
import elearning.base.util.ToastUtil;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;
import elearning.course.mock.manager.MockPaperManager;
import elearning.course.mock.model.MockPaper;
import elearning.course.mock.view.MockItemView;

import java.util.List;

/**
 * 模拟题目
 */

public class MockPaperPage extends Page {
	/**
	 * Static so MockWebActivity can read the chosen paper; this class sets it on click and never
	 * clears it, so every later receiveFocus saves a record.
	 */
	public static MockPaper.MockPaperModel curPaperModel;
	private CustomPagingListView listView;
	private BaseAdapter adapter;
	private List<MockPaper.MockPaperModel> materials;
	/**
	 * The course whose papers materials holds; receiveFocus compares it with App.getCurCourseId to
	 * detect a course switch.
	 */
	private String courseId;
	protected ErrorMsgComponent mErrComponent;
	public MockPaperPage(CustomActivity activity) {
		super(activity);
		initTitle();
		initView();
	}

	private void initTitle() {
		title = "模拟试题";
		titleBarStyle = new TitleBarStyle(TitleBarStyle.BACK, "", TitleBarStyle.TEXT, title, TitleBarStyle.NONE, "");

	}

	private void initView() {
		LayoutInflater.from(customActivity).inflate(R.layout.activity_mock_paper,
				this);
		listView = (CustomPagingListView) findViewById(R.id.listview);
		mErrComponent = new ErrorMsgComponent(customActivity, this);
		initList();
	}

	private void initList() {
		adapter = new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new MockItemView is built on every call, and convertView is ignored.
				MockPaper.MockPaperModel material = materials.get(position);
				return new MockItemView(MockPaperPage.this, material);
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public int getCount() {
				return ListUtil.isEmpty(materials) ? 0 : materials.size();
			}
		};

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (isNetworkError()){
					ToastUtil.toast(customActivity, "无网络,请连接网络后查看");
					return;
				}
				// Positions are shifted by one, so position 1 selects materials.get(0).
				curPaperModel = materials.get(position-1);
				open();
			}
		});

		listView.setOnRefreshListener(new CustomPagingListView.OnUpdateListener() {
			@Override
			public void onUpdateLast() {
				getMockPaperList();
			}

			@Override
			public void onUpdateMore() {
				// Paging is not used: the list is fetched in a single request with no page index,
				// so a load-more request is completed at once.
				listView.onUpdateMoreComplete();
			}
		});
		listView.setDivider(null);
		listView.setAdapter(adapter);
	}
	//pdf试题以pdf形式打开，其余以网页形式打开
	public void open() {
		String fileUrl = curPaperModel.getPaperPath();
		// The check ignores case and matches .pdf anywhere in the path, so a/x.PDF?v=1 goes to the
		// PDF viewer; every other path opens page 174.
		if (curPaperModel.getPaperPath().toLowerCase().contains(".pdf")) {
			GotoCommand.gotoPdfActivity(getContext(), fileUrl,
					curPaperModel.getName());
		} else {
			customActivity.openNewPage(174);
		}
		// The record is created on both paths; because curPaperModel is now set, the next
		// receiveFocus saves it.
		createRecord(curPaperModel);
	}

	@Override
	public void receiveFocus() {
		if (curPaperModel!=null){
			saveURecord();
		}

		// Redraws the rows so the item views are rebuilt with current data.
		adapter.notifyDataSetChanged();

		// && binds tighter than ||, so an empty list always reloads. Otherwise the list reloads
		// only when a current course id exists and differs from courseId. Example: courseId A and
		// current B reloads; a loaded list with the same course or no current course does not.
		if (ListUtil.isEmpty(materials)
				|| !TextUtils.isEmpty(App.getCurCourseId())
				&& !App.getCurCourseId().equals(courseId)) {

			materials = null;
			adapter.notifyDataSetChanged();
			// The loading overlay appears only when the course differs; an empty list for the same
			// course reloads without it. If both ids are null, TextUtils.equals treats them as
			// equal and no overlay is shown.
			if (!TextUtils.equals(App.getCurCourseId(), courseId)) {
				LoadingViewManager.getIntance().make(this, null).show();
			}

			courseId = App.getCurCourseId();
			getMockPaperList();
		}
	}


	private void getMockPaperList(){
		WorkerTask task = new WorkerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 1;
				// Runs on a worker thread; the manager reads the session and course from App, so
				// the null Bundle is enough. The result goes to handler, which does not check
				// what.
				message.obj = new MockPaperManager(customActivity)
						.getDataServerPriority(null);
				handler.sendMessage(message);
			}
		};
		ThreadProvider.getInstance().scheduleTask(task);

	}

	/**
	 * Created when the page is built, so its messages run on that thread's looper.
	 */
	private Handler handler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// Old error messages are cleared first. When offline, the old list is kept; a null or
			// empty result clears the list and shows the empty-list message.
			mErrComponent.clearMsg();
			if (isNetworkError()) {
				showNetworkError();
			} else {
				MockPaper mockPaper = (MockPaper) msg.obj;
				if (mockPaper != null && !ListUtil.isEmpty(mockPaper.getPaperList())) {
					materials = mockPaper.getPaperList();
				} else {
					materials = null;
					mErrComponent.showEmptyList();
				}
				adapter.notifyDataSetChanged();
			}
				// Runs in both branches, so the pull-to-refresh state and the loading overlay
				// always end.
				listView.onUpdateLastComplete();
				LoadingViewManager.getIntance().make(MockPaperPage.this, null).hide();
			}
	};

	public boolean isNetworkError() {
		return !NetworkReceiver.isNetworkAvailable();
	}
	protected void showNetworkError() {
		// With papers on screen only a toast appears and the list stays visible; otherwise the
		// error component shows the network error.
		if (hasData()) {
			ToastUtil.toast(customActivity, "无网络 请稍后重试");
		} else {
			mErrComponent.showNetworkError();
		}
	}
	private boolean hasData() {
		return !ListUtil.isEmpty(materials);
	}

	public void createRecord(MockPaper.MockPaperModel material) {
		// Maps the paper into a Branch so the shared study-record action can track it under the
		// paper's id and name.
		Branch branch = new Branch();
		branch.id = material.getId();
		branch.title = material.getName();
		branch.needRecord = true;
		branch.courseWareType = "mnst";//自己分配一个courseWareType
		App.getStudyRecordAction().createRecord(branch);
	}

	public void saveURecord() {
		// Both the save and the reset are skipped when App has no study record action.
		if (App.getStudyRecordAction() != null) {
			App.getStudyRecordAction().saveRecord(customActivity);
			URecordManager.resetRecord(false);
		}
	}

	//获取资源文件的学习记录
	public int getStudyDuration(MockPaper.MockPaperModel material) {
		// Adds up the durations of DRecords and URecordColls whose nid equals the paper id. Each
		// one is divided by 1000 before adding, so 1500 and 2500 give 1 + 2 = 3, not 4. Returns 0
		// when there is no current course id.
		int duration = 0;
		if (!TextUtils.isEmpty(App.getCurCourseId())) {
			List<DRecord> dRecordList = App.getStudyRecordAction()
					.getDRecords(customActivity, App.getCurCourseId());
			if (!ListUtil.isEmpty(dRecordList)) {
				for (DRecord dRecord : dRecordList) {
					if (dRecord.nid.equals(material.getId())) {
						duration += (dRecord.duration / 1000);
					}
				}
			}
			List<URecordColl> uRecordCollList = App.getStudyRecordAction()
					.getURecordColls(customActivity, App.getCurCourseId());
			if (!ListUtil.isEmpty(uRecordCollList)) {
				for (URecordColl uRecordColl : uRecordCollList) {
					if (uRecordColl.nid.equals(material.getId())) {
						duration += (uRecordColl.duration / 1000);
					}
				}
			}
		}
		return duration;
	}
}
