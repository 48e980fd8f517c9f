/*
 * Hosts each tab's activity inside one container through LocalActivityManager, keyed by the string
 * form of its flag id; tab presses, push intents and direct calls all go through openActivity,
 * which swaps the container's only child view. A push intent is turned into a LineMessage, stored
 * in NotificationActivity.message and sent to a registered handler, or queued until one registers.
 * Title bar events are forwarded to whichever child is current, and the back key needs two presses
 * within 2000 ms to exit. onCreate sets up configuration and the network receiver before building
 * views, while finish and loginout tear down shared caches and state.
 */
package elearning.base;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.feifanuniv.elearningmain.R;

import config.CourseFactory;

import elearning.MaintainService;
import elearning.base.common.App;
import elearning.base.common.config.environment.AppBuildConfig;
import elearning.base.common.config.features.AppConfig;
import elearning.base.common.config.features.parse.ConfigGetter;
import elearning.base.course.MyCourseActivity;
import elearning.base.course.task.MyTaskActivity;
import elearning.base.eduwork.MyWorkActivity;
import elearning.base.framework.common.network.NetworkReceiver;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.base.framework.ui.tabview.TabItemContainer;
import elearning.base.framework.ui.titlebar.TitleBar;
import elearning.base.framework.ui.titlebar.TitleBarStyle;
import elearning.base.login.LoginActivity;
import elearning.base.more.MoreActivity;
import elearning.base.more.mobileschool.MobileSchoolActivity;
import elearning.base.more.push.NotificationActivity;
import elearning.base.more.setting.SettingManager;
import elearning.base.more.update.Updater;
import elearning.base.util.Utiles;
import elearning.base.util.cache.TempCache;
import elearning.base.util.cache.UserCache;
import elearning.base.util.cache.UserReqCache;
import elearning.base.util.dialog.DialogListener;
import elearning.base.util.dialog.DialogUtil;
import elearning.base.util.download.DownloadUtil;
import elearning.data.EventManager;
import elearning.entity.LineMessage;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 应用主界面
 */
public class MainActivity extends ActivityGroup {
    /**
     * Set in onCreate, so it holds the most recently created MainActivity for code that reaches it
     * statically.
     */
    public static MainActivity instance;

    // 各tab flagId
    public static final int FLAG_MY_COURSE = 1;
    public static final int FLAG_MY_WORK = 2;
    public static final int FLAG_QINGSHU_HELPER = 5;
    public static final int FLAG_MORE = 8;
    
    /**
     * These ids double as LocalActivityManager keys in string form, e.g. FLAG_NOTIFICATION becomes
     * "10".
     */
    public static final int FLAG_NOTIFICATION = 10;
    public static final int FLAG_TASK = 11; //任务活动
    public static final int FLAG_MOBILE_SCHOOL = 12; // 移动课堂活动
    // 两次返回键退出
    private boolean isExit = false;
    /**
     * Set by the first run of task and never reset; back() uses it to choose between scheduling
     * task itself and a wrapper around it.
     */
    private boolean hasTask = false;
    /**
     * A single timer thread serves every exit window and is cancelled in onDestroy.
     */
    Timer exitTimer = new Timer();
    /**
     * A TimerTask can be scheduled only once, so after task has run, back() schedules a new one
     * that runs it.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Runs on the timer's thread 2000 ms after a first back press, closing the exit
            // window.
            isExit = false;
            hasTask = true;
        }
    };

    /**
     * Looked up and given its listener only once, in initTabItemContainer.
     */
    public TabItemContainer tabItemContainer;// 底部Tab
    public HashMap<Integer, HashMap<Integer, Page>> pageMap = null;// pageMap

    /**
     * While this is null, notification messages wait in the mPandingHandler retry loop.
     */
    private Handler mNtfHandler;

    /**
     * Only one handler is held, so a second registration replaces the first.
     */
    public void registerNtfHandler(Handler ntfHandler) {
        mNtfHandler = ntfHandler;
    }

    public void unRegisterNtfHandler() {
        mNtfHandler = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Push intents for an activity that is already running arrive here instead of through
        // onResume.
        showPushIntent(intent);
    }

