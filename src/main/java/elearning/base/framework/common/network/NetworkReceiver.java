/*
 * Caches the active network from ConnectivityManager in static fields, refreshes it on each
 * broadcast and then notifies MainActivity.instance when one exists. The static queries read the
 * cache lazily. The first query after startup, or after clear, fetches the state through the
 * application context.
 */
package elearning.base.framework.common.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import elearning.MApplication;
import elearning.base.MainActivity;

/**
 * Keeps the connectivity state and tells the main screen when it changes.
 */
public class NetworkReceiver extends BroadcastReceiver {
	private static NetworkInfo networkInfo;
	private static boolean known;

	@Override
	public void onReceive(Context context, Intent intent) {
		update(context);
		if (MainActivity.instance != null) {
			MainActivity.instance.onNetworkStatusChanged();
		}
	}

	private static void update(Context context) {
		networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// known tells a cached null, which means no active network, apart from never having
		// looked.
		known = true;
	}

	private static NetworkInfo networkInfo() {
		if (!known) {
			update(MApplication.getContext());
		}
		return networkInfo;
	}

	public static boolean isNetworkAvailable() {
		NetworkInfo info = networkInfo();
		// With no active network, isNetworkAvailable and isMobile both answer false.
		return info != null && info.isConnected();
	}

	public static boolean isMobile() {
		NetworkInfo info = networkInfo();
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/** Forgets the state; the next question reads it again. */
	public static void clear() {
		known = false;
		networkInfo = null;
	}
}
