/*
 * Runs each download on a pool thread and tracks running tasks in a shared set, guarded by its own
 * lock, which the indicator and stop read. Bytes go to a .part file in the cache folder. That file
 * becomes the task's file only when the copy ran to its end without being stopped.
 */
package elearning.base.util.download;

import android.util.Log;

import elearning.base.util.cache.TempCache;
import elearning.base.util.thread.ThreadProvider;
import elearning.base.util.thread.WorkerTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Downloads files off the main thread, into a temporary file that becomes the task's file when done.
 */
public class DownloadUtil {
	/**
	 * Tasks compare by identity, since DownloadTask keeps the default equals.
	 */
	private static final Set<DownloadTask> running = new HashSet<DownloadTask>();

	/** onEnd runs on the download's thread, whether the file arrived or not. */
	public static void download(final DownloadTask task, final Runnable onEnd) {
		synchronized (running) {
			// Reset so that a task stopped earlier can be started again.
			task.stopped = false;
			// Added before scheduling, so hasDownloadIndicator is already true when this returns.
			running.add(task);
		}
		ThreadProvider.getInstance().scheduleTask(new WorkerTask() {
			@Override
			public void run() {
				File temp = new File(TempCache.getFolder(), task.file.getName() + ".part");
				try {
					InputStream in = new URL(task.url).openStream();
					FileOutputStream out = new FileOutputStream(temp);
					byte[] buffer = new byte[8192];
					// Ends at the end of the stream, when read gives -1, or once stop sets the
					// flag between reads.
					for (int n; !task.stopped && (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
					in.close();
					out.close();
					task.file.getParentFile().mkdirs();
					if (!task.stopped) {
						temp.renameTo(task.file);
					}
				} catch (Exception e) {
					Log.e("DownloadUtil", task.url, e);
				}
				// Removes the part file of a stopped or failed copy; after a rename nothing is
				// left at this path.
				temp.delete();
				synchronized (running) {
					running.remove(task);
				}
				onEnd.run();
			}
		});
	}

	public static boolean hasDownloadIndicator() {
		synchronized (running) {
			return !running.isEmpty();
		}
	}

	public static boolean isDownloading(DownloadTask task) {
		synchronized (running) {
			return running.contains(task);
		}
	}

	/** Stops every running download; their files are not kept. */
	public static void stop() {
		synchronized (running) {
			for (DownloadTask task : running) {
				task.stopped = true;
			}
			// Clearing at once lets the indicator drop before the threads notice their flags.
			running.clear();
		}
	}

	public static void destory() {
		stop();
	}
}
