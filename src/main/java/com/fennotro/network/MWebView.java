/*
 * Wraps a WebView together with a 4dp horizontal progress bar in a FrameLayout that the view
 * builds for itself, and that layout is what a pager shows as a page. Progress values come in
 * through sendMessage and pass through the handler, which fills the bar and then empties it one
 * second after it reaches its maximum. resumeFlash and pauseFlash pause or resume the page and the
 * WebView timers as the page enters or leaves view. Touches also go to a gesture detector, which
 * reports taps outside links and other hit targets to the single-tap listener.
 */
package com.fennotro.network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.fennotro.mpk.R;

import java.lang.reflect.Method;

public class MWebView extends WebView {
	private ProgressBar mProgressBar = null;
	private String mHomepage = "";
	private MWebViewPager.OnWebViewSingleTapListener mSingleTapListener = null;
	private GestureDetector mGestureDetector = null;
	
	/** 
	 * 处理网页元素渲染进度更新消息的handle.
	 */
	private Handler m_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROGRESS_CHANGED:
				if ((msg.arg1) == 999) { // 延迟进度条消息到来
					if (mProgressBar.getProgress() >= mProgressBar.getMax()) { // 当前进度到最大值
						mProgressBar.setProgress(0);
					}
				} else if (msg.arg1 >= mProgressBar.getMax()) { // 当前进度到最大值
					mProgressBar.setProgress(mProgressBar.getMax());
					// Example with max 100: progress 100 sets the bar to 100 and posts 999 after
					// 1000 ms. When the marker arrives, the bar resets to 0 only if it is still at
					// 100. If a new load has since set it to, say, 30, the bar is left alone.
					Message handlerMsg = obtainMessage(PROGRESS_CHANGED, 999, 0);
					sendMessageDelayed(handlerMsg, 1000);
				} else {
					mProgressBar.setProgress(msg.arg1);
				}
				break;
			}
		}
	};
	
	/**
	 * 加载模式.
	 */
	public static final int LOAD_MODE = 0;

	/**
	 * 404错误页面模式.
	 */
	public static final int NOTFOUND_MODE = 1;

	/**
	 * 加载模式或404错误页面模式.
	 */
	private int m_state = START_STATE;
	
	/**
	 * URL未知状态.
	 */
	public static final int URL_UNKNOWN = -1;
	
	/**
	 * web browser初始化状态,用来集中向webview中加载其它资源以及url.
	 */
	public static final int START_STATE = -1;
	
	/**
	 * url打开状态.
	 */
	public static final int URL_OPEN_STATE = 0;

	/**
	 * url初始化状态.
	 */
	public static final int URL_INIT_STATE = 1;
	
	/**
	 * url加载完毕状态.
	 */
	public static final int URL_LOADED_STATE = 2;

	/**
	 * url未加载状态.
	 */
	public static final int URL_NOTLOADED_STATE = 3;

	/**
	 * 暂停webview状态（在ViewPager中滑走该项的状态).
	 */
	public static final int PAUSE_STATE = -2;
	
	/**
	 * Handler消息进度渲染.
	 */
	public static final int PROGRESS_CHANGED = 0;
	
	private static String TAG = MWebView.class.getSimpleName();
	
	/** 需要打开的url. */
	private String m_initUrl;

	/** 包含webview和进度条的布局. */
	private FrameLayout m_geometryLayout;
	
	@SuppressLint("SetJavaScriptEnabled")
	public MWebView(Context context) {
		super(context);

		// JavaScript, DOM storage, plugins, file access and pinch zoom are enabled for every page
		// this view loads.
		WebSettings s = getSettings();

		s.setJavaScriptEnabled(true);

		s.setDomStorageEnabled(true);

		s.setSupportZoom(true);
		s.setBuiltInZoomControls(true);
		// setDisplayZoomControls exists only from API 11. With this call, pinch zoom keeps working
		// while the on-screen zoom buttons stay hidden.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			s.setDisplayZoomControls(false);
		}

		s.setPluginState(WebSettings.PluginState.ON);

		s.setAllowFileAccess(true);

		requestFocus();
		setFocusable(true);
		setFocusableInTouchMode(true);

		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);

		// the progress bar
		mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
		mProgressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.progressbar));
		mProgressBar.setFocusable(false);
		mProgressBar.setFocusableInTouchMode(false);
		mProgressBar.setMax(100);

		// The view adds itself to its own layout, so it already has a parent and must be shown
		// through getGeometryLayout rather than added to another container.
		m_geometryLayout = new FrameLayout(context);
		m_geometryLayout.setPadding( 0, 0, 0, 0);
		m_geometryLayout.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// The context must be an Activity; any other context makes this cast throw
		// ClassCastException.
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity)getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// 4dp in height
		m_geometryLayout.addView(mProgressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (4 * metrics.density + 0.5)));
		
		mGestureDetector = new GestureDetector(context, mGestureListener);
	}

	/**
	 * 恢复webview动画播放.
	 */
	public void resumeFlash() {
		try {
			Log.i(TAG, "resume flash:" + getId());

			// Before API 11, onResume is not public, so it is called by reflection. Any failure is
			// logged and skipped, but resumeTimers still runs because it is outside the try.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				Method method = WebView.class.getMethod("onResume");
				method.invoke(this);
			}
			else {
				onResume();
			}
			// 重置
			m_state = START_STATE;

		} catch (Exception e) {
			e.printStackTrace();
		}

		// resumeTimers and pauseTimers act on the timers of every WebView in the process, not only
		// this one.
		resumeTimers();
	}

	/**
	 * 暂停webview动画播放.
	 */
	public void pauseFlash() {
		try {
			Log.i(TAG, "pause flash:" + getId());

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				Method method = WebView.class.getMethod("onPause");
				method.invoke(this);
			}
			else {
				onPause();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		pauseTimers();
	}
	
	/**
	 * 显示webview.
	 */
	public void show() {
		m_geometryLayout.setVisibility(VISIBLE);
		requestFocus();
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * 隐藏webview.
	 */
	public void hide() {
		m_geometryLayout.setVisibility(INVISIBLE);
	}

	/**
	 * 获取webview子窗口.
	 */
	public View getChild() {
		View child = null;
		// There is no break, so the last matching child wins, and the result is null when none
		// matches.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getClass().getName().equals("com.adobe.flashplayer.FlashPaintSurface")) {
				child = getChildAt(i);
			}
		}
		return child;

	}

	/**
	 * 获取包含webview和进度条的布局
	 * 
	 * @return
	 */
	public FrameLayout getGeometryLayout() {
		return m_geometryLayout;
	}

	public void openUrl(int id, String url, int scale) {
		setInitialScale(scale);

		// 后面reload需要用到
		m_initUrl = new String(url);
		
		if (mHomepage.length() == 0) {
			mHomepage = url;
		}

		loadUrl(url);
	}
	
	@Override
	public void reload() {
		// getUrl is null when nothing has been committed yet, for example after a failed first
		// load. The initial URL is then loaded again through super.loadUrl.
		if (getUrl() == null)
			super.loadUrl(m_initUrl);
		else
			super.reload();
	}
	
	/**
	 * 通知到指定的webview,做处理.
	 * @param arg1
	 */
	public void sendMessage(int what, int arg1) {
		Message msg = m_handler.obtainMessage(what);
		msg.arg1 = arg1;
		m_handler.sendMessage(msg);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The WebView handles the event first for scrolling and zooming. The detector only
		// observes, and its result is ignored.
		boolean result = super.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		return result;
	}
	
	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		// Trackball events go to the touch handling of WebView and bypass the gesture detector, so
		// they never report a single tap.
		return super.onTouchEvent(event);
	}
	
	public void setOnWebViewSingleTapListener(MWebViewPager.OnWebViewSingleTapListener listener) {
		mSingleTapListener = listener;
	}
	
	private GestureDetector.SimpleOnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// 超链接无点击事件.
			if(mSingleTapListener != null) {
				// UNKNOWN_TYPE means the tap hit no link, image or other element, so only taps on
				// plain page areas reach the listener.
				if(getHitTestResult().getType() == HitTestResult.UNKNOWN_TYPE) {
					mSingleTapListener.onSingleTap(MWebView.this);
				}
			}
			return super.onSingleTapUp(e);
		}
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return super.onSingleTapConfirmed(e);
		}
	};
}
