/*
 * Callbacks through which downloads report a finished or failed package, ask for follow-up work on
 * folders, and check whether to continue.
 */
package com.service.downloadservice;

public interface DownloadListener {
	public void DownloadFinished(int content_pkg_id, String pkg_dir);	
	public void UpdateHasError(int content_pkg_id);
	public void checkForHtmlFC(String folderPath);
	public void copyRequiredInfoForVideoCourses(String pkg_dir);	
	public boolean continueDownload();
	public void passwordIsChanged();
	public void startNextDownloadFromQueue();	
		
}
