/*
 * Wraps one MediaPlayer that plays a URL. Each instance gets an id from a static counter and keeps
 * its own State, so pause and start act only from valid states. play prepares synchronously and
 * then starts, and the completion listener reports the id to Fennotro.emediaPlayerCompleted.
 */
package com.fennotro.media;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

import org.qtproject.qt5.android.bindings.Fennotro;

public class EMediaPlayer {
	private MediaPlayer mPlayer;
	private int mId;
	private static int mCount;
	EMediaPlayer(){
		// Ids start at 0 and rise by one per instance, so the third player created gets 2.
		mId = mCount++;
		initMediaPlayer();
	}
	public int play(String url){
		try {
			mPlayer.reset();
			mState = State.STOPPED;
			mPlayer.setDataSource(url);
			mPlayer.prepare();
			mState = State.PREPARED;

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If setDataSource or prepare threw, mState is still STOPPED and the id is returned
		// without starting playback.
		if (mState != State.PREPARED)
			return mId;
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mPlayer.start();
		mState = State.PLAYING;
		return mId;
	}
	
	private void initMediaPlayer(){
		mPlayer = new MediaPlayer();
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				mState = State.STOPPED;
				Fennotro.emediaPlayerCompleted(mId);
			}
		});
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				try{
					mState = State.STOPPED;
				}catch(Exception e){
					e.printStackTrace();
				}
				return false;
			}
		});	
	}
	enum State{
		PREPARED,
		PLAYING,
		PAUSED,
		STOPPED
	}
	State mState = State.STOPPED;
	public void pause(){
		if(mState == State.PLAYING){
			mPlayer.pause();
			mState = State.PAUSED;
		}
	}
	public void stop(){
		mPlayer.stop();	
		mState = State.STOPPED;
	}
	public void start(){
		// Resumes only from PREPARED or PAUSED; calling it while PLAYING or STOPPED does nothing.
		if(mState == State.PREPARED || mState == State.PAUSED){
			mPlayer.start();
			mState = State.PLAYING;
		}
	}
	public void release(){
		mPlayer.release();
		mPlayer = null;
		mState = State.STOPPED;
	}
}
