/*
 * A registry of downloads for the whole process. getInstance creates the single instance lazily
 * under the class lock. createDownload builds an ApacheDownloader with one connection and appends
 * it, so indices follow creation order until removeDownload shifts the later entries down.
 * getDownloadList returns the live list itself.
 */
package com.service.downloadservice;

import java.net.URL;
import java.util.ArrayList;

/** Keeps the service's downloads, one list for the whole process. */
public class DownloadManager {

	private static DownloadManager instance;
	private ArrayList<Downloader> mDownloadList = new ArrayList<Downloader>();

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public Downloader createDownload(URL url, String outputFolder, String outputFile, long size) {
		Downloader downloader = new ApacheDownloader(url, outputFolder, 1, outputFile, size);
		mDownloadList.add(downloader);
		return downloader;
	}

	public ArrayList<Downloader> getDownloadList() {
		return mDownloadList;
	}

	public Downloader getDownload(int index) {
		return mDownloadList.get(index);
	}

	public void removeDownload(int index) {
		mDownloadList.remove(index);
	}
}
