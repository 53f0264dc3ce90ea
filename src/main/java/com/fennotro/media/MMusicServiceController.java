/*
 * Singleton facade that lets the Qt side drive MMusicPlayService: it starts and binds the service
 * and forwards calls to it. loadAndPlay stores the list and index and then binds. The first bind
 * delivers the service in onServiceConnected, which loads the stored list; a call made while
 * already connected loads it at once. Until the connection exists, every forwarding method does
 * nothing or returns a default (0, -1, false or "").
 */
package com.fennotro.media;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import org.qtproject.qt5.android.QtNative;

public class MMusicServiceController {
  public static final String TAG = MMusicServiceController.class.getSimpleName();

  private static MMusicServiceController mInstance;
  private MMusicPlayService mMusicService = null;
  private ServiceConnection mMusicServiceConnection;
  /**
   * Set from bindService's return value, so it can be true while mMusicService is still null and
   * the connection is pending.
   */
  private static boolean mIsBound = false;
  private String[] mPlayPathArray = null;
  private int mCurrentIndex = 0;

  public static MMusicServiceController getInstance() {
    if (mInstance == null)
        mInstance = new MMusicServiceController();

    return mInstance;
  }

  private Context mContext = null;
  /**
   * Captures the Qt activity, so getInstance must first be called after that activity exists.
   */
  private MMusicServiceController(){
    mContext = QtNative.activity();
  }

  public void bindAudioService( Context context ) {
    if( null == context ) {
      Log.w( TAG, "bindAudioService() with null Context. Ooops" );
      return;
    }
    // Binding goes through the application context; unbindAudioService converts the same way, so
    // both calls reach the same context.
    final Context app = context.getApplicationContext();
    Log.w( TAG, "bindAudioService() mIsBound is:" + mIsBound + " , mMusicService is:" + mMusicService );
    if( !mIsBound ){
      Intent intent = new Intent( app, MMusicPlayService.class );
      // The bind flags below are 0, so binding alone would not create the service; startService
      // creates it and keeps it running as a started service.
      app.startService( intent );

      mMusicServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected( ComponentName name ) {
          Log.d( TAG, "Service Disconnected" );
          mMusicService = null;
          mIsBound = false;
        }

        @Override
        public void onServiceConnected( ComponentName name, IBinder service ) {
          Log.d( TAG, "Service Connected, mIsBound is:" + mIsBound );
          mMusicService = ( (MMusicPlayService.LocalBinder) service ).getService();
          // Uses the fields as they are at connection time, so a loadAndPlay made while the bind
          // is pending only updates them and its list is what plays.
          mMusicService.loadAndPlay(mPlayPathArray,mCurrentIndex);
        }
      };

      mIsBound = app.bindService( intent, mMusicServiceConnection, 0 );
      Log.i( this.getClass().getSimpleName(), "after bindService, mIsbound is:" + mIsBound );
    } else if( null != mMusicService ) {
      // 如果已经绑定了，直接提交播放请求
      mMusicService.loadAndPlay(mPlayPathArray,mCurrentIndex);
    }
  }

  public void unbindAudioService(Context context) {
    if (null == context) {
      Log.w(TAG, "unbindAudioService() with null Context. Ooops");
      return;
    }

    final Context app = context.getApplicationContext();
    if (mIsBound) {
      mIsBound = false;
      // An explicit unbind does not trigger onServiceDisconnected, so the reference is cleared
      // here by hand.
      app.unbindService(mMusicServiceConnection);
      mMusicService = null;
    }
  }

  public void loadAndPlay( final String[] mediaPathList, final int position ){
    mPlayPathArray = mediaPathList;
    mCurrentIndex = position;
    bindAudioService(mContext);
  }
  
  public void playIndex(final int index) {
    if(mMusicService != null)
        mMusicService.playIndex(index);
  }
  public boolean isServiceConnected(){
    return null != mMusicService;
  }
  public void stop() {
    if(mMusicService != null) {
      // The service releases its player and stops itself before the connection is dropped.
      mMusicService.stop();
      unbindAudioService(mContext);
    }
  }

  public boolean isPlaying() {
    return (null != mMusicService) ? mMusicService.isPlaying() : false;
  }

  public void pause() {
    if( null != mMusicService ){
      mMusicService.pause();
    }

  }

  public void start() {
    if( null != mMusicService ){
      mMusicService.start();
    }
  }

  public int getDuration() {
    return ( null != mMusicService ) ? mMusicService.getDuration() : 0;
  }

  public int getCurrentPosition() {
    return ( null != mMusicService ) ? mMusicService.getCurrentPosition() : 0;
  }

  public void seekTo( int msec ) {
    if( null != mMusicService ){
      mMusicService.seekTo(msec);
    }
  }

  public void next() {
    if (null != mMusicService)
        mMusicService.next();
  }

  public void previous() {
    if (null != mMusicService)
        mMusicService.previous();
  }

  public int hasNext() {
    return ( null != mMusicService ) ? mMusicService.hasNext() : -1;
  }
  public int hasPrevious() {
    return ( null != mMusicService ) ? mMusicService.hasPrevious() : -1;
  }

  public boolean isShuffling()
  {
      return true;
  }

  public void shuffle() {
  }

  public void setRepeatMode(int repeatmode)
  {
    if (null != mMusicService)
        mMusicService.setRepeatMode(repeatmode);
  }

  public int getRepeatMode()
  {
    // -1 means not connected, which is distinct from the modes 0 to 3.
    return ( null != mMusicService ) ? mMusicService.getRepeatMode() : -1;
  }
  
  public String getCurrentPath()
  {
    return ( null != mMusicService ) ? mMusicService.getCurrentPath() : "";
  }
}
