/*
 * Plays one audio path at a time through a single static instance and one MediaPlayer, controlled
 * only through static methods. playAudio creates the instance when needed and calls
 * initMediaPlayer, which resets the player, picks a data source by path prefix, prepares
 * synchronously and starts. The state lives in a static field that outlives release, and the
 * completion and error listeners report to Fennotro. Any failure in initMediaPlayer calls release,
 * which drops the instance.
 */
package com.fennotro.media;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;

import org.qtproject.qt5.android.QtNative;
import org.qtproject.qt5.android.bindings.Fennotro;

public class EMusicPlayer {

	// constant
	public static final String TAG = "MusicPlayer";
	public static final int STOPED_STATE = 0;
	public static final int PLAYING_STATE = 1;
	public static final int PAUSED_STATE = 2;

	private MediaPlayer mMediaPlayer;
	private String mSongPath;
	private Activity mActivity; 

	private static  int mPlayerState;

	private static EMusicPlayer instance;

	protected EMusicPlayer() { 
		mPlayerState = STOPED_STATE; 
		mActivity = QtNative.activity();
	}

	/**
	 * Creates the instance on first use; every call reloads the player with the new path and, once
	 * it loads, sets the state to PLAYING.
	 */
	public static void playAudio(String name) {
		if (instance == null) {
			instance = new EMusicPlayer(); 
		}

		Log.i(TAG,"playAudio");
		instance.mSongPath = name;
		instance.initMediaPlayer();

		// initMediaPlayer calls release on failure, which sets instance to null, so this check
		// leaves the state STOPED when loading failed.
		if (instance != null) {
			changeState(PLAYING_STATE);
		}
	}
	public static void changeState(int state){
		mPlayerState = state;
	}

	private void initMediaPlayer() {
		Log.i(TAG,"init media player");
		// Listeners are attached only when the player is created; later plays reuse the same
		// player after reset.
		if (mMediaPlayer == null) {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					changeState(STOPED_STATE);
					Fennotro.mediaCompleted();
				}
			});
			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					try{
						Fennotro.mediaStopped();
						// Reports the stop to Fennotro and drops the instance; returning false
						// makes MediaPlayer also call the completion listener.
						release();
					}catch(Exception e){
						e.printStackTrace();
					}
					return false;
				}
			});
		} 
		try {
			mMediaPlayer.reset();


			if (mSongPath.startsWith("file:///android_asset/"))
			{
				AssetFileDescriptor afd = mActivity.getAssets().openFd(mSongPath.substring("file:///android_asset/".length()));
				try {
					mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				} finally {
					afd.close();
				}
			}
			else
			{
				if (mSongPath.startsWith("file:///")){
					FileInputStream fis = new FileInputStream(new File(mSongPath.substring("file://".length())));
					try {
						mMediaPlayer.setDataSource(fis.getFD());
					} finally {
						fis.close();
					}
				}else{
					// Any other path, such as an http or content URI, is parsed and resolved
					// against the activity.
					mMediaPlayer.setDataSource(mActivity, Uri.parse(mSongPath));
				}

			}

			mMediaPlayer.prepare();
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.start();

		} catch (Exception e) {
			release();
			e.printStackTrace();
		}

		Log.i(TAG,"init media player done");
	}
	public static void pause() {
		if (instance != null) {
			if (instance.mMediaPlayer != null) {
				instance.mMediaPlayer.pause();
			}
			// The state becomes PAUSED whenever an instance exists, even if it has no player to
			// pause.
			changeState(PAUSED_STATE);
		}
	}

	public static void start() {
		if (instance != null) {
			if (instance.mMediaPlayer != null) {
				instance.mMediaPlayer.start();
			}
			changeState(PLAYING_STATE);
		}
	}

	public static void stop() {
		if (instance != null) {
			if (instance.mMediaPlayer != null) {
				instance.mMediaPlayer.stop();
			}
			changeState(STOPED_STATE);
		}
	}

	public static void release() {
		if (instance != null) { 
			changeState(STOPED_STATE);
			if (instance.mMediaPlayer != null) {
				instance.mMediaPlayer.release();
			}
			instance = null;
		}
	}

	public static int getDuration() {
		if (instance != null && instance.mMediaPlayer != null) {
			return instance.mMediaPlayer.getDuration();
		}

		// -1 means there is no instance or no player.
		return -1;
	}

	public static int getCurrentPosition() {
		if (instance != null && instance.mMediaPlayer != null) {
			return instance.mMediaPlayer.getCurrentPosition();
		}
		return -1;
	}

	/**
	 * mPlayerState is static, so after release this still returns the last state set, STOPED.
	 */
	public static int getState() { 
		Log.i(TAG,"get audio state");
		return mPlayerState;
	}

	public static void seekTo(int msec) {
		if (instance != null && instance.mMediaPlayer != null) {
			instance.mMediaPlayer.seekTo(msec);
		}
	}
}
