/*
 * A reply-style view reused to post a new topic: submit sends the title and content to the server
 * through CreateManager and returns that call's Boolean result.
 */
package elearning.course.discuss.page.view;

import android.os.Bundle;

import elearning.base.course.disscuss.view.AbstractDiscussReplyView;
import elearning.base.framework.ui.CustomActivity;
import elearning.base.framework.ui.page.Page;
import elearning.course.discuss.manager.CreateManager;

import java.util.ArrayList;

/**
 * Funtion：发表话题界面视图
 */
public class DiscussCreateView extends AbstractDiscussReplyView {

	public DiscussCreateView(Page page, CustomActivity customActivity) {
		super(page, customActivity);
	}

	@Override
	protected Boolean submit(String title, String content,
			ArrayList<String> tempList) {
		// The title and content are read again from the view through getTitle and getContent, not
		// taken from the arguments; tempList is not read. CreateManager receives them under the
		// keys Title and Content.
		Bundle bundle = new Bundle();
		bundle.putString("Title", getTitle());
		bundle.putString("Content", getContent());
		return new CreateManager().getDataFromServer(bundle);
	}

}
