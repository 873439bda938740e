package com.service.downloadservice;

import java.net.URL;
import java.util.ArrayList;

/**
 * Base of a download: the file's URL, where it goes, its size and progress, and the threads that
 * fetch it. States: 0 downloading, 2 done, 3 cancelled, 4 error, 5 corrupt, 6 extracting,
 * 7 extracted.
 */
public abstract class Downloader implements Runnable {

	protected URL mURL;
	protected String mOutputFolder;
	protected String mFileName;
	protected String mTitle;
	protected long mFileSize;
	protected long mDownloaded;
	protected volatile int mState;
	protected ArrayList<DownloadThread> mListDownloadThread;
	protected int mContent_pkg_id;
	protected DownloadListener mDownloadListener;
	public String errorMsg;

	protected Downloader(URL url, String outputFolder, int numConnections, long fileSize) {
		this(url, outputFolder, numConnections, fileSize, -1, null);
	}

	protected Downloader(URL url, String outputFolder, int numConnections, long fileSize, int content_pkg_id, DownloadListener downloadListener) {
		mURL = url;
		mOutputFolder = outputFolder;
		mFileSize = fileSize;
		mContent_pkg_id = content_pkg_id;
		mDownloadListener = downloadListener;
		mDownloaded = 0;
		mState = 0;
		mListDownloadThread = new ArrayList<DownloadThread>();
	}

	/** Runs the download on a thread of its own. */
	protected void download() {
		new Thread(this).start();
	}

	protected synchronized void downloaded(int count) {
		mDownloaded += count;
	}

	/** Percentage of the file size fetched so far. */
	public synchronized float getProgress() {
		return ((float) mDownloaded / mFileSize) * 100;
	}

	public void setState(int state) {
		mState = state;
	}

	public int getState() {
		return mState;
	}

	public String getURL() {
		return mURL.toString();
	}

	/** One connection's share of the file, fetched on a thread of its own. */
	protected abstract class DownloadThread implements Runnable {

		protected int mThreadID;
		protected URL mURL;
		protected String mOutputFile;
		protected long mStartByte;
		protected long mEndByte;
		protected volatile boolean mIsFinished;
		protected Thread mThread;

		public DownloadThread(int threadID, URL url, String outputFile, long startByte, long endByte) {
			mThreadID = threadID;
			mURL = url;
			mOutputFile = outputFile;
			mStartByte = startByte;
			mEndByte = endByte;
			mIsFinished = false;
			download();
		}

		public boolean isFinished() {
			return mIsFinished;
		}

		public void download() {
			mThread = new Thread(this);
			mThread.start();
		}

		public void waitFinish() throws InterruptedException {
			mThread.join();
		}
	}
}
