/*
 * One shared cached thread pool for background work: each scheduled task runs at once on an idle
 * or new thread, with no order among tasks.
 */
package elearning.base.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadProvider {
	private static final ThreadProvider instance = new ThreadProvider();
	private final ExecutorService executor = Executors.newCachedThreadPool();

	public static ThreadProvider getInstance() {
		return instance;
	}

	public void scheduleTask(WorkerTask task) {
		executor.execute(task);
	}
}
