/*
 * Java half of a native audio player. The constructor registers the player id with native code,
 * OpenAudio builds and starts a streaming AudioTrack, and PlayPCM writes 16-bit samples to it.
 * DestroyAudio releases the track and tells native code to destroy the player. A position listener
 * calls native onComplete with the player id at every notification period.
 */
package com.fennotro.media;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioPlayBack{

	private int mPlayerId;

	@SuppressWarnings("unused")  
	public AudioPlayBack(int playerId)
	{
		mPlayerId = playerId;
		InitSound(playerId);
	}
	
	private native void InitSound(int id);

	private native void onComplete(int id);
	
	@SuppressWarnings("unused")  
	public int  OpenAudio(int freq,int channels,int bitdepth,int bufferSize)
	{
		// Returns 1 once the track is playing, and 0 when the bit depth is not 8 or 16 or the
		// channel count is not 1 or 2; in both cases any previous track has already been released.
		int ret = 1;
		if (mAudioTrack != null) {
			mAudioTrack.stop();
			mAudioTrack.release();
			mAudioTrack = null;
		}
		int format;
		if( bitdepth == 16)
			format = AudioFormat.ENCODING_PCM_16BIT;
		else if( bitdepth == 8)
			format = AudioFormat.ENCODING_PCM_8BIT;
		else
			return 0;
		
		int channelConfig;
		
		if( channels == 2)
			channelConfig = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
		else if( channels == 1)
			channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
		else
			return 0;
		
		mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, freq, channelConfig, format, 
									bufferSize, AudioTrack.MODE_STREAM);
		mAudioTrack.setPlaybackPositionUpdateListener(mCallback);
		// Notifies every 4096 frames, which at 44100 Hz is about every 93 ms.
		mAudioTrack.setPositionNotificationPeriod(4096);

		mAudioTrack.play();  
		return ret;
	}
	
	@SuppressWarnings("unused")  
	public int PlayPCM(short[] pcm,int length)
	{  
		// Needs a successful OpenAudio first; length counts shorts from pcm[0], and the AudioTrack
		// result is returned unchanged.
		return mAudioTrack.write(pcm, 0, length);  
	}  
	
	@SuppressWarnings("unused")  
	public void DestroyAudio(int audio)
	{
		if (mAudioTrack != null) {
			mAudioTrack.stop();
			mAudioTrack.release();
		}
		mAudioTrack = null;
		DestroyPlayer(mPlayerId);		
	}
	
	private native int DestroyPlayer(int id);	
	
	private class AudioCallback implements AudioTrack.OnPlaybackPositionUpdateListener{

		@Override
		public void onMarkerReached(AudioTrack track) {
			onComplete(mPlayerId);
		}

		@Override
		public void onPeriodicNotification(AudioTrack track) {
			onComplete(mPlayerId);
		}

	}
	private AudioCallback mCallback = new AudioCallback ();
	private AudioTrack mAudioTrack;  
}
