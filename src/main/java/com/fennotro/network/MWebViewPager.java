/*
 * Shows MWebView pages in a ViewPager, backed by mWebViewList. openUrl creates a WebView only
 * while the list is empty and otherwise reuses the first one, attaching the pager's shared chrome
 * and web clients. A page change pauses the previously selected WebView and resumes the newly
 * selected one. The chrome client feeds load progress to MWebView.sendMessage and shows fullscreen
 * video on the activity decor view, while the web client keeps the address EditText and visited
 * history up to date. Context-menu listeners copy text or start downloads, and a data URI is
 * written straight into the app's downloads directory.
 */
package com.fennotro.network;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fennotro.mpk.R;
import com.fennotro.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 专用于网页浏览的viewpager.
 */
public class MWebViewPager extends ViewPager {
	/**
	 * Takes its name from ViewPager, so log lines from this class are tagged "ViewPager".
	 */
	private static final String TAG = ViewPager.class.getSimpleName();
	
	/**
	 * 截取浏览器页面的Intent action.
	 */
	public static final String ACTION_CAPTURE_BROWSER = "fennotro.intent.action.CAPTURE_BROWSER";
	
	public MWebViewAdapter mAdapter = null;
	
	// 只在列表为空时创建webview, 之后复用第一个
	public ArrayList<MWebView> mWebViewList = new ArrayList<MWebView>();
	
	/**
	 * Index of the last selected page, so onPageSelected knows which WebView to pause; it starts
	 * at 0, the pager's initial item.
	 */
	private int mPreIndex = 0;
	
	public MWebClient mWebViewClient;
	public MWebChromeClient mWebChromeClient;
	
	private OnItemChangedListener mItemChangedListener = null;
	private MUseGuidePagerListener mPageSelectedListener = null;
	
	private OnWebViewSingleTapListener mSingleTapListener = null;
	
	private EditText mAddressEditText = null;
	
	// 在载入完成后首次暂停（浏览普通网页)
	private boolean mFirstPausedOnLoadFinished = false;
	
	private Activity mActivity;
	
	private RelativeLayout mLocateLayout;
	private WindowManager mWindowManager;
	
	public MWebViewPager(Context context) {
		this(context, null);
	}
	
	public MWebViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Gap between pages, in pixels.
		setPageMargin(40);
		
		// The pager must be created with an Activity context; the chrome client also casts
		// getContext to Activity for fullscreen and orientation changes.
		mActivity = (Activity)context;
		
		mAdapter = new MWebViewAdapter();
		
		mWebViewClient = new MWebClient();
		mWebChromeClient = new MWebChromeClient();
		
		mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		
		// 绑定适配器
		setAdapter(mAdapter);

