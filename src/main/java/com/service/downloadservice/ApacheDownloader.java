/*
 * Downloads one URL into a file under WeldaDorApplication.PROJECTS_PATH, extracts it there, then
 * deletes the downloaded file. The constructors clean the file name and derive a title before
 * calling the inherited download(). run() makes one ApacheDownloadThread on first use, or restarts
 * unfinished ones later, and waits on each. A thread opens the stream through HttpClient below
 * Gingerbread and HttpURLConnection otherwise, copies it in 128-byte chunks while reporting
 * progress, and records failures in errorMsg and mState.
 */
package com.service.downloadservice;

import android.os.Build;
import android.os.StatFs;
import android.util.Log;

import com.weldador.WeldaDorApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class ApacheDownloader extends Downloader {

	/**
	 * Every slash is removed, so "a/b.zip" becomes "ab.zip". The title then drops the last four
	 * characters, giving "ab". A name shorter than four characters makes substring throw.
	 * download() comes last so that both fields are set first.
	 */
	protected ApacheDownloader(URL url, String outputFolder, int numConnections, String outputFile, long fileSize) {
		
		super(url, outputFolder, numConnections, fileSize);
		mFileName=outputFile;		
		if (mFileName.contains("/")) {			
			mFileName=mFileName.replace("/", "");
		}
		mTitle = mFileName.substring(0, mFileName.length() - 4);		
		
		download();		
	}

	/**
	 * Handles the name the same way as the protected constructor, and also passes the package id
	 * and service to the superclass.
	 */
	public ApacheDownloader(URL url, String outputFolder, int numConnections,String outputFile, long fileSize, int content_pkg_id, DownlodService downlodService) {
		
		super(url, outputFolder, numConnections, fileSize, content_pkg_id, downlodService);
		mFileName=outputFile;		
		if (mFileName.contains("/")) {			
			mFileName=mFileName.replace("/", "");
		}
		mTitle = mFileName.substring(0, mFileName.length() - 4);		
		download();		
	}

	private void error() {
		
	}


	private class ApacheDownloadThread extends DownloadThread {		
		private int MAX_BUFFER_SIZE = 128;
		/**
		 * These 60-second timeouts apply only to the HttpClient path; fromGingerbread sets its own
		 * connect timeout.
		 */
		private BasicHttpParams httpParameters = new BasicHttpParams();
		
		public ApacheDownloadThread(int threadID, URL url, String outputFile,long startByte, long endByte) {

			super(threadID, url, outputFile, startByte, endByte);
			int timeoutConnection = 60000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,timeoutConnection);			
			int timeoutSocket = 60000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		}

		@Override
		public void run() {
			FileOutputStream fout = null;			
			long bytesDone=0;
			InputStream stream=null;
			try {				
				String url=mURL.toString();
				if(Build.VERSION.SDK_INT<Build.VERSION_CODES.GINGERBREAD){
					stream=priorToGingerbread(url);
				}else{
					stream=fromGingerbread(url);
				}
				
				fout = new FileOutputStream(WeldaDorApplication.PROJECTS_PATH + mFileName);
				byte data[] = new byte[MAX_BUFFER_SIZE];
				int count=stream.read(data);
				// downloaded() gets the real count, so a final 40-byte read adds 40, not 128. The
				// loop also ends once downloadIsCancelled() sets mState to 3, which is checked
				// after every chunk.
				while (count != -1 && mState != 3) {
					bytesDone += MAX_BUFFER_SIZE;
					downloaded(count);
					fout.write(data, 0, count);
					count=stream.read(data);
				}
				Log.d("Download Finished:==","-----------"+mState+"-----------------");
				if (mState == 0) {
					mIsFinished = true;
				}
				
				// Closing before extraction makes sure the archive is fully written to disk. The
				// finally block closes both streams again quietly, which also covers the exception
				// paths.
				fout.flush();
				fout.close();
				stream.close();
				// A cancelled download stops here: it is neither extracted nor marked finished.
				if (mState == 3) {
					return;
				}
				
				FileManager fileManager=new FileManager(null);  
				// mState is 6 during extraction into PROJECTS_PATH and 7 after it. The archive is
				// then deleted and mState ends at 2.
				mState=6;	 
				fileManager.extractZipFilesFromDir(mFileName, WeldaDorApplication.PROJECTS_PATH, WeldaDorApplication.PROJECTS_PATH);
				mState=7;
				mFileName.replace(" ", "\\ ");
				File f=new File(WeldaDorApplication.PROJECTS_PATH+mFileName);
				f.delete();
				mState=2;
				Log.d("State==","-------------"+mState+"---------------");
			} catch (FileNotFoundException fe) {
				sendException(fe);
				errorMsg = "Some error occurred.";
				setFileCourrupt();
			}
			catch (SocketException se) {
				sendException(se);
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				se.printStackTrace(pw);				
				Log.d("Sockect Exception", "------------------------------------");
				String errorDetails = sw.toString().replace("\"", "");
				se.printStackTrace();
				errorMsg = "A connection failure occurred.";
				mState = 4;
			}
			
			catch (IOException e) {
				sendException(e);
				Log.d("IO Exception", "------------------------------------");
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				e.printStackTrace(pw);
				String errorDetails = sw.toString().replace("\"", "");
				StatFs stat = new StatFs(WeldaDorApplication.PROJECTS_PATH);				
				// Casting to double before multiplying keeps the int block count times block size
				// from overflowing. Fewer than 1024 free bytes, for example 0 blocks, selects the
				// free-space message.
				double availableBytes = (double) stat.getAvailableBlocks() * stat.getBlockSize();			
			
				if(availableBytes < 1024.0) {
					errorMsg = "You do not have enough free space to download, create some space and try again.";
				}
				else {
					errorMsg = "A connection failure occurred.";
				}
				e.printStackTrace();
				mState = 4;
			} finally {
				IOUtils.closeQuietly(fout);
				IOUtils.closeQuietly(stream);
			}
		
		}
	
		private void sendException(Exception e) {
			
		}

		/**
		 * Sets state 5 and notifies the listener unless the package id is -1.
		 */
		private void setFileCourrupt() {
			mState = 5;
			if (mContent_pkg_id != -1) {				
				mDownloadListener.UpdateHasError(mContent_pkg_id);
				
			}
		}

		/**
		 * This method is used to cancel the current download.
		 */
		public void downloadIsCancelled() {
			mState = 3;
		}
		public boolean isFroyo() {
		    return Build.VERSION.SDK_INT >= 7;
		}
		
		private InputStream priorToGingerbread(String url) throws ClientProtocolException,IOException {
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
			HttpGet getrequest = new HttpGet(url);			
		
			HttpResponse response = httpclient.execute(getrequest);
			HttpEntity entity = response.getEntity();			
			return entity.getContent();
		}
		
		/**
		 * A 404 response makes getInputStream throw FileNotFoundException, which run() handles as
		 * a corrupt file.
		 */
		private InputStream fromGingerbread(String downloadUrl)throws IOException{
			URL url = new URL(downloadUrl);
		    HttpURLConnection connection= (HttpURLConnection) url.openConnection();
		    connection.setConnectTimeout(5000);
		    connection.setRequestProperty("User-Agent", "Mozilla/5.0 ( compatible ) ");
		    connection.setRequestProperty("Accept", "[star]/[star]");
		    return connection.getInputStream();

		}


	}

	/**
	 * On the first run with no threads, creates one thread spanning byte 0 to mFileSize; later
	 * runs restart only unfinished threads. State 2 is set only if mState is still 0 after every
	 * thread has been waited on, so a cancel or error set in the meantime stays.
	 */
	@Override
	public void run() {
		try {
			if (mState == 0) {				
				if (mListDownloadThread.size() == 0) {
					ApacheDownloadThread aThread = new ApacheDownloadThread(1,mURL, mOutputFolder + mFileName,0, mFileSize);
					mListDownloadThread.add(aThread);
				} else {					
					for (int cnt = 0; cnt < mListDownloadThread.size(); cnt++) {
						if (!mListDownloadThread.get(cnt).isFinished()) {
							mListDownloadThread.get(cnt).download();
						}
					}
				}				
				for (int cnt = 0; cnt < mListDownloadThread.size(); cnt++) {
					mListDownloadThread.get(cnt).waitFinish();
				}
				if (mState == 0) {
					setState(2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			error();
		}
	}

	
}
