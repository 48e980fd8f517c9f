package elearning.base.more.mobileschool;

import elearning.base.framework.ui.CustomActivity;

/**
 * 移动课堂活动: this build configures no tab or page for it.
 */
public class MobileSchoolActivity extends CustomActivity {
}