    private NetworkReceiver networkReceiver;
    private Intent receiveIntent = null;

    /**
     * Returns true only for the push-detail action; any other intent, including a normal launch,
     * leaves all state untouched and returns false.
     */
    private boolean showPushIntent(Intent intent) {
        if (intent != null && intent.getAction() != null
                && intent.getAction().equals("elearning.PUSH_MESSAGE_DETAIL_RECEIVER")) {
            // Stored before the notification tab opens so that getIntent can copy this push's id
            // extra into the tab's intent.
            receiveIntent = intent;
            // If the notification screen is already current it is reopened directly; otherwise the
            // notification tab is marked pressed.
            if (getCurrentActivity() instanceof NotificationActivity) {
                openActivity(FLAG_NOTIFICATION);
            } else {
                tabItemContainer.setPressed(FLAG_NOTIFICATION);
            }
            LineMessage message = new LineMessage();
            // Missing extras fall back to id 0, hasRead false and publishedTime 0.
            message.id = intent.getIntExtra("id", 0);
            message.content = intent.getStringExtra("content");
            message.title = intent.getStringExtra("title");
            message.hasRead = intent.getBooleanExtra("hasRead", false);
            message.publishedTime = intent.getLongExtra("publish_time", 0);

            // Kept in a static field so NotificationActivity can read the latest message without
            // waiting for the handler.
            NotificationActivity.message = message;

            Message msg = new Message();
            // A what value of 0 marks a push message for the receiving handler.
            msg.what = 0;
            msg.obj = message;
            sendNtfMessage(msg);
            return true;
        }
        return false;
    }

    /**
     * Created with no looper argument, so it is bound to the thread that constructs the activity
     * and retries run there.
     */
    private Handler mPandingHandler = new Handler() {
        public void handleMessage(Message msg) {
            // msg is still being dispatched, so a copy is sent on
            sendNtfMessage(Message.obtain(msg));
        };
    };

    /**
     * With no handler registered, the message is posted to mPandingHandler and retried, as a copy,
     * every 1000 ms until a handler registers.
     */
    private void sendNtfMessage(Message msg) {

        if (mNtfHandler == null) {
            mPandingHandler.sendMessageDelayed(msg, 1000);
        } else {
            mNtfHandler.sendMessage(msg);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The config getter is installed before new AppConfig and initView, which reads
        // AppConfig.getTabItems(), so it must stay ahead of both.
        super.onCreate(savedInstanceState);

        instance = this;
        // 初始化网络状态接收广播
        AppConfig.setConfigXmlInputStreamGetter(new ConfigGetter());
        registerNetwork();
        // 初始化应用数据
        new AppBuildConfig(this);
        new MaintainService().connect(this);
        new AppConfig(this);
        EventManager.getInstance().onAppStart();
        // The layout must be set before initView, whose findViewById lookups would otherwise find
        // nothing.
        setContentView(R.layout.main);
        initView();
        //检查软件更新
        new Updater(this).run();
    }

    /**
     * 注册网络变化监听器
     */
    private void registerNetwork() {
        // Kept in a field so onDestroy can unregister the same receiver instance.
        networkReceiver = new NetworkReceiver();
        IntentFilter networkActionFilter = new IntentFilter();
        networkActionFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, networkActionFilter);
    }

    private TitleBar titleBar; // 标题栏
    public LinearLayout container;

    /**
     * Returns 0 until the title bar has been laid out.
     */
    public int getTitleBarHeigh() {
        return titleBar.getHeight();
    }

    /**
     * 设置标题栏 显示隐藏状态
     * 显示:true,隐藏:false.
     *
     * @param isShow
     */
    public void setTitleBarState(boolean isShow) {
        titleBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setElementPressedListener(new TitleBar.ElementPressedListener() {

            @Override
            public void leftPressed() {
                // Every hosted activity must be a CustomActivity, or this cast throws; a missing
                // current activity is simply ignored.
                CustomActivity customActivity = (CustomActivity) getCurrentActivity();
                if (customActivity != null) {
                    customActivity.onLeftElementPressed();
                }
            }

            @Override
            public void rightPressed() {
                CustomActivity customActivity = (CustomActivity) getCurrentActivity();
                if (customActivity != null) {
                    customActivity.onRightElementPressed();
                }
            }

            @Override
            public void dropPressed() {
                CustomActivity customActivity = (CustomActivity) getCurrentActivity();
                if (customActivity != null) {
                    customActivity.onRightDropDown();
                }
            }

            @Override
            public void editChanged(CharSequence s) {
                CustomActivity customActivity = (CustomActivity) getCurrentActivity();
                if (customActivity != null) {
                    customActivity.onEditChanged(s);
                }
            }
        });
        container = (LinearLayout) findViewById(R.id.container);
        initTabItemContainer();
    }

