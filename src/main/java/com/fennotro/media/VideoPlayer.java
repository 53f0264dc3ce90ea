package com.fennotro.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fennotro.media.lrc.DefaultLrcBuilder;
import com.fennotro.media.lrc.ILrcBuilder;
import com.fennotro.media.lrc.ILrcView;
import com.fennotro.media.lrc.LrcRow;
import com.fennotro.media.lrc.LrcView;
import com.fennotro.mpk.R;
import com.fennotro.ui.FlipRemoveListView;
import com.fennotro.ui.MProgressDialog;
import com.fennotro.ui.NoteSeekBar;
import com.fennotro.ui.UnderlineEditText;
import com.fennotro.ui.VerticalSeekBar;
import com.fennotro.util.FetchJsonTask;
import com.fennotro.util.MNetworkUtil;
import com.fennotro.util.Utils;

import info.monitorenter.cpdetector.io.CodepageDetectorProxy;
import info.monitorenter.cpdetector.io.JChardetFacade;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.qtproject.qt5.android.bindings.Fennotro;

public class VideoPlayer {
	public final static String TAG = "VideoPlayer";
	/**
	 * Shared playback state read by getState and written by changeState. It is static, so it
	 * outlives any single player and holds whatever the last caller wrote.
	 */
	public static int mPlayerState = 0;
	public static final int STOPED = 0, PLAYING = 1, PAUSED = 2;
	public Activity mActivity = null;
	public MediaPlayer mMediaPlayer = null;
	private int mScreenHeight, mScreenWidth;
	private int mVideoHeight, mVideoWidth;
	private boolean mIsPrepareSuccess = false;
	/**
	 * When true, taps and drags no longer show or toggle the overlay, and the constructor skips
	 * its initial showOverlay.
	 */
	private boolean mHideOverlay = false;
	/**
	 * Position to seek to once preparation finishes. The constructor resets it to 0, and
	 * onPrepared only seeks when it is nonzero.
	 */
	private static int mPrePos = 0;

	/**
	 * The single live player. Every static method acts on it and does nothing, or returns -1 or
	 * null, while it is null.
	 */
	public static VideoPlayer mInstance = null;

	/**
	 * mIsSuspend makes suspendResume ignore repeated requests in the same direction.
	 * mStateBeforeSuspend starts as PLAYING, so the first onPrepared starts playback by itself.
	 */
	private boolean mIsSuspend = false;
	private int mStateBeforeSuspend = PLAYING;

	private AudioManager mAudioManager = null;
	private int mMaxVol = 0;
	private boolean mMute = false;

	/**
	 * Lyrics source. When it is non-empty, the constructor downloads it and, on success, mLrcTimer
	 * keeps the lyric view in step with playback until release cancels it.
	 */
	private String mLrcUrl = null;
	private Timer mLrcTimer = null;

	/**
	 * Surface sizing modes read by changeSurfaceSize. The ratio dialog stores the chosen list
	 * index straight into mCurrentSize, so index 0 selects SURFACE_FILL, index 1 SURFACE_ORIGINAL
	 * and so on.
	 */
	static final int SURFACE_FILL = 0;
	static final int SURFACE_ORIGINAL = 1;
	static final int SURFACE_16_9 = 2;
	static final int SURFACE_4_3 = 3;
	private int mCurrentSize = SURFACE_ORIGINAL;

	/**
	 * Set to 0 after a source with a video track is prepared, to 2 after one without, and is 1
	 * before any preparation. It is static and is also sent as the note type in server requests.
	 */
	private static int sMediaType = 1;


	/**
	 * Volume and brightness popups with their vertical bars. hideOverlay dismisses both popups
	 * whenever it runs.
	 */
	private PopupWindow mVolumeIndicator = null;
	private PopupWindow mLightIndicator = null;
	private VerticalSeekBar mVolSeekBar = null;
	private VerticalSeekBar mLightSeekBar = null;
	private ImageView mVolumeBtn = null;
	private ImageView mLightBtn = null;
	private LinearLayout mVolumeIndicatorLayout = null;
	private LinearLayout mLightIndicatorLayout = null;
	private boolean mBeginAdjustVol = false;
	/**
	 * Touch slop in pixels from ViewConfiguration. A vertical drag must move further than this
	 * before volume adjustment starts.
	 */
	private float mScrollSlop;

	private GestureDetector mDetector = null;

