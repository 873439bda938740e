/*
 * Bound service whose AIDL stub forwards download requests and queries to the DownloadManager
 * singleton, addressing downloads by list index or by URL. Folder deletion runs on its own thread
 * and is refused for any path outside PROJECTS_PATH. Its DownloadListener callbacks do nothing,
 * and continueDownload() always returns true.
 */
package com.service.downloadservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.weldador.WeldaDorApplication;
import com.service.aidl.IDownloadService;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class DownlodService extends Service implements DownloadListener{

	@Override
	public IBinder onBind(Intent intent) {
		return new IDownloadService.Stub() {
	
			
			public void startDownload(String url,String outputFolder,String outputFile,long size) throws RemoteException
			{
				try {
					// A malformed URL is only printed: the caller gets no error and no download is
					// created.
					DownloadManager.getInstance().createDownload(new URL(url),outputFolder,outputFile,size);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}
		
			public int getDownloadCount() throws RemoteException {				
				return DownloadManager.getInstance().getDownloadList().size();
			}

			// States map to codes. State 0 returns the progress truncated to int, 4 gives -1, 5
			// gives -2 and 3 gives -3. Every other state, such as 2, reports 100.
			public int getDownloadProgress(int index) throws RemoteException {				
				Downloader d= DownloadManager.getInstance().getDownload(index);
				if (d.getState()==0) {
					return (int) d.getProgress();
				}
				else if (d.getState()==4) {
					return -1;
				}
				else if (d.getState()==5) {
					return -2;
				}
				else if (d.getState()==3) {
					return -3;
				}
				else {
					return 100;
				}
			}

			@Override
			public String getDownloadUrl(int index) throws RemoteException {				
				return DownloadManager.getInstance().getDownload(index).getURL();
			}
			
			public void deleteFolder(final String url){
				// Returns at once, and the result of the deletion is never reported back.
				Thread t = new Thread(new Runnable() {
					
					@Override
					public void run() {						
						File path = new File(url);
						if (isInsideProjectsPath(path)) {
							deleteDirectory(path);
						}
					}
				});
				t.start();
				
			}

			// Canonical paths resolve ".." and symbolic links before the comparison. Adding the
			// separator stops a sibling such as "projects2" from matching the base "projects". If
			// resolution fails, the path is treated as outside.
			private boolean isInsideProjectsPath(File path) {
				try {
					String base = new File(WeldaDorApplication.PROJECTS_PATH).getCanonicalPath();
					String target = path.getCanonicalPath();
					String prefix = base.endsWith(File.separator) ? base : base + File.separator;
					return target.equals(base) || target.startsWith(prefix);
				} catch (IOException e) {
					return false;
				}
			}
			/**
			 * Delete a directory along with all its contents.
			 * @return Whether or not the directory was deleted successfully.
			 */
			private boolean deleteDirectory(File path)
			{
				// check if the content is available
			    if(path.exists()) {
			    	// get a list of all the contents of the folder
			      File[] files = path.listFiles();
			      // if the list is null, return
			      if (files == null) { return true; }
			      // delete files
			      for(int i=0; i<files.length; i++) {
			         // Children are deleted first so that the final delete works on an empty
			         // folder. Only that final delete decides the return value.
			         if(files[i].isDirectory()) {
			             deleteDirectory(files[i]);
			         }
			         else {
			           files[i].delete();
			         }
			      }
			    }
			    return(path.delete());
			}

			@Override
			public void removeDownload(String url) throws RemoteException
			{
				ArrayList<Downloader> list=DownloadManager.getInstance().getDownloadList();
				int size=list.size();
				// Walking from the end keeps the indexes valid if removeDownload(i) shortens this
				// list, and every entry with a matching URL is removed.
				for (int i=size-1;i>=0;i--) {
					if (list.get(i).getURL().equals(url)) {
						DownloadManager.getInstance().removeDownload(i);
					}
				}
				
			}

			@Override
			public int getState(int index) throws RemoteException {
				return DownloadManager.getInstance().getDownload(index).getState();
			}
	
			@Override
			public String getErrorMsg(int index) throws RemoteException {
				return DownloadManager.getInstance().getDownload(index).errorMsg;
			}
			
		};

		
	}

	@Override
	public void DownloadFinished(int content_pkg_id, String pkg_dir) {
		
	}

	@Override
	public void UpdateHasError(int content_pkg_id) {
		
	}

	@Override
	public void checkForHtmlFC(String folderPath) {
		
	}

	@Override
	public void startNextDownloadFromQueue() {
		
	}

	@Override
	public boolean continueDownload() {
		return true;
	}

	@Override
	public void copyRequiredInfoForVideoCourses(String pkg_dir) {
		
	}

	@Override
	public void passwordIsChanged() {
		
	}

	

}
