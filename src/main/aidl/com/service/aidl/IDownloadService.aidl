package com.service.aidl;

interface IDownloadService {
	void startDownload(String url, String outputFolder, String outputFile, long size);
	int getDownloadCount();
	int getDownloadProgress(int index);
	String getDownloadUrl(int index);
	void deleteFolder(String url);
	void removeDownload(String url);
	int getState(int index);
	String getErrorMsg(int index);
}