    /**
     * 初始化底部菜单
     */
    public void initTabItemContainer() {
        // The lookup and listener run once, but init runs on every call, so tabs can be rebuilt
        // from AppConfig.
        if (tabItemContainer == null) {
            tabItemContainer = (TabItemContainer) findViewById(R.id.tabItemContainer);
            tabItemContainer
                    .setOnTabChangedListener(new TabItemContainer.OnTabChangedListener() {
                        public void changed(int itemId) {
                            openActivity(itemId);
                        }
                    });
        }
        tabItemContainer.init(AppConfig.getTabItems());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Handles a push intent that launched the activity, once; later push intents arrive
        // through onNewIntent.
        if (showPushIntent(getIntent())) {
            // 消息通知
            setIntent(new Intent());
        }
    }

    /**
     * 根据tabItem打开对应Activity
     *
     * @param id
     */
    public void openActivity(int id) {
        // Passing null makes the other overload build the intent through getIntent(id).
        openActivity(id, null);
    }

    /**
     * 打开指定Activity，并给这个Activity传递参数intent；
     *
     * @param id     activity相应的id
     * @param intent 需要传递给activity参数，若无可以为null
     */
    public void openActivity(int id, Intent intent) {
        // Clearing first keeps exactly one child in the container, and keying by "" + id gives
        // each tab one managed activity, e.g. id 1 always uses key "1".
        container.removeAllViews();
        container.addView(getLocalActivityManager()
                .startActivity("" + id, intent == null ? getIntent(id) : intent)
                .getDecorView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
    }

    /**
     * The course tab is finished, while the other listed tabs are destroyed outright through the
     * manager.
     */
    public void destoryActivityOnLoginOut() {
        finishActivityById("" + FLAG_MY_COURSE);
        getLocalActivityManager().destroyActivity("" + FLAG_MY_WORK, true);
        getLocalActivityManager().destroyActivity("" + FLAG_MORE, true);
        getLocalActivityManager().destroyActivity("" + FLAG_NOTIFICATION, true);
        getLocalActivityManager().destroyActivity("" + FLAG_TASK, true);
    }

    /**
     * Does nothing when no activity is registered under that key.
     */
    private void finishActivityById(String tabId) {
        Activity activity = getLocalActivityManager().getActivity(tabId);
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * App.eLearning is cleared before the course tab is finished.
     */
    public void finishCourseActivity() {
        App.eLearning = null;
        finishActivityById("" + FLAG_MY_COURSE);
    }

    /**
     * 根据tabItem生成Activity Intent
     */
    private Intent getIntent(int id) {
        Intent intent = new Intent();
        // REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // receiveIntent is assigned only in showPushIntent and never reset, so after one push
        // every tab intent built here carries that push's id extra.
        if (receiveIntent != null) {
            intent.putExtra("id", receiveIntent.getIntExtra("id", 0));
        }
        switch (id) {
            case FLAG_MY_COURSE:
                intent.setClass(this, MyCourseActivity.class);
                break;
            case FLAG_MY_WORK:
                intent.setClass(this, MyWorkActivity.class);
                break;
            case FLAG_MORE:
                intent.setClass(this, MoreActivity.class);
                break;
            case FLAG_NOTIFICATION:
                intent.setClass(this, NotificationActivity.class);
                break;
            case FLAG_TASK:
                intent.setClass(this, MyTaskActivity.class);
                break;
            case FLAG_MOBILE_SCHOOL:
                intent.setClass(this, MobileSchoolActivity.class);
                break;
            // Ids without a case, such as FLAG_QINGSHU_HELPER (5), yield null.
            default:
                intent = null;
                break;
        }
        return intent;
    }

    public void showCloseDialog() {
        DialogUtil m_dialog = new DialogUtil(this);
        m_dialog.setMessage("要退出吗？");
        m_dialog.setPositiveButton("退出");
        m_dialog.setCancelButton("取消");
        m_dialog.setDialogListener(new DialogListener() {
            @Override
            public void positive(Dialog dialog) {
                // The dialog is closed before the shutdown steps, and finish() then repeats most
                // of them.
                dialog.cancel();
                App.eLearning = null;
                DownloadUtil.destory();
                CourseFactory.destory();
                EventManager.getInstance().onAppClose();
                MainActivity.this.finish();
            }

            @Override
            public void cancel(Dialog dialog) {
                dialog.cancel();
            }
        });
        m_dialog.showDialog();
    }

    /**
     * 改变各个页面的title样式
     *
     * @param titleBarStyle
     */
    public void changeTitleBarStyle(TitleBarStyle titleBarStyle) {
        titleBar.updateTitleBar(titleBarStyle);
    }

    @Override
    public Activity getCurrentActivity() {
        return super.getCurrentActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
        Activity currentActivity = getCurrentActivity();
        // The current child gets the key first; if it consumes the key, MainActivity does nothing
        // more.
        if (currentActivity != null && currentActivity.onKeyDown(keyCode, msg))
            return true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        } else
            return super.onKeyDown(keyCode, msg);
        return true;
    }

    private void back() {
        // Example: a press at 0 ms sets isExit and shows the toast; a second press at 1500 ms
        // finishes, but one at 2500 ms only restarts the window because task has already reset
        // isExit.
        if (!isExit) {
            isExit = true;
            Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT)
                    .show();
            exitTimer.schedule(!hasTask ? task : new TimerTask() {
                @Override
                public void run() {
                    task.run();
                }
            }, 2000);
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        // All cleanup shares one try block, so an exception skips every step after it. The network
        // receiver is unregistered in onDestroy.
        super.finish();
        try {
            App.eLearning = null;
            finishActivityById("" + FLAG_MY_COURSE);
            DownloadUtil.destory();
            CourseFactory.destory();
            SettingManager.destory();
            EventManager.getInstance().onAppClose();
            NetworkReceiver.clear();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer drops any pending reset, and unregistering pairs with the
        // registration made in onCreate.
        exitTimer.cancel();
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    //全局操作
    /**
     * 注销方法
     */
    public void loginout() {
        //登出时清除个人相关缓存
        UserCache.clearAllCache();
        // Per-user caches are cleared before App.loginout and the wipe of application data.
        UserReqCache.clearAll();
        TempCache.clear();
        DownloadUtil.destory();
        App.loginout(this);
        Utiles.clearApplicationData(this);
        destoryActivityOnLoginOut();
        cancelNotification();

        // LoginActivity is started before finish(), which then runs the shared cleanup in
        // finish().
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void cancelNotification() {
        // 清空通知
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, including push messages.
        nm.cancelAll();
    }

    /**
     * 显示tab
     */
    public void showTab() {
        // Only changes the tab bar from GONE; an INVISIBLE tab bar is left as it is.
        if (tabItemContainer != null
                && View.GONE == tabItemContainer.getVisibility()) {
            tabItemContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏tab
     */
    public void hideTab() {
        // Only hides a VISIBLE tab bar, so repeated calls make no further changes.
        if (tabItemContainer != null
                && tabItemContainer.getVisibility() == View.VISIBLE) {
            tabItemContainer.setVisibility(View.GONE);
        }
    }

    public void onNetworkStatusChanged() {
        // Example: on mobile data with the wifi-only setting on and a download indicator present,
        // downloads are stopped; on wifi nothing changes.
        if ((!NetworkReceiver.isNetworkAvailable() || NetworkReceiver
                .isMobile())
                && SettingManager.getIntance(this).isDownloadFileOnlyWifi()) {
            if (DownloadUtil.hasDownloadIndicator()) {
                DownloadUtil.stop();
            }
        }
    }
}
