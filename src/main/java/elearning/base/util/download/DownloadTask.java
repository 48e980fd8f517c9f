/*
 * Names a download by its URL and its target file.
 */
package elearning.base.util.download;

import config.ResourceFactory;

import java.io.File;

/**
 * A file to download: its URL and where it is kept in the app's folder.
 */
public class DownloadTask {
	public final String url;
	public final File file;
	/**
	 * Set by DownloadUtil from another thread and read by the download loop, hence volatile.
	 */
	volatile boolean stopped;

	public DownloadTask(String url) {
		this.url = url;
		// The name is the URL's text after its last slash: e.g. .../Paper/c1-2.html becomes
		// c1-2.html in the download folder.
		this.file = new File(ResourceFactory.BASE_PATH_ON_SDCARD + "/download",
				url.substring(url.lastIndexOf('/') + 1));
	}
}
