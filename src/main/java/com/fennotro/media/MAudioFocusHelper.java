/*
 * Requests and gives up full audio focus for the music stream, passing itself as the listener in
 * both calls so the system can match the abandon to the earlier request.
 */
package com.fennotro.media;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

public class MAudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    private AudioManager mAudioManager;
    public MAudioFocusHelper(Context ctx) {
        mAudioManager = (AudioManager) ctx.getSystemService(
                Context.AUDIO_SERVICE);
    }

    public boolean requestFocus(int blocker) {
    	boolean grant = true;
    	// grant becomes false for any answer other than AUDIOFOCUS_REQUEST_GRANTED.
    	if(AudioManager.AUDIOFOCUS_REQUEST_GRANTED != mAudioManager.requestAudioFocus(this,
    			// Use the music stream.
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN)){
    		grant = false;
    	}
        Log.i("MAudioFocusHelper", "requestFocus:"+grant);
    	return grant;
    }

    public boolean abandonFocus() {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager.abandonAudioFocus(this);
    }

	@Override
	public void onAudioFocusChange(int focusChange) {
	}
}
