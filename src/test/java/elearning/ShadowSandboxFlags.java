package elearning;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Host fix: with this platform flag off, LocalActivityManager can start a tab's activity under Robolectric. */
@Implements(className = "com.android.sdksandbox.flags.Flags", isInAndroidSdk = false)
public class ShadowSandboxFlags {
	@Implementation
	protected static boolean sandboxActivitySdkBasedContext() {
		return false;
	}
}
