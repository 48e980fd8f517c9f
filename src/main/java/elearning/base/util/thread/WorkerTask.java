package elearning.base.util.thread;

/**
 * Work that ThreadProvider runs off the main thread.
 */
public abstract class WorkerTask implements Runnable {
}