	/**
	 * Gesture callbacks for the player: a single tap toggles the overlay, a double tap clicks the
	 * size button, and a vertical scroll adjusts volume. Taps and scrolls are ignored while
	 * mHideOverlay is set, but double taps are not.
	 */
	private GestureDetector.OnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			return super.onDown(e);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			if (!mHideOverlay) {

				// A mostly vertical drag beyond the touch slop starts volume adjustment
				if(!mBeginAdjustVol) {
					// deltaY is positive for an upward drag measured from the first touch.
					// Requiring it to beat deltaX keeps sideways swipes from starting a volume
					// change.
					float deltaY = e1.getY() - e2.getY();
					float deltaX = e2.getX() - e1.getX();
					if(Math.abs(deltaY) > mScrollSlop && (Math.abs(deltaY) > Math.abs(deltaX))) {
						mBeginAdjustVol = true;
						if (mVolumeIndicator == null || !mVolumeIndicator.isShowing()) {
							// Opening the volume popup through its button and holding the overlay
							// for an hour (3600000 ms) keeps both on screen for the rest of the
							// drag.
							mVolumeBtn.performClick();
							showOverlay(3600000);
						}
					}
				}

				if(mBeginAdjustVol) {
					// distanceY is the movement since the previous scroll event, so each event is
					// converted on its own into whole steps of ten density-scaled pixels. At
					// density 2.0, a 45-pixel upward move gives 45 / 20 = 2.25, truncated to 2
					// steps. A -15-pixel move truncates to 0 and changes nothing.
					int deltaVol = (int)(distanceY / (Fennotro.s_density * 10.0f));
					int newVolValue = deltaVol + mVolSeekBar.getProgress();
					if (deltaVol != 0) {
						mVolSeekBar.setProgress(newVolValue);
					}
				}
			}
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (!mHideOverlay) {
				if (!mShowing) {
					showOverlay();
				} else {
					hideOverlay(true);
				}
			}
			return true;
		}

		// A double tap works like a click on the size button, toggling between the saved frame
		// geometry and filling the parent.
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			mSize.performClick();
			return true;
		}
	};

	/**
	 * Overlay auto-hide delay in milliseconds. The codes below are the message types mHandler
	 * handles; showOverlay and showInfo remove a pending FADE_OUT or FADE_OUT_INFO before
	 * rescheduling, so the latest timeout wins.
	 */
	private static final int OVERLAY_TIMEOUT = 4000;
	private static final int SHOW_PROGRESS = 2;
	private static final int FADE_OUT = 1;
	private static final int SURFACE_SIZE = 3;
	private static final int FADE_OUT_INFO = 4;
	private static final int SHOW_VOLUME = 5;
	private static final int HIDE_VOLUME = 6;
	private static final int UPDATE_NOTE_PROGRESS = 7;

	/**
	 * Runs every delayed UI task on the looper of the thread that built the player, so fading,
	 * progress and resizing all touch views from that one thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.d("mHandler", "msg what is:" + msg.what);
			switch (msg.what) {
			case FADE_OUT:
				hideOverlay(false);
				break;
			case SHOW_PROGRESS:
				int pos = setOverlayProgress();
				// Re-posts itself while the overlay is showing and the user is not dragging, timed
				// to the next whole second of playback. At position 12345 ms, the next refresh
				// comes 1000 - 345 = 655 ms later, close to 13000 ms.
				if (!mDragging && mShowing) {
					msg = obtainMessage(SHOW_PROGRESS);
					sendMessageDelayed(msg, 1000 - (pos % 1000));
				}
				break;
			case SURFACE_SIZE:
				changeSurfaceSize();
				break;
			case FADE_OUT_INFO:
				// Fades the label only if it is visible, but always leaves it invisible.
				if (mInfo.getVisibility() == View.VISIBLE)
					mInfo.startAnimation(AnimationUtils.loadAnimation(mActivity,
							android.R.anim.fade_out));
				mInfo.setVisibility(View.INVISIBLE);
				break;
			case UPDATE_NOTE_PROGRESS:
				// The same whole-second loop for the note panel's seek bar. It stops once
				// updateNoteSeekBar(false) clears the flag or the player is gone.
				if (mUpdateNoteSeekBar) {
					if (mMediaPlayer != null) {
						int currentPos = mMediaPlayer.getCurrentPosition();
						mNoteSeekBar.setProgress(currentPos);
						mNoteCurrentTimeTV.setText(Util.millisToString(currentPos));
						mNoteTotalTimeTV.setText(Util.millisToString(mMediaPlayer.getDuration()));
						msg = obtainMessage(UPDATE_NOTE_PROGRESS);
						sendMessageDelayed(msg, 1000 - (currentPos % 1000));
					}
				}
				break;
			}
		}
	};

	/**
	 * Shared by the player frame and the spacer. Lifting a finger ends any volume drag and brings
	 * the overlay back. Returning true consumes each touch, so views underneath receive none.
	 */
	private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_UP) {
				mBeginAdjustVol = false;
				if (!mShowing) {
					showOverlay();
				}
			}
			return true;
		}
	};

	/**
	 * Listener for the vertical bars. The volume bar writes its progress directly as the music
	 * stream volume, and the brightness bar sets the window brightness. Dragging either one holds
	 * the overlay for an hour, and releasing restarts the normal timeout.
	 */
	private VerticalSeekBar.OnSeekBarChangeListener mVerticalSeekListener = new VerticalSeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(VerticalSeekBar seekBar) {
			if (seekBar == mVolSeekBar) {
				showOverlay();
				hideInfo();
			} else if (seekBar == mLightSeekBar) {
				showOverlay();
				hideInfo();
			}
		}

		@Override
		public void onStartTrackingTouch(VerticalSeekBar seekBar) {
			if (seekBar == mVolSeekBar) {
				showOverlay(3600000);
			} else if (seekBar == mLightSeekBar) {
				showOverlay(3600000);
			}
		}

		@Override
		public void onProgressChanged(VerticalSeekBar seekBar, int progress,
				boolean fromUser) {
			if (seekBar == mVolSeekBar) {
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						progress, 0);
			} else if (seekBar == mLightSeekBar) {
				WindowManager.LayoutParams lp = mActivity.getWindow()
						.getAttributes();
				// Progress is scaled from 0..255 to 0..1 and floored at 0.004. Progress 0 and 1
				// both give 0.004, and progress 128 gives about 0.502.
				float bright = ((float) progress) / 255;
				// Keep a minimal brightness so the screen never goes fully dark
				bright = bright > 0.004f ? bright : 0.004f;
				lp.screenBrightness = bright;
				mActivity.getWindow().setAttributes(lp);
			}
		}
	};


	/**
	 * True while the user holds a seek bar thumb. It stops the SHOW_PROGRESS loop so automatic
	 * updates do not fight the drag.
	 */
	private boolean mDragging;
	/**
	 * Shared by the overlay bar mSeekbar and the note panel's bar. Only changes made by the user
	 * seek. Only the overlay bar also refreshes its labels and switches between holding the
	 * overlay and its normal timeout.
	 */
	private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			mDragging = true;

			if (seekBar == mSeekbar) {
				showOverlay(3600000);
			}
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			mDragging = false;
			if (seekBar == mSeekbar) {
				showOverlay();
				hideInfo();
			}
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if (fromUser) {
				if (seekBar == mSeekbar) {
					mMediaPlayer.seekTo(progress);
					setOverlayProgress();
					// The label ends up showing the dragged target, because it is written after
					// setOverlayProgress has written the position the player reports.
					mTime.setText(Util.millisToString(progress));
				} else {
					mMediaPlayer.seekTo(progress);
				}
			}
		}
	};

	private View.OnClickListener mExitListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			stopMedia();
		}
	};

	/**
	 * Switches the frame between the size recorded by the layout listener and the full display,
	 * then letterboxes the surface to the video's aspect ratio. For a 1280x720 video on a
	 * 1080x1920 display, dar 0.5625 is below ar 1.778, so the surface becomes 1080 x 607.
	 */
	private View.OnClickListener mFullListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			DisplayMetrics metrics = new DisplayMetrics();
			mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

			int currentVideoWidth;
			int currentVideoHeight;
			FrameLayout parentView = (FrameLayout) mActivity
					.findViewById(android.R.id.content);

			ViewGroup.LayoutParams p = mPlayerFrame.getLayoutParams();
			// If the layout params equal the recorded frame size, the frame grows to the display.
			// Otherwise it returns to the recorded size.
			if (p.width == mScreenWidth && p.height == mScreenHeight) {
				currentVideoWidth = metrics.widthPixels;
				currentVideoHeight = metrics.heightPixels;
			} else {
				currentVideoWidth = mScreenWidth;
				currentVideoHeight = mScreenHeight;
			}
			p.width = currentVideoWidth;
			p.height = currentVideoHeight;
			mPlayerFrame.setLayoutParams(p);

			int dw = currentVideoWidth;
			int dh = currentVideoHeight;
			double ar = (double) mVideoWidth / (double) mVideoHeight;
			double dar = (double) dw / (double) dh;

			if (dar < ar)
				dh = (int) (dw / ar);
			else
				dw = (int) (dh * ar);

			mSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
			ViewGroup.LayoutParams lp = mSurface.getLayoutParams();
			lp.width = dw;
			lp.height = dh;
			mSurface.setLayoutParams(lp);
			mSurface.invalidate();
		}
	};

	private View.OnClickListener mPauseListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			doPausePlay();
			showOverlay();
		}
	};

	/**
	 * Note panel state. showNote inflates the panel and finishNote tears it down. mNoteList backs
	 * the list adapter and supplies the note flags on the seek bars.
	 */
	private LinearLayout mNoteLayout = null;
	private RelativeLayout mMiniVideoContainer = null;
	private FlipRemoveListView mNoteLV = null;
	private List<NoteItem> mNoteList = new ArrayList<NoteItem>();
	private NoteAdapter mNoteAdapter = new NoteAdapter();
	private LinearLayout mEditorLayout = null;
	private NoteSeekBar mNoteSeekBar = null;
	private boolean mUpdateNoteSeekBar = false;
	private TextView mVideoTitle;
	/**
	 * Row whose delete button is currently shown, so that flipping another row can hide it.
	 */
	private ViewHolder mDeleteReadyItem = null;
	/**
	 * Guards the mini container's layout listener so its 16:9 height is applied only once per
	 * inflation.
	 */
	private boolean mHeightResized = false;
	private ImageView mCreateNoteBtn;
	private ImageView mDeleteNoteBtn;
	private TextView mNoteCurrentTimeTV;
	private TextView mNoteTotalTimeTV;
	private Button mNoteFinishBtn;
	private Button mEditReturnBtn;
	private TextView mNoteModifyTimeTV;
	private TextView mNoteContentET;

	/**
	 * Frame layout params saved just before expanding, which the next size toggle restores. It
	 * stays null until the first expansion.
	 */
	private AbsoluteLayout.LayoutParams mOriginLp = null;

	// Toggles the player frame between its original geometry and filling the parent view
	private View.OnClickListener mSizeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The frame counts as expanded when its measured size equals the parent's. Expanding
			// first saves the current params. Collapsing before anything was saved leaves the
			// frame unchanged.
			if (mPlayerFrame.getWidth() == mParentView.getWidth()
					&& mPlayerFrame.getHeight() == mParentView.getHeight()) {
				if (mOriginLp != null) {
					mPlayerFrame.setLayoutParams(mOriginLp);
				}
			} else {
				mOriginLp = (AbsoluteLayout.LayoutParams) mPlayerFrame
						.getLayoutParams();
				AbsoluteLayout.LayoutParams fullLp = new AbsoluteLayout.LayoutParams(mParentView.getWidth(),
						mParentView.getHeight(), 0, 0);
				mPlayerFrame.setLayoutParams(fullLp);
			}
		}
	};


	/**
	 * Builds the player views inside the activity's content view, wires the listeners, starts the
	 * optional lyric and note downloads, and calls load last. It returns at once when the context
	 * or path is missing, leaving every field at its default. The context is cast to Activity
	 * without a check.
	 */
	protected VideoPlayer(Context ct, String path, int x, int y, int width,
			int height, int surfaceSize, String videoId, boolean hideOverlay,
			String lrcUrl) {
		if (ct == null || path == null || path.length() <= 0) {
			return;
		}
		// Resets the shared state and the static seek position left by any earlier player.
		changeState(STOPED);

		mPrePos = 0;
		mIsPrepareSuccess = false;
		mCurrentSize = surfaceSize;
		mVideoId = videoId;

		mHideOverlay = hideOverlay;

		mActivity = (Activity) ct;
		mMediaPath = path;
		mLrcUrl = lrcUrl;

		mParentView = (ViewGroup) mActivity.findViewById(android.R.id.content);
		LayoutInflater inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mScrollSlop = ViewConfiguration.get(mActivity).getScaledTouchSlop();

		mPlayerLayout = (AbsoluteLayout) inflater.inflate(R.layout.player, null);
		// The layout is attached before the activity's findViewById runs, because the frame,
		// spacer, decor, info label and surface are looked up through the activity and are only
		// found once attached.
		mParentView.addView(mPlayerLayout);

		mPlayerFrame = (FrameLayout) mActivity
				.findViewById(R.id.player_frame);
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
				width, height, x, y);
		mPlayerFrame.setLayoutParams(params);
		mPlayerFrame.setOnTouchListener(mTouchListener);
		// Records the frame's laid-out size in mScreenWidth and mScreenHeight and refits the
		// surface each time it changes. isFullScreen and the full-screen toggle compare against
		// these values.
		mPlayerFrame.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (mScreenHeight != mPlayerFrame.getHeight()
								|| mScreenWidth != mPlayerFrame.getWidth()) {
							mScreenHeight = mPlayerFrame.getHeight();
							mScreenWidth = mPlayerFrame.getWidth();
							changeSurfaceSize();
						}
					}
				});

		PowerManager pm = (PowerManager) mActivity
				.getSystemService(Context.POWER_SERVICE);

		mDecor = (LinearLayout) mActivity
				.findViewById(R.id.player_overlay_decor);
		mSpacer = mActivity.findViewById(R.id.player_overlay_spacer);
		mSpacer.setOnTouchListener(mTouchListener);

		// The overlay stays detached here. showOverlay adds it to mDecor and hideOverlay removes
		// it, which is why its children are looked up on mOverlay itself.
		mOverlay = (RelativeLayout) inflater.inflate(R.layout.player_overlay,
				null);
		mTime = (TextView) mOverlay.findViewById(R.id.current_time);
		mLength = (TextView) mOverlay.findViewById(R.id.total_time);
		mInfo = (TextView) mActivity.findViewById(R.id.player_overlay_info);

		mPause = (ImageView) mOverlay.findViewById(R.id.pause);
		mPause.setOnClickListener(mPauseListener);

		mSize = (ImageView) mOverlay.findViewById(R.id.player_overlay_size);
		mSize.setOnClickListener(mSizeListener);

		mNoteBtn = (ImageView) mOverlay.findViewById(R.id.btn_note);
		mNoteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNote();
			}
		});


		mSurface = (SurfaceView) mActivity.findViewById(R.id.player_surface);
		mSurface.setFocusable(true);
		mSurface.setFocusableInTouchMode(true);
		mSurface.requestFocus();
		mSurface.setZOrderMediaOverlay(true);
		mSurfaceHolder = mSurface.getHolder();
		mSurfaceHolder.setKeepScreenOn(true);
		// Preparation waits for this callback: surfaceCreated attaches the display and calls
		// prepareAsync.
		mSurfaceHolder.addCallback(mSurfaceCallback);


		mBottomBar = (LinearLayout) mOverlay.findViewById(R.id.bottom_panel);
		mSeekbar = (NoteSeekBar) mOverlay.findViewById(R.id.seek_bar);
		mSeekbar.setOnSeekBarChangeListener(mSeekListener);

		mAudioManager = (AudioManager) mActivity
				.getSystemService(Context.AUDIO_SERVICE);
		mMaxVol = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		mChangeRatioBtn = (ImageView) mOverlay.findViewById(R.id.ratio_btn);
		mChangeRatioBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(new ContextThemeWrapper(mActivity,
						android.R.style.Theme_DeviceDefault))
						.setItems(
								mActivity.getResources().getStringArray(
										R.array.ratios),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										// The chosen index becomes mCurrentSize directly. Indexes
										// 0 to 3 select the SURFACE_* modes, and any other value
										// falls to the default branch, which keeps the full frame
										// size.
										mCurrentSize = which;
										mInstance.changeSurfaceSize();
									}
								}).create().show();
			}
		});

		// Handles audio focus changes. A permanent loss releases the player. Regaining focus
		// resumes playback at full volume. A loss that allows ducking drops the volume to 10
		// percent, and a transient loss pauses.
		mFocusHelper = new MAudioFocusHelper(mActivity) {

			@Override
			public void onAudioFocusChange(int focusChange) {
				Log.i("VideoPlayer Focus", "onAudioFocusChanged:"
						+ focusChange);
				if (mInstance != null && mMediaPlayer != null) {

					synchronized (mMediaPlayer) {
						switch (focusChange) {
						case AudioManager.AUDIOFOCUS_LOSS:
							VideoPlayer.this.release();
							break;

						case AudioManager.AUDIOFOCUS_GAIN:
							if (mMediaPlayer != null
									&& !mMediaPlayer.isPlaying()) {
								mMediaPlayer.start();
							}
							mMediaPlayer.setVolume(1.0f, 1.0f);
							break;

						case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
							if (mMediaPlayer.isPlaying())
								mMediaPlayer.setVolume(0.1f, 0.1f);
							break;

						case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
							if (mMediaPlayer.isPlaying())
								mMediaPlayer.pause();
							break;
						}
					}

				}
			}
		};


		// The lyric request runs on the task's background thread. onPostExecute then sets up the
		// lyric view on the UI thread.
		if (!TextUtils.isEmpty(mLrcUrl)) {
			HttpGet mediaUriRequest = new HttpGet(mLrcUrl);
			new FetchJsonTask() {

				@Override
				protected String doInBackground(HttpUriRequest... params) {
					String result = null;
					InputStream inputStream = null;
					mHttpClient = MNetworkUtil.getHttpClient(Fennotro.context());
					try {
						HttpResponse response = mHttpClient.execute(params[0]);
						StatusLine status = response.getStatusLine();

						HttpEntity entity = response.getEntity();
						if (entity != null)
							inputStream = entity.getContent();

						// Only a 200 response with a body is decoded. Any other status leaves
						// result null, so no lyrics are shown.
						if (status != null && status.getStatusCode() == HttpStatus.SC_OK
								&& inputStream != null) {
							// Detect the lyric text encoding from the bytes read
							byte[] buffer = new byte[4098];
							// The body is buffered in memory so its full length can be handed to
							// the charset detector.
							ByteArrayOutputStream out = new ByteArrayOutputStream();
							int count;
							while ((count = inputStream.read(buffer)) != -1)
								out.write(buffer, 0, count);
							byte[] data = out.toByteArray();
							ByteArrayInputStream stream = new ByteArrayInputStream(
									data);
							Charset charset = null;
							CodepageDetectorProxy detector = CodepageDetectorProxy.getInstance();
							detector.add(JChardetFacade.getInstance());
							try {
								// A detection failure is printed and leaves charset null, which
								// falls back to UTF-8 below. A detected charset named void is
								// treated the same way.
								charset = detector.detectCodepage(stream, data.length);
							} catch (java.lang.Exception e) {
								e.printStackTrace();
							}

							if (charset != null
									&& !charset.name().equals("void")) {
								result = Utils.inputStreamToString(stream,
										charset.name());
							} else
								result = Utils.inputStreamToString(stream,
										"utf-8");

						}
					} catch (Exception e) {
						// Connection and read timeouts are reported through publishProgress(-1),
						// and every other failure is only printed. In both cases result stays
						// null.
						if (e instanceof ConnectTimeoutException
								|| e instanceof SocketTimeoutException) {
							publishProgress(-1);
						}
						e.printStackTrace();
					} finally {
						// The client is closed on both the success and the failure path.
						mHttpClient.close();
						if (inputStream != null) {
							try {
								inputStream.close();
							} catch (IOException e) {
							}
						}
					}
					return result;
				}

				@Override
				protected void onPostExecute(String result) {
					// Empty or missing text means no lyrics. Otherwise the rows are parsed, the
					// lyric view is shown and the timer is started. Any exception during setup is
					// printed and leaves the timer unstarted.
					if (!TextUtils.isEmpty(result)) {
						try {
							mLrcView = (LrcView) mActivity
									.findViewById(R.id.lrc_view);
							mLrcView.setVisibility(View.VISIBLE);
							ILrcBuilder builder = new DefaultLrcBuilder();
							List<LrcRow> rows = builder.getLrcRows(result);
							mLrcView.setLrc(rows);
							mLrcView
									.setListener(new ILrcView.LrcViewListener() {
										public void onLrcSeeked(int newPosition,
												LrcRow row) {
											try {
												// Tapping a lyric row seeks only after preparation,
												// and only when the row's time in milliseconds is
												// within the duration.
												if (mIsPrepareSuccess
														&& row.time <= mMediaPlayer
																.getDuration())
													mMediaPlayer
															.seekTo((int) row.time);
											} catch (Exception e) {
												e.printStackTrace();
											}

										}
									});
							// Fires immediately and then every 500 ms until release cancels it.
							mLrcTimer = new Timer();
							mLrcTimer.scheduleAtFixedRate(
									new LrcTask(), 0,
									500);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}.execute(mediaUriRequest);
		}

		// Notes need a video id. With one, the saved notes are fetched; without one, the note
		// button is hidden.
		if (!TextUtils.isEmpty(mVideoId)) {
			fetchNote();
		} else {
			mNoteBtn.setVisibility(View.GONE);
		}

		if (!mHideOverlay) {
			// The overlay appears at once and stays until onPrepared schedules its fade.
			showOverlay(0);
		}

		// load comes last because it needs mSurfaceHolder, mSpacer and the activity, all set
		// above.
		load(mMediaPath);

	}

	public static VideoPlayer instance() {
		return mInstance;
	}

	/**
	 * Detaches the player views without releasing the player, so showVideo can put them back.
	 * Playback itself is not paused here.
	 */
	public static void hideVideo() {
		if (mInstance != null)
			mInstance.mParentView.removeView(mInstance.mPlayerLayout);
	}

	public static void showVideo() {
		// Re-adds the layout only when it is detached, because adding a view that already has a
		// parent throws.
		if (mInstance != null && mInstance.mPlayerLayout.getParent() == null)
			mInstance.mParentView.addView(mInstance.mPlayerLayout);
	}

	public static void playMedia(final Context ct, final String path, final int x, final int y, final int width, final int height, final int surfaceSize,
			final boolean hideOverlay, final String videoId, final String lrcUrl) {
		if (mInstance != null) {
			stopMedia();
		}
		// fennotro:// paths are first resolved to a real media URL by the server
		if ("fennotro://".equalsIgnoreCase(path.substring(0,
				Math.min(11, path.length())))) {

			HttpGet mediaUriRequest = new HttpGet(
					"http://www.media-app.example/convert.json?url="
							+ path.substring(11));
			new FetchJsonTask() {
				@Override
				protected void onPostExecute(String result) {
					String url = parseMediaUrl(result);
					if (!TextUtils.isEmpty(url)) {
						mInstance = new VideoPlayer(ct, url, x, y, width, height, surfaceSize,
								videoId, hideOverlay, lrcUrl);
					} else {
						Toast.makeText(ct,
								ct.getString(R.string.request_url_failed),
								Toast.LENGTH_SHORT).show();
						if (ct instanceof MVideoPlayerActivity)
							((Activity) ct).finish();
					}

				}
			}.execute(mediaUriRequest);
		} else {
			mInstance = new VideoPlayer(ct, path, x, y, width, height, surfaceSize, videoId,
					hideOverlay, lrcUrl);
		}
	}

	/**
	 * Creates a player only when none exists, so a call during playback is ignored. Width and
	 * height -1 equal MATCH_PARENT, so the frame fills the parent, and surface mode 0 is
	 * SURFACE_FILL.
	 */
	public static void playAudio(final Context ct, final String path, boolean hideOverlay, String videoId) {
		if (mInstance == null) {
			mInstance = new VideoPlayer(ct, path, 0, 0, -1, -1, 0, videoId, hideOverlay, null);
		}
	}

	/**
	 * Removes the views, releases the player and clears mInstance. It then marks the state stopped
	 * even when there was no player.
	 */
	public static void destroyMedia() {
		if (mInstance != null) {
			mInstance.mParentView.removeView(mInstance.mPlayerLayout);
			mInstance.release();
			mInstance = null;
		}
		changeState(STOPED);
	}

	/**
	 * Does what destroyMedia does, then sends a mediaStopped notification to Fennotro.
	 */
	public static void stopMedia() {
		Log.i("VideoPlayer", "stopMedia");
		destroyMedia();
		Fennotro.mediaStopped();
	}

	public static void pauseMedia() {
		if (mInstance != null) {
			mInstance.pause();
			changeState(VideoPlayer.PAUSED);
		}
	}

	public static void startMedia() {
		if (mInstance != null) {
			mInstance.play();
			changeState(VideoPlayer.PLAYING);
		}
	}

	/**
	 * Both getters return -1 when there is no player. Otherwise they return milliseconds as
	 * MediaPlayer reports them.
	 */
	public static int getDuration() {
		return (mInstance != null && mInstance.mMediaPlayer != null) ? mInstance.mMediaPlayer
				.getDuration() : -1;
	}

	public static int getCurrentPosition() {
		Log.i("VideoPlayer", "current time is:");
		return (mInstance != null && mInstance.mMediaPlayer != null) ? mInstance.mMediaPlayer
				.getCurrentPosition() : -1;
	}

	public static void seekTo(int pos) {
		Log.i("VideoPlayer", "seekTo pos is:" + pos);
		if (mInstance == null || mInstance.mMediaPlayer == null) {
			return;
		}
		mInstance.mMediaPlayer.seekTo(pos);
	}

	/**
	 * Moves and resizes the frame in absolute layout coordinates. The full-screen and exit buttons
	 * swap visibility only when both exist; full screen means the requested size reaches the
	 * display size in both directions. The surface refit is posted to mHandler, so it runs after
	 * this call returns.
	 */
	public static void setVideoGeometry(int x, int y, int w, int h) {
		Log.i("VideoPlayer", "setVideoGeometry " + " x:" + x + "  y:" + y
				+ "  w:" + w + "  h:" + h);
		if (mInstance == null || mInstance.mPlayerFrame == null)
			return;
		DisplayMetrics metrics = new DisplayMetrics();
		mInstance.mActivity.getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);

		if (mInstance.mFullScreenButton != null && mInstance.mExitButton != null) {
			if (w >= metrics.widthPixels && h >= metrics.heightPixels) {
				mInstance.mFullScreenButton.setVisibility(View.GONE);
				mInstance.mExitButton.setVisibility(View.VISIBLE);
			} else {
				mInstance.mExitButton.setVisibility(View.GONE);
				mInstance.mFullScreenButton.setVisibility(View.VISIBLE);
			}
		}
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
				w, h, x, y);

		mInstance.mPlayerFrame.setLayoutParams(params);

		mInstance.mHandler.sendEmptyMessage(SURFACE_SIZE);
	}

	public static void setOverlayHide(boolean hide) {
		if (mInstance != null)
			mInstance.mHideOverlay = hide;
	}

	public static int getState() {
		return mPlayerState;
	}

	/**
	 * True only after a source with a video track has been prepared, because onPrepared sets
	 * sMediaType to 0 in that case.
	 */
	public static boolean isPlayingVideo() {
		return mInstance != null && sMediaType == 0;
	}

	/**
	 * When set, release also finishes the activity.
	 */
	private boolean mExitOnStop = false;

	public static void setExitOnStop(boolean exit) {
		if (mInstance != null) {
			mInstance.mExitOnStop = exit;
		}
	}

	/**
	 * Frees the player and related resources but does not remove the views or clear mInstance;
	 * destroyMedia does those. After releasing the player, it finishes the activity if mExitOnStop
	 * is set, then abandons audio focus and cancels the lyric timer.
	 */
	protected void release() {
		mShowing = false;
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		if (mExitOnStop && mActivity != null) {
			mActivity.finish();
		}
		if (mFocusHelper != null) {
			mFocusHelper.abandonFocus();
		}
		if (mLrcTimer != null) {
			mLrcTimer.cancel();
			mLrcTimer = null;
		}
	}

	private MProgressDialog mProgressDialog = null;
	private ViewGroup mParentView = null;
	private MAudioFocusHelper mFocusHelper = null;

	private ImageView mPause;
	private TextView mTime, mLength;
	private TextView mInfo;
	private ImageView mSize;
	private ImageView mNoteBtn;
	private SurfaceView mSurface;
	private SurfaceHolder mSurfaceHolder;
	private FrameLayout mPlayerFrame;
	private RelativeLayout mOverlay;
	private LinearLayout mBottomBar, mDecor;
	private NoteSeekBar mSeekbar;
	private AbsoluteLayout mPlayerLayout;
	private View mSpacer;
	private LrcView mLrcView = null;
	private ImageView mChangeRatioBtn;
	private boolean mShowing;
	private String mVideoId;
	private String mMediaPath = null;
	private ImageButton mFullScreenButton;
	private ImageButton mExitButton;

	public boolean isPlaying() {
		return mMediaPlayer != null ? mMediaPlayer.isPlaying() : false;
	}

	/**
	 * True when the frame size recorded by the layout listener covers the display in both
	 * directions, or when both values are -1. For example, a 1080x1920 frame on a 1080x1920
	 * display counts, and a 1080x607 frame does not.
	 */
	public boolean isFullScreen() {
		DisplayMetrics metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		Log.i(TAG, "Display size is:" + metrics.widthPixels + ", "
				+ metrics.heightPixels + "; video size is:" + mScreenWidth
				+ ", " + mScreenHeight);
		return (mScreenWidth >= metrics.widthPixels && mScreenHeight >= metrics.heightPixels) ||
			(mScreenWidth == -1 && mScreenHeight == -1);
	}

	/**
	 * Stores the video's pixel size as reported by the player and posts a resize, so
	 * changeSurfaceSize refits the surface with the new aspect ratio.
	 */
	public void setSurfaceSize(int width, int height) {
		mVideoHeight = height;
		mVideoWidth = width;
		Message msg = mHandler.obtainMessage(SURFACE_SIZE);
		mHandler.sendMessage(msg);
	}


	/**
	 * Shows a label that fades after duration ms. Any earlier pending fade is dropped so it cannot
	 * cut this message short.
	 */
	private void showInfo(String text, int duration) {
		mInfo.setVisibility(View.VISIBLE);
		mInfo.setText(text);
		mHandler.removeMessages(FADE_OUT_INFO);
		mHandler.sendEmptyMessageDelayed(FADE_OUT_INFO, duration);
	}

	/**
	 * Shows a label with no scheduled fade. It stays until hideInfo runs.
	 */
	private void showInfo(String text) {
		mInfo.setVisibility(View.VISIBLE);
		mInfo.setText(text);
		mHandler.removeMessages(FADE_OUT_INFO);
	}

	/**
	 * hideInfo does not cancel earlier fades. With delay 0, the fade is queued behind messages
	 * that are already due.
	 */
	private void hideInfo(int delay) {
		mHandler.sendEmptyMessageDelayed(FADE_OUT_INFO, delay);
	}

	private void hideInfo() {
		hideInfo(0);
	}

	private SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			Log.d("MEDIAPLAYER", "enter surfaceChanged!!!!!!!!!!!!!!!!!!!!!");
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// Resumes a suspended player first, then attaches the new surface and starts
			// asynchronous preparation. Any exception, including one caused by a missing player,
			// is printed and ignored.
			suspendResume(false, true);
			Log.d("MEDIAPLAYER", "enter surfaceCreated!!!!!!!!!!!!!!!!!!!!!");
			mSurfaceHolder = holder;
			try {
				mMediaPlayer.setDisplay(mSurfaceHolder);
				mMediaPlayer.prepareAsync();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			Log.d("MEDIAPLAYER", "enter surfaceDestroyed!!!!!!!!!!!!!!!!!!!!!");
			// Records that playback was running so a later resume restarts it. suspendResume then
			// pauses and, once preparation has finished, replaces this value with the shared
			// state.
			if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
				mStateBeforeSuspend = PLAYING;
			}
			suspendResume(true, true);
		}
	};

	/**
	 * Fits the surface inside the frame according to mCurrentSize. SURFACE_FILL and unknown modes
	 * keep the full frame; the other modes letterbox to a ratio. For an 800x600 frame in
	 * SURFACE_16_9, dar 1.333 is below 1.778, so the height becomes 800 / 1.778 = 450. For a
	 * 1920x1080 frame in SURFACE_4_3, dar 1.778 is above 1.333, so the width becomes 1080 x 1.333
	 * = 1440.
	 */
	private void changeSurfaceSize() {
		int dw = mPlayerFrame.getWidth();
		int dh = mPlayerFrame.getHeight();
		Log.i("MEDIAPLAYER", "mPlayerLayout width and height:" + dw + "   ,   "
				+ dh);
		double ar = (double) mVideoWidth / (double) mVideoHeight;
		double dar = (double) dw / (double) dh;

		switch (mCurrentSize) {
		case SURFACE_FILL:
			break;
		case SURFACE_ORIGINAL:
			if (dar < ar)
				dh = (int) (dw / ar);
			else
				dw = (int) (dh * ar);
			break;
		case SURFACE_16_9:
			ar = 16.0 / 9.0;
			if (dar < ar)
				dh = (int) (dw / ar);
			else
				dw = (int) (dh * ar);
			break;
		case SURFACE_4_3:
			ar = 4.0 / 3.0;
			if (dar < ar)
				dh = (int) (dw / ar);
			else
				dw = (int) (dh * ar);
			break;
		default:
			break;
		}
		// The buffer keeps the video's own pixel size, while the view's layout size does the
		// scaling.
		mSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
		ViewGroup.LayoutParams lp = mSurface.getLayoutParams();
		lp.width = dw;
		lp.height = dh;
		mSurface.setLayoutParams(lp);
		mSurface.invalidate();
	}


	/**
	 * Turning it on sets the note bar's maximum to the duration and starts the
	 * UPDATE_NOTE_PROGRESS loop. Turning it off only clears the flag, so the loop ends at its next
	 * tick.
	 */
	private void updateNoteSeekBar(boolean update) {
		mUpdateNoteSeekBar = update;
		if (mUpdateNoteSeekBar) {
			mNoteSeekBar.setMax(mMediaPlayer.getDuration());

			Message msg = mHandler.obtainMessage(UPDATE_NOTE_PROGRESS);
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Opens the note panel only when it is not already attached. It moves mPlayerLayout from the
	 * content view into the panel's mini container, flags each note time on the panel's seek bar,
	 * titles the panel from the path and starts the bar's refresh loop. finishNote reverses the
	 * move.
	 */
	private void showNote() {
		if (mNoteLayout == null || mNoteLayout.getParent() == null) {
			mNoteLayout = (LinearLayout) mActivity.getLayoutInflater().inflate(
					R.layout.video_note, null);

			mMiniVideoContainer = (RelativeLayout) mNoteLayout
					.findViewById(R.id.video_container);
			mHeightResized = false;
			// Give the mini video container a 16:9 height once its width is known
			mMiniVideoContainer.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							if (!mHeightResized) {
								ViewGroup.LayoutParams lp = mMiniVideoContainer
										.getLayoutParams();
								// A 720-pixel-wide container gets a height of 720 * 9 / 16 = 405.
								lp.height = mMiniVideoContainer.getWidth()
										* 9 / 16;
								mMiniVideoContainer.setLayoutParams(lp);
								mHeightResized = true;
							}
						}
					});

			mNoteLV = (FlipRemoveListView) mNoteLayout
					.findViewById(R.id.video_note_list);
			mNoteLV.setAdapter(mNoteAdapter);
			mNoteLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					editNote(position);
				}
			});

			// Flip gestures toggle a row's delete button with a slide animation. A new flip hides
			// the previously shown button tracked by mDeleteReadyItem.
			mNoteLV.setOnItemFlipListener(new FlipRemoveListView.OnItemFlipListener() {
				@Override
				public void onItemFlipCanceled(int index) {
					ViewHolder holder = (ViewHolder) mNoteLV.getChildAt(index)
							.getTag();
					if (holder.delete.getVisibility() == View.INVISIBLE) {
						holder.delete.setVisibility(View.VISIBLE);
						holder.delete.startAnimation(AnimationUtils
								.loadAnimation(mActivity,
										R.anim.right_to_left_in));
					} else {
						holder.delete.setVisibility(View.INVISIBLE);
						holder.delete.startAnimation(AnimationUtils
								.loadAnimation(mActivity,
										R.anim.left_to_right_out));
					}
				}

				@Override
				public void onItemFlip(final int pos) {
					ViewHolder holder = (ViewHolder) mNoteLV
							.getChildAt(pos).getTag();
					if (mDeleteReadyItem != null && mDeleteReadyItem != holder) {
						mDeleteReadyItem.delete.setVisibility(View.INVISIBLE);
					}

					if (holder.delete.getVisibility() == View.INVISIBLE) {
						holder.delete.setVisibility(View.VISIBLE);
						holder.delete.startAnimation(AnimationUtils
								.loadAnimation(mActivity,
										R.anim.right_to_left_in));
						mDeleteReadyItem = holder;
						holder.delete.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								deleteNote(pos);
							}
						});
					} else {
						holder.delete.setVisibility(View.INVISIBLE);
						holder.delete.startAnimation(AnimationUtils
								.loadAnimation(mActivity,
										R.anim.left_to_right_out));
						mDeleteReadyItem = null;
					}
				}
			});

			mNoteSeekBar = (NoteSeekBar) mNoteLayout
					.findViewById(R.id.note_seek_bar);
			mNoteSeekBar.setOnSeekBarChangeListener(mSeekListener);
			for (int i = 0; i < mNoteList.size(); i++) {
				mNoteSeekBar.addNoteFlag(mNoteList.get(i).time);
			}

			mNoteCurrentTimeTV = (TextView) mNoteLayout
					.findViewById(R.id.note_current_time);
			mNoteTotalTimeTV = (TextView) mNoteLayout
					.findViewById(R.id.note_total_time);

			mParentView.removeView(mPlayerLayout);
			mMiniVideoContainer.addView(mPlayerLayout,
					new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			mParentView.addView(mNoteLayout);

			mVideoTitle = (TextView) mNoteLayout.findViewById(R.id.video_title);
			// The title is the last path segment without its extension. /media/clip.mp4 gives
			// clip. /data/v1.0/clip keeps the whole segment, clip, because its last dot comes
			// before the last slash.
			int titleStart = mMediaPath.lastIndexOf("/") + 1;
			int titleEnd = mMediaPath.lastIndexOf(".");
			mVideoTitle.setText(mMediaPath.substring(
					titleStart, titleEnd > titleStart ? titleEnd : mMediaPath.length()));

			mCreateNoteBtn = (ImageView) mNoteLayout
					.findViewById(R.id.create_note);
			mCreateNoteBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editNote(-1);
				}
			});

			mNoteFinishBtn = (Button) mNoteLayout
					.findViewById(R.id.note_finish_btn);
			mNoteFinishBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finishNote();
				}
			});

			mEditorLayout = (LinearLayout) mNoteLayout
					.findViewById(R.id.video_note_editor);
			// Starts the note bar loop, hides the main overlay and removes the spacer from layout
			// while the panel is open.
			updateNoteSeekBar(true);
			hideOverlay(true);
			mSpacer.setVisibility(View.GONE);
		}
	}

	// index is -1 for a new note, otherwise the position of the note being edited
	private void editNote(final int index) {
		// Replaces the list with the editor and shows the delete button instead of the create
		// button. The return and delete buttons restore the list.
		mEditorLayout.setVisibility(View.VISIBLE);
		mNoteLV.setVisibility(View.INVISIBLE);

		View snapshot = mEditorLayout.findViewById(R.id.video_snapshot);
		TextView time = (TextView) mEditorLayout
				.findViewById(R.id.video_note_time);
		mNoteModifyTimeTV = (TextView) mEditorLayout.findViewById(R.id.video_note_modify_time);
		TextView noteBrief = (TextView) mEditorLayout
				.findViewById(R.id.video_note_content);
		noteBrief.setVisibility(View.GONE);
		ImageView arrow = (ImageView) mEditorLayout
				.findViewById(R.id.note_item_arrow);
		arrow.setVisibility(View.INVISIBLE);
		mNoteContentET = (UnderlineEditText) mEditorLayout
				.findViewById(R.id.note_content_editor);

		mDeleteNoteBtn = (ImageView) mNoteLayout.findViewById(R.id.delete_note);
		mDeleteNoteBtn.setVisibility(View.VISIBLE);

		mCreateNoteBtn.setVisibility(View.INVISIBLE);

		mDeleteNoteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditorLayout.setVisibility(View.INVISIBLE);
				mNoteLV.setVisibility(View.VISIBLE);
				mEditReturnBtn.setVisibility(View.INVISIBLE);
				mDeleteNoteBtn.setVisibility(View.INVISIBLE);
				mCreateNoteBtn.setVisibility(View.VISIBLE);
				mNoteContentET.setText("");

				if (index != -1) {
					deleteNote(index);
				}
			}
		});

		// The play time is captured once, when the editor opens, so a new note keeps this position
		// even if playback moves on. An existing note keeps its stored time, and playback jumps to
		// it.
		final long playTime = VideoPlayer.getCurrentPosition();
		// The modify date shown is the current time, formatted as a two-digit year, month and day
		// followed by hours and minutes.
		SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm", Locale.getDefault());
		Date curDate =  new Date(System.currentTimeMillis());
		String dateString = sdf.format(curDate);
		if (index == -1) {
			time.setText(Util.millisToString(playTime));
			mNoteModifyTimeTV.setText(dateString);
		} else {
			NoteItem item = mNoteList.get(index);
			time.setText(Util.millisToString(item.time));
			mNoteModifyTimeTV.setText(dateString);
			mNoteContentET.setText(item.content);
			Editable ea = mNoteContentET.getEditableText();
			Selection.setSelection(ea, ea.length());
			seekTo((int) item.time);
		}

		mEditReturnBtn = (Button) mNoteLayout.findViewById(R.id.video_note_return);
		mEditReturnBtn.setVisibility(View.VISIBLE);
		mEditReturnBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// On return, a new note is sent only if its text is not blank, and an existing
				// note only if its text changed. The editor closes either way, before the server
				// replies.
				if (index == -1) {
					if (!mNoteContentET
							.getText().toString().trim().isEmpty())
						createNote(mNoteContentET
								.getText().toString(), playTime, mNoteModifyTimeTV.getText().toString());
				} else {
					if (!mNoteContentET.getText().toString()
							.equals(mNoteList.get(index).content)) {
						modifyNote(index, mNoteContentET.getText()
								.toString(), mNoteList.get(index).time, mNoteModifyTimeTV.getText().toString());
					}
				}
				mEditorLayout.setVisibility(View.INVISIBLE);
				mNoteLV.setVisibility(View.VISIBLE);
				mEditReturnBtn.setVisibility(View.INVISIBLE);
				mDeleteNoteBtn
						.setVisibility(View.INVISIBLE);
				mCreateNoteBtn.setVisibility(View.VISIBLE);
				mNoteContentET.setText("");
			}
		});

	}

	/**
	 * Adapter over mNoteList. getView reuses rows through ViewHolder tags and hides each row's
	 * delete button, so a recycled row starts without one showing.
	 */
	public class NoteAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mNoteList.size();
		}

		@Override
		public Object getItem(int position) {
			return mNoteList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mActivity.getLayoutInflater().inflate(
						R.layout.video_note_item, null);
				viewHolder.snapshot = (ImageView) convertView
						.findViewById(R.id.video_snapshot);
				viewHolder.time = (TextView) convertView
						.findViewById(R.id.video_note_time);
				viewHolder.modifyDate = (TextView) convertView.findViewById(R.id.video_note_modify_time);
				viewHolder.content = (TextView) convertView
						.findViewById(R.id.video_note_content);
				viewHolder.arrow = (ImageView) convertView
						.findViewById(R.id.note_item_arrow);
				viewHolder.delete = (Button) convertView
						.findViewById(R.id.note_delete_item_btn);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			NoteItem item = mNoteList.get(position);
			viewHolder.content.setText(item.content);
			viewHolder.time.setText(Util.millisToString(item.time));
			viewHolder.modifyDate.setText(item.modifyDate);
			viewHolder.delete.setVisibility(View.INVISIBLE);
			return convertView;
		}
	}

	/**
	 * Cached child views of one note row, stored as that row's tag.
	 */
	public class ViewHolder {
		ImageView snapshot;
		TextView time;
		TextView content;
		TextView modifyDate;
		ImageView arrow;
		Button delete;
	}

	enum PlayMode {
		hardware, software;
	}

	/**
	 * One note as the service returns it. time is the play position in milliseconds, and
	 * modifyDate is the string shown in the list.
	 */
	static class NoteItem {
		public String noteId;
		public String content;
		public String modifyDate;
		public long time;
	}

	/**
	 * Requests this video's notes for the device language and user. If the response status is 200,
	 * it appends each note to mNoteList and flags its time on the overlay seek bar. A parse
	 * failure or missing field is printed and stops at that item, keeping the items already added.
	 */
	private void fetchNote() {
		HttpGet fetchRequest = new HttpGet("http://notes.media-app.example/users/notes/cloud/" +
				mActivity.getResources().getConfiguration().locale.getLanguage() + "/"
				+ mVideoId + ".json" + "?uid=" + Fennotro.getUserName() + "&type="
				+ sMediaType);
		new FetchJsonTask() {
			@Override
			protected void onPostExecute(String result) {
				try {
					JSONObject obj = new JSONObject(result);
					if (obj.getInt("status") == 200) {
						JSONArray dataArray = obj.getJSONArray("data");
						int length = dataArray.length();
						for (int i = 0; i < length; i++) {
							JSONObject itemObj = dataArray.getJSONObject(i);
							NoteItem item = new NoteItem();
							item.content = itemObj.getString("description");
							item.time = itemObj.getLong("play_time");
							item.noteId = itemObj.getString("id");
							item.modifyDate = itemObj.getString("modified");
							mSeekbar.addNoteFlag(item.time);
							mNoteList.add(item);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.execute(fetchRequest);
	}

	/**
	 * Posts a new note as a UTF-8 form. On a 200 reply, it inserts the note at the top of the list
	 * with the id the server returned.
	 */
	private void createNote(final String content, final long playTime, final String modifyDate) {
		HttpPost createRequest = new HttpPost("http://notes.media-app.example/users/notes/cloud/" +
				mActivity.getResources().getConfiguration().locale.getLanguage() + "/"
				+ mVideoId + ".json" + "?uid=" + Fennotro.getUserName());
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(5);
		nameValuePairs.add(new BasicNameValuePair("description", content));
		nameValuePairs.add(new BasicNameValuePair("play_time", String
				.valueOf(playTime)));
		nameValuePairs.add(new BasicNameValuePair("type", String
				.valueOf(sMediaType)));
		nameValuePairs.add(new BasicNameValuePair("created", modifyDate));
		nameValuePairs.add(new BasicNameValuePair("url", mMediaPath));
		UrlEncodedFormEntity entity;
		try {
			entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Toast.makeText(mActivity, "Illgal charactor!", Toast.LENGTH_LONG)
					.show();
			return;
		}
		createRequest.setEntity(entity);

		new FetchJsonTask() {
			@Override
			protected void onPostExecute(String result) {
				try {
					JSONObject obj = new JSONObject(result);
					if (obj.getInt("status") == 200) {
						NoteItem item = new NoteItem();
						item.content = content;
						item.time = playTime;
						item.modifyDate = modifyDate;
						item.noteId = obj.getString("id");
						mNoteList.add(0, item);
						mNoteAdapter.notifyDataSetChanged();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.execute(createRequest);
	}

	/**
	 * Updates a note through a POST that carries isUpdate=1. The index is captured when the
	 * request starts, and on a 200 reply the note at that list position is changed.
	 */
	private void modifyNote(final int index, final String content,
			final long playTime, final String modifyDate) {
		HttpPost modifyRequest = new HttpPost("http://notes.media-app.example/users/notes/cloud/" +
				mActivity.getResources().getConfiguration().locale.getLanguage() + "/"
				+ mVideoId + "/" + mNoteList.get(index).noteId + ".json"
				+ "?uid=" + Fennotro.getUserName());
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(5);
		nameValuePairs.add(new BasicNameValuePair("description", content));
		nameValuePairs.add(new BasicNameValuePair("play_time", String
				.valueOf(playTime)));
		nameValuePairs.add(new BasicNameValuePair("type", String
				.valueOf(sMediaType)));
		nameValuePairs.add(new BasicNameValuePair("modified", modifyDate));
		nameValuePairs.add(new BasicNameValuePair("url", mMediaPath));
		nameValuePairs.add(new BasicNameValuePair("isUpdate", "1"));
		UrlEncodedFormEntity entity;
		try {
			entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Toast.makeText(mActivity, "Illgal charactor!", Toast.LENGTH_LONG)
					.show();
			return;
		}

		modifyRequest.setEntity(entity);
		new FetchJsonTask() {
			@Override
			protected void onPostExecute(String result) {
				try {
					JSONObject obj = new JSONObject(result);
					if (obj.getInt("status") == 200) {
						NoteItem originItem = mNoteList.get(index);
						originItem.content = content;
						originItem.time = playTime;
						originItem.modifyDate = modifyDate;
						mNoteAdapter.notifyDataSetChanged();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.execute(modifyRequest);
	}

	/**
	 * Deletes a note by its id. On a 200 reply, it removes the list entry at the index captured
	 * when the request started.
	 */
	private void deleteNote(final int index) {
		HttpDelete deleteRequest = new HttpDelete("http://notes.media-app.example/users/notes/cloud/" + mActivity.getResources()
				.getConfiguration().locale.getLanguage()
				+ "/" + mVideoId + "/" + mNoteList.get(index).noteId
				+ ".json" + "?uid=" + Fennotro.getUserName());
		new FetchJsonTask() {
			@Override
			protected void onPostExecute(String result) {
				try {
					JSONObject obj = new JSONObject(result);
					if (obj.getInt("status") == 200) {
						mNoteList.remove(index);
						mNoteAdapter.notifyDataSetChanged();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}.execute(deleteRequest);
	}

	/**
	 * Stops the note bar loop, moves mPlayerLayout back into the content view, removes the panel
	 * and then shows the overlay.
	 */
	private void finishNote() {
		updateNoteSeekBar(false);
		mSpacer.setVisibility(View.VISIBLE);
		mMiniVideoContainer.removeView(mPlayerLayout);
		mParentView.removeView(mNoteLayout);

		mParentView.addView(mPlayerLayout);
		showOverlay();
	}

	/**
	 * Pauses or resumes around surface loss and the host's lifecycle. Repeating the current
	 * direction, or calling with no player, does nothing. Before preparation only this guard runs,
	 * so mIsSuspend stays unchanged. Suspending stores the shared state, and resuming restarts
	 * playback only if that state was PLAYING.
	 */
	public static void suspendResume(boolean isSuspend,
			boolean isSurfaceDestroyed) {
		Log.i("VideoPlayer", "suspendResume, isSuspend is:" + isSuspend
				+ "  ; isSurfaceDestroyed:" + isSurfaceDestroyed
				+ " ; mInstance is:" + mInstance);
		if (mInstance == null || isSuspend == mInstance.mIsSuspend
				|| mInstance.mMediaPlayer == null) {
			return;
		}
		Log.i("VideoPlayer", "mInstance.mMediaPlayer is:"
				+ mInstance.mMediaPlayer);
		Log.i("VideoPlayer", "mIsSuspend is:" + mInstance.mIsSuspend);
		if (mInstance.mIsPrepareSuccess) {
			if (isSuspend) {
				mInstance.mStateBeforeSuspend = getState();
				mInstance.mMediaPlayer.pause();
				mInstance.mIsSuspend = true;
			} else {
				mInstance.mIsSuspend = false;
				try {
					if (mInstance.mStateBeforeSuspend == VideoPlayer.PLAYING) {
						mInstance.mMediaPlayer.start();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		Log.i("VideoPlayer", " before end return");
	}

	// Periodically syncs the lyric view with the playback position
	class LrcTask extends TimerTask {
		long beginTime = -1;

		@Override
		public void run() {
			if (mInstance != null && mInstance.mMediaPlayer != null) {
				// The position is read on the timer thread, and the lyric view is moved on the UI
				// thread through runOnUiThread.
				final long timePassed = mInstance.mMediaPlayer
						.getCurrentPosition();

				mInstance.mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						mLrcView.seekLrcToTime(timePassed);

					}
				});
			}
		}
	}

	public static void changeDisplayRatio(int ratio) {
		if (mInstance != null) {
			// Refits the surface with the current mode, names the fill or original mode for 500
			// ms, and then shows the overlay.
			mInstance.changeSurfaceSize();

			switch (mInstance.mCurrentSize) {
			case SURFACE_FILL:
				mInstance.showInfo(
						mInstance.mActivity
								.getString(R.string.surface_fill), 500);
				break;
			case SURFACE_ORIGINAL:
				mInstance.showInfo(
						mInstance.mActivity
								.getString(R.string.surface_original), 500);
				break;
			default:
				break;
			}

			mInstance.showOverlay();
		}
	}

	private void showOverlay() {
		showOverlay(OVERLAY_TIMEOUT);
	}

	// A timeout of 0 keeps the overlay visible until hidden explicitly
	private void showOverlay(int timeout) {
		// Each call restarts the once-per-second progress loop, attaches the overlay if it is
		// hidden, replaces any pending fade with one after timeout ms, and refreshes the pause
		// icon.
		mHandler.sendEmptyMessage(SHOW_PROGRESS);
		if (!mShowing) {
			mShowing = true;
			mDecor.addView(mOverlay);
			mSpacer.setVisibility(View.GONE);
		}
		if (timeout != 0) {
			Message msg = mHandler.obtainMessage(FADE_OUT);
			mHandler.removeMessages(FADE_OUT);
			mHandler.sendMessageDelayed(msg, timeout);
		}
		updateOverlayPausePlay();
	}

	/**
	 * fromUser skips the fade animation, so only timeouts fade the overlay. The volume and
	 * brightness popups are dismissed either way, even when the overlay was already hidden.
	 */
	private void hideOverlay(boolean fromUser) {
		if (mShowing) {
			mHandler.removeMessages(SHOW_PROGRESS);
			Log.i(TAG, "remove View!");
			if (!fromUser)
				mOverlay.startAnimation(AnimationUtils.loadAnimation(mActivity,
						android.R.anim.fade_out));
			mDecor.removeView(mOverlay);
			mSpacer.setVisibility(View.VISIBLE);
			mShowing = false;
		}
		if (mLightIndicator != null && mLightIndicator.isShowing()) {
			mLightIndicator.dismiss();
		}
		if (mVolumeIndicator != null && mVolumeIndicator.isShowing()) {
			mVolumeIndicator.dismiss();
		}
	}

	private void updateOverlayPausePlay() {
		if (mMediaPlayer == null) {
			return;
		}
		if (isPlaying())
			mPause.setImageResource(R.drawable.player_pause_drawable);
		else
			mPause.setImageResource(R.drawable.player_play_drawable);
	}

	private void doPausePlay() {
		if (isPlaying())
			pause();
		else
			play();
	}

	/**
	 * Returns 0 and leaves the views untouched until preparation succeeds, so until then the
	 * progress loop ticks every full second.
	 */
	private int setOverlayProgress() {
		int position = 0;
		int duration = 0;
		if (mMediaPlayer != null && mIsPrepareSuccess) {
			duration = mMediaPlayer.getDuration();
			position = mMediaPlayer.getCurrentPosition();
			mSeekbar.setMax(duration);
			mSeekbar.setProgress(position);
			mTime.setText(Util.millisToString(position));
			mLength.setText(Util.millisToString(duration));
		}

		return position;
	}

	/**
	 * play and pause change the shared state only when a player exists.
	 */
	private void play() {
		if (mMediaPlayer != null) {
			mMediaPlayer.start();
			changeState(PLAYING);
		}
	}

	private void pause() {
		if (mMediaPlayer != null) {
			mMediaPlayer.pause();
			changeState(PAUSED);
		}
	}

	private void load(String path) {
		if (path == null || path.length() <= 0)
			return;
		hardDecode(path);
	}

	/**
	 * Releases any earlier player, creates a new one for the path and installs the listeners, but
	 * does not prepare it; preparation starts in surfaceCreated. The state is set to PLAYING
	 * before preparation, and any exception here sets it to STOPED.
	 */
	private void hardDecode(String path) {

		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
		}
		try {
			// Remote sources show a progress dialog until the player is prepared
			if (!path.toLowerCase().startsWith("file:")) {
				if (mProgressDialog == null) {
					mProgressDialog = new MProgressDialog(mActivity);
					mProgressDialog
							.setOnCancelListener(new DialogInterface.OnCancelListener() {

								@Override
								public void onCancel(DialogInterface dialog) {
									// Cancelling the dialog destroys the whole player.
									destroyMedia();
								}
							});
				}
				if (!mProgressDialog.isShowing())
					mProgressDialog.show();
				// Spacer touches are disconnected until onPrepared restores them.
				mSpacer.setOnTouchListener(null);
			}
			mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setScreenOnWhilePlaying(true);
			mMediaPlayer.setDataSource(mActivity, Uri.parse(path));
			changeState(PLAYING);
			initMediaPlayer(mMediaPlayer);

		} catch (Exception e) {
			e.printStackTrace();
			changeState(STOPED);
		}
	}

	public void initMediaPlayer(MediaPlayer player) {


		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				// On completion the player is torn down only if it fills the display; a smaller
				// embedded player stays in place. Fennotro is told that the media stopped and
				// completed in both cases.
				if (isFullScreen()) {
					destroyMedia();
				}
				changeState(STOPED);
				Fennotro.mediaStopped();
				Fennotro.mediaCompleted();
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				try {
					try {
						Log.i("####", "onError" + what + ":" + extra);
						Log.i("####", "software decode");
						destroyMedia();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {

					}
				} finally {

				}
				return false;
			}
		});
		player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
			@Override
			public void onVideoSizeChanged(MediaPlayer mp, int width,
					int height) {
				Log.d("MEDIAPLAYER",
						"enter onVideoSizeChanged!!!!!!!!!!!!!!!!!!!!!");
				setSurfaceSize(width, height);

			}
		});
		player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				if (mIsPrepareSuccess) {
					// The percentage of the duration becomes a buffered position: 40 percent of a
					// 200000 ms source gives 80000 ms.
					int pos = (int) ((double) percent * mp.getDuration() / 100d);
					mSeekbar.setSecondaryProgress(pos);
					// The note bar is updated only while the note panel is attached.
					if (mNoteLayout != null && mNoteLayout.getParent() != null) {
						mNoteSeekBar.setSecondaryProgress(pos);
					}
					Log.d("MEDIAPLAYER",
							"enter onBufferingUpdate, percent is:" + percent
									+ " , pos is:" + pos);
				}
			}
		});

		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Runs once preparation finishes. It dismisses the dialog, classifies the media
				// and notifies Fennotro. If the state saved before suspension is PLAYING, it
				// starts playback with transient audio focus. It then restores spacer touches and
				// schedules the overlay fade.
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				mIsPrepareSuccess = true;
				// Media without a video track is treated as audio
				sMediaType = mMediaPlayer.getVideoHeight() > 0 ? 0 : 2;

				Fennotro.mediaPrepared();

				if (mPrePos != 0) {
					mMediaPlayer.seekTo(mPrePos);
				}
				if(mStateBeforeSuspend == PLAYING) {
					mMediaPlayer.start();
					mFocusHelper.requestFocus(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
					changeState(VideoPlayer.PLAYING);
				}
				mSpacer.setOnTouchListener(mTouchListener);
				Message msg = mHandler.obtainMessage(FADE_OUT);
				mHandler.removeMessages(FADE_OUT);
				mHandler.sendMessageDelayed(msg, OVERLAY_TIMEOUT);
			}
		});
		player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				return false;
			}
		});

	}

	public static void changeState(int state) {
		mPlayerState = state;
	}

	public static Bitmap captureVideo() {
		return getSnapshot(getCurrentPosition());
	}

	/**
	 * Grabs the frame nearest to time ms by opening a separate MediaMetadataRetriever on the media
	 * path. The retriever takes microseconds, so 2500 ms becomes 2500000. It returns null when
	 * there is no player or on any failure, and releases the retriever whenever one was created.
	 */
	public static Bitmap getSnapshot(long time) {
		Log.i("VideoPlayer", "captureVideo, instance is:" + mInstance);
		if (mInstance != null) {
			Log.i("VideoPlayer", "mInstance.mMediaPlayer:"
					+ mInstance.mMediaPlayer + " , videoPath is:"
					+ mInstance.mMediaPath);
		}
		if (mInstance == null || mInstance.mMediaPlayer == null) {
			return null;
		}

		MediaMetadataRetriever retriever = null;
		Bitmap bitmap = null;
		try {
			retriever = new MediaMetadataRetriever();
			retriever.setDataSource(mInstance.mActivity,
					Uri.parse(mInstance.mMediaPath));
			Log.i("VideoPlayer", "currentPosition is:" + time);
			bitmap = retriever.getFrameAtTime(time * 1000,
					MediaMetadataRetriever.OPTION_CLOSEST);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (retriever != null) {
				try {
					retriever.release();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		Log.i("VideoPlayer", "bitmap is:" + bitmap);

		if (bitmap != null) {
			Log.i("VideoPlayer", "bitmap:" + bitmap + " , bm.type is:"
					+ bitmap.getConfig().name() + bitmap.getWidth()
					+ bitmap.getHeight());
		}

		return bitmap;
	}


	/**
	 * Returns true when the back press closed the note panel. Otherwise it releases the player and
	 * returns false, so the caller carries on with the normal back action. It also returns false
	 * when there is no player.
	 */
	public static boolean onBackPressed() {
		boolean ret = false;
		if (mInstance != null && mInstance.mMediaPlayer != null) {
			if (mInstance.mNoteLayout != null
					&& mInstance.mNoteLayout.getParent() != null) {
				mInstance.finishNote();
				ret = true;
			} else {
				mInstance.release();
				ret = false;
			}
		}

		return ret;
	}

	/**
	 * Returns the url field of the conversion reply, or null for empty input, invalid JSON or a
	 * missing url key.
	 */
	private static String parseMediaUrl(String content) {
		String mediaUrl = null;
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject obj = new JSONObject(content);
				mediaUrl = obj.getString("url");

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return mediaUrl;
	}

}
