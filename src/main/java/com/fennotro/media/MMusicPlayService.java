/*
 * Plays a list of local audio files with a single MediaPlayer inside a bound, sticky Android
 * service. loadAndPlay stores the path array and start index, and playIndex opens, prepares and
 * starts a track and requests audio focus. When a track completes, next asks hasNext for an index
 * according to mRepeatMode, and stops the service when it gets -1. The focus helper's callback
 * ducks, pauses, resumes or stops the player. The player is created lazily and released and nulled
 * by stop and onDestroy, so every method checks it for null first.
 */
package com.fennotro.media;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Random;

import org.qtproject.qt5.android.bindings.Fennotro;

/**
 * 音频播放服务
 */

public class MMusicPlayService extends Service {
  private final static String TAG = MMusicPlayService.class.getSimpleName();
  private MediaPlayer mMediaPlayer = null;
  /**
   * Shared by playIndex, hasNext, hasPrevious and getCurrentPath; it stays null until loadAndPlay
   * accepts a list.
   */
  private String[] mPlayPathArray = null;
  private int mCurrentIndex = 0;
  private LocalBinder mBinder = new LocalBinder();

  /**
   * onBind hands this out; an in-process caller casts the IBinder and calls getService to reach
   * this instance directly.
   */
  public class LocalBinder extends Binder {
    MMusicPlayService getService() {
      return MMusicPlayService.this;
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // The helper is created before any playback, and start, pause, stop, playIndex and onDestroy
    // all use it.
    mFocusHelper = new MAudioFocusHelper(MMusicPlayService.this) {
      @Override
      public void onAudioFocusChange(int focusChange) {
        Log.i("MusicService Focus", "onAudioFocusChanged:" + focusChange);
        // Focus events can still arrive after stop has released and nulled the player.
        if (null == mMediaPlayer) {
          return;
        }

        switch (focusChange) {
          case AudioManager.AUDIOFOCUS_GAIN:
            if (!mMediaPlayer.isPlaying()) {
              mMediaPlayer.start();
            }
            // Restores full volume after a duck to 0.1.
            mMediaPlayer.setVolume(1.0f, 1.0f);
            break;
          case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            if (mMediaPlayer.isPlaying()) {
              mMediaPlayer.setVolume(0.1f, 0.1f);
            }
            break;
          case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            if (mMediaPlayer.isPlaying()) {
              mMediaPlayer.pause();
            }
            break;
          case AudioManager.AUDIOFOCUS_LOSS:
            // Permanent loss releases the player, stops the service and reports index -1.
            MMusicPlayService.this.stop();
            break;
        }
      }
    };
  }

  public int onStartCommand (Intent intent, int flags, int startId) {
    // START_STICKY asks the system to recreate the service if it is killed; the intent itself is
    // ignored.
    return START_STICKY;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (null != mMediaPlayer) {
      mMediaPlayer.release();
      mMediaPlayer = null;
      mFocusHelper.abandonFocus();
    }
    // Removes the foreground notification posted by showNotification.
    stopForeground(true);
  }
  
  @Override
  public IBinder onBind( Intent intent ) {
    return mBinder;
  }

  public void loadAndPlay( final String[] pathArray, final int index ){
    // Bad input is ignored and current playback is left alone: for example, a 3-item array with
    // index 3 is rejected.
    if( null != pathArray &&
        pathArray.length >= 1 &&
        index < pathArray.length &&
        index >= 0 ){

      mPlayPathArray = pathArray;
      mCurrentIndex = index;
      playIndex( mCurrentIndex );
      showNotification();
    }
  }

  public void start() {
    if(null != mMediaPlayer && !mMediaPlayer.isPlaying()) {
      mMediaPlayer.start();
      mFocusHelper.requestFocus(AudioManager.AUDIOFOCUS_GAIN);
    }
  }

  public void pause() {
    if(null != mMediaPlayer && mMediaPlayer.isPlaying()) {
      mMediaPlayer.pause();
      mFocusHelper.abandonFocus();
    }
  }

  public void stop() {
    if ( null != mMediaPlayer ){
      mMediaPlayer.release();
      mFocusHelper.abandonFocus();
      mMediaPlayer = null;
    }
    stopSelf();
    // Index -1 tells the callback that nothing is playing; the call runs on its own thread, not
    // the caller's.
    new Thread(new Runnable() {
      @Override
      public void run() {
          Fennotro.musicServiceIndexChanged(-1);
      }
    }).start();
  }

  public boolean isPlaying() {
    return (null != mMediaPlayer && mMediaPlayer.isPlaying()) ? mMediaPlayer.isPlaying() : false;
  }

