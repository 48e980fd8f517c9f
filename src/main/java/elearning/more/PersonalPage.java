/*
 * Shows the signed-in user's profile as a web page, loading a URL built from the current login id
 * and password.
 */
package elearning.more;

import android.net.Uri;
import android.view.View;

import elearning.base.common.App;
import elearning.base.common.view.webpage.BaseWebviewLoadData;
import elearning.base.framework.common.connection.http.url.UrlHelper;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.titlebar.TitleBarStyle;

/**
 * 个人信息
 */
public class PersonalPage extends BaseWebviewLoadData {
    public PersonalPage(CustomActivity customActivity) {
        super(customActivity);
        titleBarStyle = new TitleBarStyle("个人信息");
    }

    @Override
    public void initializeContent() {
        progressBar.setVisibility(View.VISIBLE);
        webview.loadUrl(getPersonUrl());
    }

    private String getPersonUrl(){
        // Both values pass through Uri.encode so characters such as & or spaces cannot split the
        // query; the base URL is expected to end just where the login id value begins.
        return UrlHelper.getPersonURL()+ Uri.encode(App.user.getLoginId())+"&pwd="+Uri.encode(App.user.getPassword());
    }
}
