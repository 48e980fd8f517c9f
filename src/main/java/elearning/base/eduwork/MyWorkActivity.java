/*
 * Tab activity that pushes page 1001 from PageConstructor as its first page once it is created;
 * nothing is pushed if that id yields no page.
 */
package elearning.base.eduwork;

import android.os.Bundle;

import elearning.base.framework.ui.CustomActivity;

/**
 * 教务: opens with the academic notices (page 1001).
 */
public class MyWorkActivity extends CustomActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openNewPage(1001);
	}
}