  /**
    * 哪一个song要播放，一般都会上一次，上一首，下一首
    * 这里跟播放的方式相关连
    */
  public static final int CycleOnce = 1;
  public static final int Cycle = 0;  // 循环播放，默认值
  public static final int Single = 2; // 单曲播放
  public static final int Random = 3; // 随机播放
  /**
   * Returns the index to play next, or -1 when there is no list or no next track. Example: with 3
   * tracks and current index 2, Cycle gives 0, CycleOnce gives -1 and Single gives 2.
   */
  public int hasNext() {
    int index = -1;
    if (mPlayPathArray == null || mPlayPathArray.length == 0 )
        return index;

    switch (mRepeatMode) {
      case Cycle:
        int next = mCurrentIndex + 1;
        if (next < mPlayPathArray.length) {
          index = next;
        } else {
          index = 0;
        }
        break;

      case CycleOnce:
          if (mCurrentIndex < mPlayPathArray.length - 1) {
              index = mCurrentIndex + 1;
          }
          break;

      case Single:
          index = mCurrentIndex;
          break;

      case Random:
          index = mCurrentIndex;
          if (mPlayPathArray.length > 1) {
              Random rand = new Random();
              // Yields an index in the range 0 to length-1.
              index = Math.abs(rand.nextInt()) % (mPlayPathArray.length);

              // On a repeat pick, a fresh call draws again with a new seed.
              if (index == mCurrentIndex && mPlayPathArray.length > 1) {
                  index = hasNext();
              }
          }
          break;
    }

    return index;
  }

  /**
   * Mirrors hasNext in reverse: with 3 tracks at index 0, Cycle wraps to 2 and CycleOnce gives -1.
   */
  public int hasPrevious() {
    int index = -1;
    if (mPlayPathArray == null || mPlayPathArray.length == 0 )
        return index;

    switch (mRepeatMode) {
      case Cycle:
        int next = mCurrentIndex - 1;
        if (next >= 0) {
          index = next;
        } else {
          index = mPlayPathArray.length - 1;
        }
        break;

      case CycleOnce:
        if (mCurrentIndex > 0) {
          index = mCurrentIndex - 1;
        }
        break;

      case Single:
        index = mCurrentIndex;
        break;

      case Random:
        index = mCurrentIndex;
        if (mPlayPathArray.length > 1) {
          Random rand = new Random(System.currentTimeMillis());
          index = Math.abs(rand.nextInt()) % (mPlayPathArray.length);

          if (index == mCurrentIndex && mPlayPathArray.length > 1) {
            index = hasNext();
          }
        }
        break;
    }

    return index;
  }

  public void previous() {
    int previous = hasPrevious();
    if (previous >= 0) {
      playIndex(previous);
    } else {
      // A -1 from hasPrevious stops the whole service rather than doing nothing.
      stop();
    }
  }

  public void next() {
    int next = hasNext();
    if (next >= 0) {
      playIndex(next);
    } else {
      stop();
    }
  }

  public int getDuration() {
    return (null != mMediaPlayer) ? mMediaPlayer.getDuration() : 0;
  }

  public int getCurrentPosition() {
    return (null != mMediaPlayer) ? mMediaPlayer.getCurrentPosition() : 0;
  }

  public void seekTo( int msec ) {
    if( null != mMediaPlayer ){
      mMediaPlayer.seekTo(msec);
    }
  }
  private MAudioFocusHelper mFocusHelper = null;

  /**
   * The caller must pass an index inside mPlayPathArray; no bounds check is made here. The first
   * call creates the player and its listeners, and later calls reset and reuse it. Listed
   * exceptions are printed and swallowed, and mCurrentIndex is then left unchanged.
   */
  public void playIndex(int index) {
    try {
      if( null == mMediaPlayer ){
        mMediaPlayer = new MediaPlayer();
        setListener();
      } else {
        mMediaPlayer.reset();
      }

      // The stream is closed in finally as soon as setDataSource has taken its descriptor.
      FileInputStream fis = new FileInputStream(new File(mPlayPathArray[index]));
      try {
        mMediaPlayer.setDataSource(fis.getFD());
      } finally {
        fis.close();
      }
      // prepare is synchronous and blocks the calling thread until the file is ready.
      mMediaPlayer.prepare();
      mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      mMediaPlayer.start();

      mFocusHelper.requestFocus(AudioManager.AUDIOFOCUS_GAIN);
      
      // Notifies only on a real index change. Because loadAndPlay sets mCurrentIndex first, the
      // first track of a new list is not reported, and neither is a replay in Single mode.
      if (mCurrentIndex != index)
      {
          mCurrentIndex = index;
          new Thread(new Runnable() {
              @Override
              public void run() {
                  Fennotro.musicServiceIndexChanged(mCurrentIndex);
              }
          }).start();
      }

    } catch ( IllegalArgumentException e ){
      e.printStackTrace();
    } catch( IllegalStateException e ){
      e.printStackTrace();
    } catch( FileNotFoundException e ){
      e.printStackTrace();
    } catch( IOException e ){
      e.printStackTrace();
    }
  }

  private void setListener(){
    mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mediaPlayer) {
        // Completion advances according to the repeat mode, which may stop the service.
        next();
      }
    });
    mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        stop();
        return false;
      }
    });
  }

  private void showNotification(){
    // Notification id 3 with an empty builder keeps the service in the foreground.
    startForeground(3, new NotificationCompat.Builder(this).build());
  }

  /**
   * Values are stored unchecked; an unknown mode matches no case, so hasNext and hasPrevious
   * return -1 and next or previous stop the service.
   */
  private int mRepeatMode = Cycle;
  public int getRepeatMode() {
    return mRepeatMode;
  }
  public void setRepeatMode(int repeatmode) {
    mRepeatMode = repeatmode;
  }

  public String getCurrentPath(){
    // Throws NullPointerException if loadAndPlay never accepted a list.
    return mPlayPathArray[mCurrentIndex];
  }
}
