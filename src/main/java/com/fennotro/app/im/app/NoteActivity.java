/*
 * Shows one Note passed as the "note" extra and plays its voice attachment. When the note has a
 * voice hash, onCreate asks FennotroRequest for the playback path with this activity as listener
 * and spins a loading icon. onRequestFinished sets hasUrl, and only then do taps on the play area
 * reach Play. Play moves between pause, resume and a fresh start through PlayInit, which replaces
 * the MediaPlayer and reads its source from ImApp.MusicPath. Leaving through back or the home
 * arrow stops and releases the player before finishing.
 */
package com.fennotro.app.im.app;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Note;
import com.fennotro.data.request.FennotroRequest;

import java.io.IOException;

public class NoteActivity extends BaseActionBarActivity implements
		  View.OnClickListener,FennotroRequest.RequestFinishListener {
	Button mButton;
	private TextView mTime,mContent,mNote_play,mNote_play_mpk,mAtache,mNote_up,mNote_down;
	private ImageView mNote_voice,mNote_mpk,mNote_voice_loading;
	private View play_ley;
	private Note mNote;
	/**
	 * Becomes true once the path request succeeds; until then taps on the play area do nothing.
	 */
	private boolean hasUrl = false;
	/**
	 * This first player is never started: the first Play call finds it idle with isPause false,
	 * and PlayInit releases and replaces it.
	 */
	private MediaPlayer mp = new MediaPlayer();
	/**
	 * Set when Play pauses, so the next tap resumes instead of restarting; cleared on resume.
	 */
	private boolean isPause = false;
	private Animation animation;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listitem_note);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mTime = (TextView) findViewById(R.id.time);
		mContent = (TextView) findViewById(R.id.content);
		mNote_play = (TextView) findViewById(R.id.note_play);
		mNote_play_mpk = (TextView) findViewById(R.id.note_play_mpk);
		mAtache = (TextView) findViewById(R.id.atache);
		mNote_up = (TextView) findViewById(R.id.note_up);
		mNote_down = (TextView) findViewById(R.id.note_down);
		mNote_voice = (ImageView) findViewById(R.id.note_voice);
		mNote_voice_loading = (ImageView) findViewById(R.id.note_voice_loading);
		animation = AnimationUtils.loadAnimation(this, R.anim.anim_load_rotate);
		// A linear interpolator keeps the spinner rotating at a constant speed.
		animation.setInterpolator(new LinearInterpolator());
		
		play_ley = findViewById(R.id.play_ley);
		play_ley.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (hasUrl) {
					Play();
				}else if (mNote != null) {
				}
			}
		});
		mNote_mpk = (ImageView) findViewById(R.id.note_mpk);
		mNote_mpk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		mNote = getIntent().getParcelableExtra("note");
		if (mNote != null) {
			mContent.setText(mNote.description);
			mTime.setText(mNote.created);
			// Each count is wrapped in parentheses with a fixed suffix; a useful count of 3 starts
			// the text with "(3".
			mNote_up.setText("(" + mNote.useful + "有用)");
			mNote_down.setText("(" + mNote.useless + "无用)");
			// missingAttachments counts missing attachments. It reaches 2 only when there is neither
			// voice nor mpk, which selects the "no attachment" text.
			int missingAttachments = 0;
			if (mNote.voice_md5 != null && !mNote.voice_md5.isEmpty()) {
				mNote_voice.setVisibility(View.VISIBLE);
				mNote_play.setVisibility(View.VISIBLE);
				FennotroRequest.requestMusicPath(ImApp.uid, mNote.voice_md5, NoteActivity.this);
				// The spinner runs until onRequestFinished, or until onErrorResponse on error.
				mNote_voice_loading.startAnimation(animation);
			}else {
				mNote_voice.setVisibility(View.GONE);
				mNote_play.setVisibility(View.GONE);
				mNote_voice_loading.setVisibility(View.GONE);
				missingAttachments++;
			}
			if (mNote.mpk_md5 != null && !mNote.mpk_md5.isEmpty()) {
				mNote_mpk.setVisibility(View.VISIBLE);
				mNote_play_mpk.setVisibility(View.VISIBLE);
			}else {
				mNote_mpk.setVisibility(View.GONE);
				mNote_play_mpk.setVisibility(View.GONE);
				missingAttachments++;
			}
			if (missingAttachments == 2) {
				mAtache.setText(R.string.note_atache_no);
			}else {
				mAtache.setText(R.string.note_atache_title);
			}
			
		
		}

	}

	
	
	
	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Only the spinner is stopped; hasUrl stays false, so the play area stays inert after a
		// failed request.
		mNote_voice_loading.clearAnimation();
		mNote_voice_loading.setVisibility(View.GONE);
	}

	@Override
	public void onRequestFinished() {
		hasUrl = true;
		mNote_voice_loading.clearAnimation();
		mNote_voice_loading.setVisibility(View.GONE);
		// The play image shows that playback is now available.
		mNote_voice.setImageResource(R.drawable.note_play);
	}
	
	/**
	 * Releases any existing player, then builds, prepares and starts a new one; prepare is
	 * synchronous, so the call blocks until the source is ready. If setup throws, the exception is
	 * printed, the icon and label stay unchanged, and the completion listener is still attached.
	 */
	public void PlayInit() {
		try {
			if (mp != null) {
				mp.release();
			}
			mp = new MediaPlayer();
			mp.setDataSource(ImApp.MusicPath);
			mp.prepare();
			mp.start();
			mNote_voice.setImageResource(R.drawable.note_pause);
			mNote_play.setText(R.string.note_pause_play_sound);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
				// Icon and label return to the play state so the next tap reads as a fresh start.
				mNote_voice.setImageResource(R.drawable.note_play);
				mNote_play.setText(R.string.note_play_sound);
			}
		});
	}

	public void Play() {
		try {
			// Three cases: a playing player pauses, a paused one resumes, and anything else starts
			// from scratch.
			if (mp.isPlaying()) {
				mp.pause();
				isPause = true;
				mNote_voice.setImageResource(R.drawable.note_play);
				mNote_play.setText(R.string.note_play_sound);
			} else if (isPause) {
				isPause = false;
				mp.start();
				mNote_voice.setImageResource(R.drawable.note_pause);
				mNote_play.setText(R.string.note_pause_play_sound);
				
			} else {
				PlayInit(); 
			}

		} catch (IllegalStateException ee) {
			// the player was already released after completion, start over
			ee.printStackTrace();
			PlayInit();
		}
	}
	
	@Override
	public void onBackPressed() {
		try {
			// A player that is still playing is stopped, and the player is released. Exceptions are
			// swallowed so back always finishes.
			if (mp != null) {
				if (mp.isPlaying()) {
					mp.stop();
				}
				mp.release();
			}
		} catch (Exception e) {
		}
		finish();
		return;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			try {
				// The home arrow goes through onBackPressed, so the player is released the same
				// way as with back.
				onBackPressed();
			} catch (Exception e) {
			}
			return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
