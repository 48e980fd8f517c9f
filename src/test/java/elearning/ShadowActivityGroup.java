package elearning;

import android.app.Activity;
import android.app.ActivityGroup;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/** Host fix: Robolectric's own shadow answers null for the group's current activity. */
@Implements(ActivityGroup.class)
public class ShadowActivityGroup extends ShadowActivity {
	@RealObject
	ActivityGroup group;

	@Implementation
	protected Activity getCurrentActivity() {
		return group.getLocalActivityManager().getCurrentActivity();
	}
}
