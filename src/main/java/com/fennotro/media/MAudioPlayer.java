/*
 * Wraps one MediaPlayer: the caller chooses a source with one of the setDataSource methods,
 * prepares it synchronously or asynchronously, then starts, pauses, seeks or stops it. Every
 * control call catches and prints exceptions instead of throwing, and the getters fall back to 0
 * or false.
 */
package com.fennotro.media;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.FileInputStream;

import org.qtproject.qt5.android.bindings.Fennotro;

/**
 * A MediaPlayer wrapper identified by an id that is passed back in the Fennotro completion and
 * prepared callbacks.
 */
public class MAudioPlayer  {
	int mPlayerId;
	MediaPlayer mMediaPlayer = null;
	String mAudioPath = null;
	/**
	 * Open only after the offset form of setDataSource; release closes it.
	 */
	FileInputStream mFileInputStream = null;  
	public MAudioPlayer(int id)
	{
		mPlayerId = id;
		mMediaPlayer = new MediaPlayer();

		mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				Fennotro.audioPlayerCompletion(mPlayerId);
			}
		});

		mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				Fennotro.audioPlayerPrepared(mPlayerId);
			}
		});
	}


	boolean setDataSource(String path)
	{
		boolean success = true;
		mAudioPath = path;
		try
		{
			// The path is parsed as a Uri and resolved against Fennotro.sContext.
			mMediaPlayer.setDataSource(Fennotro.sContext, Uri.parse(path));	
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			success = false;	    
		}
		return success;
	}  
	
	/**
	 * Plays length bytes starting at offset inside the file at path; the stream stays open until
	 * release.
	 */
	boolean setDataSource(String path,long offset,long length)
	{
		boolean success = true;
		mAudioPath = path;
		try
		{
			mFileInputStream = new FileInputStream(path);
			mMediaPlayer.setDataSource(mFileInputStream.getFD(), offset, length);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			success = false;	    
		}
		return success;
	}
	
	/**
	 * Returns 0 when there is no player or getDuration throws.
	 */
	int getDuration() {
		if (mMediaPlayer != null) {
			try {
				return mMediaPlayer.getDuration();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	int getCurrentPosition() {
		try {
			return mMediaPlayer.getCurrentPosition();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	boolean isPlaying() {
		try {
			return mMediaPlayer.isPlaying();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}


	void pause() {
		try { 
			mMediaPlayer.pause(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void reset() {
	}


	/**
	 * Releases the player, then closes any stream opened by the offset setDataSource; mMediaPlayer
	 * is not recreated, so this object cannot play again afterwards.
	 */
	void release() {
		try { 
			mMediaPlayer.release(); 
			if (mFileInputStream != null) {
				mFileInputStream.close();
				mFileInputStream = null;
			}
		} catch (Exception e) { 
			e.printStackTrace(); 
		}
	}

	void seekTo(int msec) {
		try { 
			mMediaPlayer.seekTo(msec);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void start() {
		try { 
			mMediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void stop() {
		try { 
			mMediaPlayer.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns at once; Fennotro.audioPlayerPrepared receives the id when preparation finishes.
	 */
	void prepareAsync() {
		try { 
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 
	/**
	 * Blocks until the source is ready; a failure is printed, not reported to the caller.
	 */
	void prepare() 
	{
		try { 
			mMediaPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}  
}
