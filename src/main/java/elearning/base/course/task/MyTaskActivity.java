package elearning.base.course.task;

import elearning.base.framework.ui.CustomActivity;

/**
 * 任务活动: this build configures no tab or page for it.
 */
public class MyTaskActivity extends CustomActivity {
}