		mPageSelectedListener = new MUseGuidePagerListener();
		// This replaces any other page-change listener; outside code hears about page changes
		// through setOnItemChangedListener instead.
		setOnPageChangeListener(mPageSelectedListener);
	}
	
	public void setFirstPausedOnFinished(boolean pause) {
		mFirstPausedOnLoadFinished = pause;
	}
	
	public void setOnWebViewSingleTapListener(OnWebViewSingleTapListener listener) {
		mSingleTapListener = listener;
	}
	
	/**
	 * 打开url.
	 * 
	 * @param url
	 */
	public void openUrl(String url) {
		if (mAddressEditText != null) {
			// The address box shows the URL at once; onPageFinished later replaces it with the
			// page title.
			mAddressEditText.setText(url);
		}
		
		MWebView webview;
		// This path never adds a second WebView, so each call loads into the first one.
		if (mWebViewList.size() > 0) {
			webview = mWebViewList.get(0);
		} else {
			webview = new MWebView(getContext());
			mWebViewList.add(webview);
			// Needed so the adapter picks up the new count and adds the first page.
			mAdapter.notifyDataSetChanged();
		}
		
		if("about:blank".equalsIgnoreCase(url)) {
			// 空白页.
			webview.setWebChromeClient(null);
			// The blank page loads with no callbacks from this class, so the progress bar, address
			// box and history are not updated for it.
			webview.setWebViewClient(null);
		} else {
			// 普通网址.
			webview.setWebChromeClient(mWebChromeClient);
			webview.setWebViewClient(mWebViewClient);
		}

		// 此次url载入后暂停. 
		if(mFirstPausedOnLoadFinished) {
			// The flag is used up by one openUrl and passed on to the web client.
			mWebViewClient.setPauseOnFinished(true);
			mFirstPausedOnLoadFinished = false;
		}
		
		webview.setOnWebViewSingleTapListener(mSingleTapListener);
		
		String postfix = "";
		boolean isDataUri = false;
		String html = null;
		if (!TextUtils.isEmpty(url) && url.length() > 4) {
			postfix = url.substring(url.length() - 4);
		}
		if (!isDataUri) {
			webview.loadUrl(url);
		} else {
			webview.loadDataWithBaseURL(null, String.format(html, url), "text/html", "utf-8", null);
		}
	}
	
	/**
	 * 只有多于一个子view时才拦截
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With a single page, touches go straight to the WebView, so horizontal panning of a page
		// is never taken as a swipe.
		if (getChildCount() > 1) {
			return super.onInterceptTouchEvent(ev);
		}
		return false;
	}
	
	/**
	 * 设置输入框.
	 * @param et
	 */
	public void setAddressTextEdit(EditText et) {
		mAddressEditText = et;
	}
	
	/**
	 * 前进.
	 */
	public void goForward() {
		if (mWebViewList.size() > 0) {
			// The current pager item is used as the index into mWebViewList.
			int index = getCurrentItem();
			MWebView webview = mWebViewList.get(index);
			webview.goForward();
		}
	}
	
	/**
	 * 后退.
	 */
	public void goBack() {
		if (mWebViewList.size() > 0) {
			int index = getCurrentItem();
			MWebView webview = mWebViewList.get(index);
			webview.goBack();
		}
	}
	
	/**
	 * 刷新当前页.
	 */
	public void refreshCurrent() {
		int index = getCurrentItem();
		// Does nothing when the list is empty or the index is out of range.
		if (index >= 0 && index < mWebViewList.size()) {
			MWebView webview = mWebViewList.get(index);
			webview.reload();
		}
	}
	
	/**
	 * 截取屏幕.
	 * 
	 * @param filename
	 * @return
	 */
	public boolean capture(String filename) {
		// 将当前pager绘制到位图
		boolean result = false;
		try {
			// A pager not yet laid out has width or height 0, so createBitmap throws, the
			// exception is caught and false is returned. An OutOfMemoryError is not an Exception
			// and still propagates.
			Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			final Canvas canvas = new Canvas(bitmap);
			// Draws the whole pager as it appears on screen, progress bar included.
			draw(canvas);
			
			Utils.saveBitmap(bitmap, filename);
			
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * pager条目选择监听器.
	 * 
	 * @param listener
	 */
	public void setOnItemChangedListener(OnItemChangedListener listener) {
		mItemChangedListener = listener;
	}
	
	/**
	 * 销毁所有webview.
	 */
	public void destroy() {
		// Each WebView is destroyed, but the list keeps its entries.
		for (MWebView webView : mWebViewList) {
			webView.destroy();
		}
	}
	
	/**
	 * web页面加载完毕或加载失败后的webview view.
	 * 
	 */
	public class MWebViewAdapter extends PagerAdapter {
		
		/**
		 * Return the number of views available.
		 */
		@Override
		public int getCount() {
			return mWebViewList.size();
		}
		
		/**
		 * Determines whether a page View is associated with a specific key
		 * object as returned by instantiateItem(ViewGroup, int). This method is
		 * required for a PagerAdapter to function properly.
		 * 
		 * @param view
		 *            Page View to check for association with <code>object</code>
		 * @param object
		 *            Object to check for association with <code>view</code>
		 * @return <code>True</code> if <code>view</code> is associated with
		 *         the key object <code>object</code>
		 */
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes ViewPager remove and re-create every page on
			// notifyDataSetChanged. That works because instantiateItem just re-adds the same
			// layout of the stored WebView.
			return POSITION_NONE;
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
		
		@Override
		public Object instantiateItem(View container, int position) {
			
			// Each WebView owns one layout, and it is added only when it has no parent, because
			// adding a view that already has a parent would throw.
			FrameLayout layout = mWebViewList.get(position).getGeometryLayout();
			
			if (layout.getParent() == null) {
				((ViewPager) container).addView(layout);
			}
			
			if (layout.getParent() == null) {
				((ViewPager) container).addView(layout);
			}
			return layout;
		}
		
		/**
		 * 当数据集改变时调用，以便viewpager去更新数据.
		 */
		@Override
		public void startUpdate(View container) {
		}
		
		/**
		 * 当数据集改变时调用，以便viewpager去更新数据.
		 */
		@Override
		public void finishUpdate(View container) {
		}
		
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
		
		@Override
		public Parcelable saveState() {
			// No state is saved, so after a restore the pages come back only through openUrl.
			return null;
		}
	}
	
	/**
	 * 页面监听器，用于历史页面.
	 */
	class MUseGuidePagerListener implements OnPageChangeListener {
		/**
		 * 切换到某一个页面后调用此函数.
		 * 
		 * @param pos
		 *            页面号
		 * @see OnPageChangeListener#onPageSelected(int)
		 */
		@Override
		public void onPageSelected(int pos) {
			// 条目发生变化, 则暂停pre, 恢复当前
			if (mPreIndex != pos) {
				// A null entry is skipped, but an index past the end of the list would throw from
				// get.
				MWebView webView = null;
				
				// 关闭pre
				webView = mWebViewList.get(mPreIndex);
				if (webView != null) {
					webView.pauseFlash();
				}
				
				// 播放
				webView = mWebViewList.get(pos);
				if (webView != null) {
					webView.resumeFlash();
				}
				
				// Example: going from page 0 to 1 pauses WebView 0, resumes WebView 1 and sets
				// this index to 1. The item listener is called even when the same page is selected
				// again.
				mPreIndex = pos;
			}
			
			if (mItemChangedListener != null) {
				mItemChangedListener.onItemChanged(pos);
			}
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
	
	public interface OnItemChangedListener {
		public void onItemChanged(int index);
	}

	class MWebChromeClient extends WebChromeClient {
		// 全屏显示的view.additionalView
		private View m_customView = null;
		private CustomViewCallback m_callback = null;
		
		// 替代视频的view
		private View m_videoProgressView = null;
		
		// 切换视频布局时原activity的方向.
		private int mOrient = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		
		/**
		 * 返回键处理.
		 * 
		 * @return true, 有全屏的额外view; false, 没有全屏的额外view
		 */
		public boolean onKeyBack() {
			if (m_customView == null) {
				return false;
			} else {
				onHideCustomView();
			}
			
			return true;
		}
		
		@Override
		public void onHideCustomView() {
			Log.i(TAG, "onHideCustomView, m_customView is:" + m_customView);
			
			if (m_customView != null) {
				// The order matters. m_customView is still set while fullscreen is cleared, so the
				// custom view's system UI is reset. The WebView is told through the callback
				// before the view is removed, and the field is cleared last so a second hide does
				// nothing.
				setFullscreen(false);
				
				Log.i(TAG, "onHideCustomView, after set Fullscreen false");
				
				Activity ct = (Activity) getContext();
				
				FrameLayout decorView = (FrameLayout) ct.getWindow().getDecorView();
				
				m_callback.onCustomViewHidden();
				
				Log.i(TAG, "onHideCustomView, after onCustomViewHidden");
				
				decorView.removeView(m_customView);
				
				ct.setRequestedOrientation(mOrient);
				
				Log.i(TAG, "onHideCustomView, after removeView");
				
				m_customView = null;
			}
		}
		
		@Override
		public void onShowCustomView(View view, int videoOrient, CustomViewCallback callback) {
			Log.i(TAG, "show custom view, orientation is:" + videoOrient);
			
			// A second video first hides the current one, so its callback runs and the saved
			// orientation is restored before a new one is recorded.
			if (m_customView != null) {
				Log.w(TAG, "more than one videoview");
				
				onHideCustomView();
			}
			
			m_customView = view;
			
			m_callback = callback;
			
			Activity ct = (Activity) getContext();
			
			FrameLayout decorView = (FrameLayout) ct.getWindow().getDecorView();
			decorView.addView(view);
			decorView.bringChildToFront(view);
			
			setFullscreen(true);
			
			// 旋转窗口
			mOrient = ct.getRequestedOrientation();
			ct.setRequestedOrientation(videoOrient);
		}
		
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			Log.i(TAG, "show custom view");
			
			if (m_customView != null) {
				Log.w(TAG, "more than one videoview");
				
				onHideCustomView();
			}
			
			m_customView = view;
			
			m_callback = callback;
			
			Activity ct = (Activity) getContext();
			
			FrameLayout decorView = (FrameLayout) ct.getWindow().getDecorView();
			decorView.addView(view);
			decorView.bringChildToFront(view);
			
			// This variant saves the orientation without rotating, so hiding restores the same
			// value.
			mOrient = ct.getRequestedOrientation();
			
			setFullscreen(true);
		}
		
		@Override
		public void onProgressChanged(WebView view, int progress) {
			MWebView mwebView = (MWebView) view;
			String url = mwebView.getUrl();
			
			Log.i(TAG, "onProgressChanged, url is:" + url + ", progress is:" + progress);
			
			// This reduces to: the URL is null or starts with neither "/" nor "file:". Example: an
			// http page at 60 sets the bar to 60, while a file: page never moves it.
			if (url == null || (url != null && !url.startsWith("/") && !url.startsWith("file:"))) {
				// 'file:///mnt/sdcard/blank.html'
				mwebView.sendMessage(MWebView.PROGRESS_CHANGED, progress);
			}
		}
		
		@Override
		public View getVideoLoadingProgressView() {
			
			Log.i(TAG, "getVideoLoadingProgressView");
			
			// Inflated once and reused for every video that buffers.
			if (m_videoProgressView == null) {
				
				Context ct = getContext();
				LayoutInflater li = LayoutInflater.from(ct);
				
				m_videoProgressView = li.inflate(R.layout.video_loading_progress, null);
			}
			
			return m_videoProgressView;
		}
		
		/**
		 * Sets or clears FLAG_FULLSCREEN on the activity window. When clearing on API 11 and
		 * later, it also resets system UI visibility on the custom view, or on the content layout
		 * when there is none. setAttributes is needed for the change to take effect.
		 */
		public void setFullscreen(boolean enabled) {
			Activity ct = (Activity) getContext();
			FrameLayout layout = (FrameLayout) ct.findViewById(android.R.id.content);
			
			Window window = ct.getWindow();
			
			WindowManager.LayoutParams winParams = window.getAttributes();
			
			if (enabled) {
				winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			} else {
				winParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					if (m_customView != null) {
						m_customView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
					} else {
						layout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
					}
				}
			}
			
			window.setAttributes(winParams);
		}
	}

	public interface OnWebViewSingleTapListener {
		public void onSingleTap(WebView view);
	}

	class MWebClient extends WebViewClient {
		
		private boolean mPausedOnFinished = false;
		
		public void setPauseOnFinished(boolean pause) {
			mPausedOnFinished = pause;
		}
		
		/**
		 * 点击链接时调用此函数 (只有点击文字链接才会调用).
		 * 
		 * @param view
		 *            WebView
		 * @param url
		 *            链接地址
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i(TAG, "shouldOverrideUrlLoading, url is:" + url);
			// 链接重定向
			boolean result = true;
			// A null hit result or a type at or below UNKNOWN_TYPE means the navigation did not
			// come from tapping an element, such as a redirect or script. It returns false so the
			// WebView loads the URL itself. A tapped link is reloaded through openUrl into the
			// first WebView and returns true, so the WebView does not load it a second time.
			WebView.HitTestResult hitResult = view.getHitTestResult();
			if (hitResult == null || hitResult.getType() <= WebView.HitTestResult.UNKNOWN_TYPE) {
				result = false;
				if(mAddressEditText != null) {
					mAddressEditText.setText(url);
				}
			} else {
				openUrl(url);
				if ((url.startsWith("/"))
						|| (url.startsWith("file:"))) {
					// 'file:///mnt/sdcard/blank.html'
				} else {
					((MWebView) view).sendMessage(MWebView.PROGRESS_CHANGED, 0);
				}
			}
			return result;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			Log.i(TAG, "onPageFinished:" + url);
			// For non-local pages, 100 reaches the bar's maximum, so the handler starts its
			// one-second reset.
			if ((url.startsWith("/"))
					|| (url.startsWith("file:"))) {
				// 'file:///mnt/sdcard/blank.html'
			} else {
				((MWebView) view).sendMessage(MWebView.PROGRESS_CHANGED, 100);
			}
			
			// A non-empty title replaces the URL shown in the address box; an empty or missing
			// title leaves the URL in place.
			String title = view.getTitle();
			if (title != null && title.length() > 0 && mAddressEditText != null) {
				mAddressEditText.setText(title);
			}
		}
		
		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
			// Every history update, including reloads, goes to MBrowser.updateVisitedHistory with
			// true as the third argument, whatever isReload holds.
			MBrowser.updateVisitedHistory(getContext().getContentResolver(), url, true);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Load errors are only logged; the page and the progress bar stay as they are.
			Log.i(TAG, "error code:" + errorCode + "description:" + description);
		}
	}
	
	/**
	 * An inner class, so it can copy through the pager's activity.
	 */
	private class Copy implements MenuItem.OnMenuItemClickListener {
		private CharSequence mText;
		
		public Copy(CharSequence toCopy) {
			mText = toCopy;
		}
		
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			Utils.copy(mActivity, mText);
			return true;
		}
	}
	
	/**
	 * Static, so it holds its own activity reference and the URL or data URI to save.
	 */
	private static class Download implements MenuItem.OnMenuItemClickListener {
		private String mText;
		private Activity mActivity;
		private boolean mPrivateBrowsing;
		public Download(Activity activity, String toDownload) {
			mActivity = activity;
			mText = toDownload;
		}
		
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// A data URI is decoded and saved here on the device. Any other URL goes to
			// MWebDownloadHandler with the remaining arguments null.
			if (DataUri.isDataUri(mText)) {
				saveDataUri();
			} else {
				MWebDownloadHandler.onDownloadStartNoStream(mActivity, mText, null, null, null);
			}
			return true;
		}
		
		// 将data URI的内容保存到下载目录并登记为已完成的下载
		private void saveDataUri() {
			FileOutputStream stream = null;
			try {
				DataUri dataUri = new DataUri(mText);
				File target = getTarget(dataUri);
				stream = new FileOutputStream(target);
				// The file is written before it is registered. addCompletedDownload uses the file
				// name as title and the activity title as description, marks the file as not
				// media-scannable, shows a notification, and records the decoded byte count as its
				// length.
				stream.write(dataUri.getData());
				DownloadManager dm = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
				dm.addCompletedDownload(target.getName(),
						mActivity.getTitle().toString(),
						false,
						dataUri.getMimeType(), target.getAbsolutePath(),
						dataUri.getData().length, true);
			} catch (IOException e) {
				// Only IOException is caught; other exceptions from parsing the data URI propagate
				// to the menu click.
				Log.e(TAG, "Could not save data URL");
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException e) {
						// Nothing to do
					}
				}
			}
		}
		
		private static final String FALLBACK_EXTENSION = "dat";
		private static final String IMAGE_BASE_FORMAT = "yyyy-MM-dd-HH-mm-ss-";
		
		// 在下载目录中创建以当前时间命名的目标文件
		private File getTarget(DataUri uri) throws IOException {
			File dir = mActivity.getExternalFilesDir(
					Environment.DIRECTORY_DOWNLOADS);
			// The base name is the current time with its fields separated by hyphens and a
			// trailing hyphen. createTempFile adds random digits after it, so two saves in the
			// same second still get distinct names.
			DateFormat format = new SimpleDateFormat(IMAGE_BASE_FORMAT);
			String base = format.format(new Date());
			String mimeType = uri.getMimeType();
			MimeTypeMap map = MimeTypeMap.getSingleton();
			// Example: "image/png" maps to "png", giving ".png"; a MIME type the map does not know
			// falls back to ".dat".
			String extension = map.getExtensionFromMimeType(mimeType);
			if (extension == null) {
				Log.w(TAG, "Unknown mime type in data URI" + mimeType);
				extension = FALLBACK_EXTENSION;
			}
			extension = "." + extension;
			return File.createTempFile(base, extension, dir);
		}
	}
}
