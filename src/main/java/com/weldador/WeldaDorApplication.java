package com.weldador;

import android.app.Application;
import android.media.MediaPlayer;

import java.io.File;

/**
 * Holds what the screens share: the background music player, whether the app is in front, and
 * the folder the content package is downloaded and unzipped into.
 */
public class WeldaDorApplication extends Application {

	public static String PROJECTS_PATH;

	public HomePageActivity homePageActivity;
	public boolean isActive;
	public MediaPlayer mMediaPlayer;

	@Override
	public void onCreate() {
		super.onCreate();
		PROJECTS_PATH = AppSettings.getExternalFilesDirPath(this) + "/WeldaDor/";
		new File(PROJECTS_PATH).mkdirs();
	}

	public void startPlayer() {
		mMediaPlayer.start();
	}

	public void stopPlayer() {
		if (isPlaying()) {
			mMediaPlayer.stop();
		}
	}

	public boolean isPlaying() {
		return mMediaPlayer != null && mMediaPlayer.isPlaying();
	}
}
