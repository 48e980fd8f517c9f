/*
 * Row view for one downloadable file. Its state text comes from the DownloadTask's file and from
 * DownloadUtil: a file on disk means downloaded, otherwise the row shows downloading or not
 * downloaded. A click opens an existing file, starts a download when none is running, and does
 * nothing while one runs. The download's completion callback re-reads the state on the UI thread.
 */
package elearning.base.common.view.download;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import elearning.base.framework.ui.page.Page;
import elearning.base.util.download.DownloadTask;
import elearning.base.util.download.DownloadUtil;

/**
 * A downloadable material: title, time and state; a tap downloads it, or opens it once it is here.
 */
public class MaterialView extends LinearLayout implements View.OnClickListener {
	protected Page page;
	protected DownloadTask downloadTask;
	public final TextView stateView;

	public MaterialView(Page page, String title, String time, DownloadTask downloadTask) {
		super(page.customActivity);
		this.page = page;
		this.downloadTask = downloadTask;
		setOrientation(VERTICAL);
		TextView titleView = new TextView(getContext());
		titleView.setText(title);
		addView(titleView);
		TextView timeView = new TextView(getContext());
		timeView.setText(time);
		addView(timeView);
		stateView = new TextView(getContext());
		addView(stateView);
		showState();
		setOnClickListener(this);
	}

	/**
	 * The file is checked first, so a finished download shows as downloaded whatever DownloadUtil
	 * reports.
	 */
	protected void showState() {
		stateView.setText(downloadTask.file.exists() ? "已下载"
				: DownloadUtil.isDownloading(downloadTask) ? "下载中" : "未下载");
	}

	@Override
	public void onClick(View v) {
		if (downloadTask.file.exists()) {
			open();
		} else if (!DownloadUtil.isDownloading(downloadTask)) {
			DownloadUtil.download(downloadTask, new Runnable() {
				@Override
				public void run() {
					// Posted to the UI thread because view text must be changed there.
					page.customActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showState();
						}
					});
				}
			});
			// Refreshes at once, so the row reflects what DownloadUtil reports now that the
			// download has been started.
			showState();
		}
	}

	/** Opens the downloaded file with the system's viewer. */
	public void open() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.fromFile(downloadTask.file));
		getContext().startActivity(intent);
	}
}
