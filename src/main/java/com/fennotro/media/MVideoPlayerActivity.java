/*
 * Full-screen activity that plays the single media URI in its launch intent through static
 * VideoPlayer calls, passing the optional "video_id" and "lrc" extras. If the data string is
 * missing or empty, it finishes at once. Its lifecycle calls map onto VideoPlayer: pause suspends,
 * resume resumes, destroy releases, and the back key is offered to VideoPlayer first.
 */
package com.fennotro.media;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

public class MVideoPlayerActivity extends Activity {
  private String mVideoId = null;
  private String mLrcUrl = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);

       // Plain black background; the video is shown full screen.
       View v = new View(this);
       v.setBackgroundColor(0xFF000000);
       setContentView(v);

       String media = getIntent().getDataString();

       mVideoId = getIntent().getStringExtra("video_id");
       mLrcUrl = getIntent().getStringExtra("lrc");
       boolean success = (media != null && media.length() != 0);
     if (success) {
         VideoPlayer.playMedia(this, media, 0, 0, -1, -1, 1, false, mVideoId, mLrcUrl);
         VideoPlayer.setExitOnStop(true);
     } else {
         finish();
     }

     // Saved even when finishing, so onConfigurationChanged always has an orientation to compare.
     mPrevConfig = new Configuration(getResources().getConfiguration());
    }

    @Override
    protected void onResume() {
       super.onResume();
       VideoPlayer.suspendResume(false, false);
    }

    @Override
    protected void onPause() {
       super.onPause();
       VideoPlayer.suspendResume(true, false);
    }

  private Configuration mPrevConfig;
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
     // Suspend playback across an orientation change, then resume.
     if (newConfig.orientation != mPrevConfig.orientation)
         VideoPlayer.suspendResume(true, false);
     super.onConfigurationChanged(newConfig);
     // The resume runs on every configuration change, whether or not a suspend came before it.
     VideoPlayer.suspendResume(false, false);
     mPrevConfig = new Configuration(newConfig);
  }

  @Override
  public void onBackPressed() {
     // VideoPlayer handles the back key first; false means it did not, so the default back action
     // runs.
     if (VideoPlayer.onBackPressed() == false)
        super.onBackPressed();
  }

    @Override
    protected void onDestroy() {
       VideoPlayer.destroyMedia();
       super.onDestroy();
    }
}
