/*
 * Manages browser panes (MWebViewPager) laid over the activity's content FrameLayout, each
 * addressed by an integer id from createBrowser. Panes live in the static sPagerList. The id-based
 * methods look a pane up there and do nothing, or return false, when the id is unknown. The
 * singleton's constructor checks for the Flash player package and launches MUpdateJumpActivity
 * with a JSON URL when it is absent. Static helpers keep the provider's history table, updating an
 * existing URL or inserting a new one after trimming the oldest rows.
 */
package com.fennotro.network;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebIconDatabase;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MBrowser {
	public static final String TAG = "MBrowser";

	/**
	 * Holds the pane last created or looked up; each id-based method overwrites it.
	 */
	public MWebViewPager mPager = null;
	private FrameLayout mWindowLayout = null;
	
	/**
	 * Static and keyed by ids from sBrowserId, so every caller shares the same set of panes.
	 */
	public static Map<Integer, MWebViewPager> sPagerList = new HashMap<Integer, MWebViewPager>();
	
	
	public MBrowser(Activity at) {
		// android.R.id.content is the activity's root content frame, so panes are drawn above the
		// activity's own views.
		mWindowLayout = (FrameLayout)at.findViewById(android.R.id.content);
		
		//----------检查flash是否安装
		PackageManager pm = at.getPackageManager();
		PackageInfo pi = null;
		try {
			// NameNotFoundException means the package is not installed and leaves pi null, which
			// triggers the update screen below.
			pi = pm.getPackageInfo("com.adobe.flashplayer", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
		
		if(pi == null) {
			Intent it = new Intent();
			it.setClass(at, MUpdateJumpActivity.class);
			// The SDK level alone chooses which of the two JSON URLs is passed to
			// MUpdateJumpActivity.
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2) {
				it.putExtra("json_url", "http://market.store.example/api/application/sysversion/1/1.0/19E17F945AC631C6CB7B637464A7C45A.json");
			}else {
				it.putExtra("json_url", "http://market.store.example/api/application/sysversion/1/1.0/5B9DB8D1A8C6880894134BDB7AF9BAD0.json");
			}
			
			at.startActivity(it);
		}
	}
	
	/**
	 * Increases by one per createBrowser call; ids are never reused, even after destroy.
	 */
	private static int sBrowserId = 0;
	public int createBrowser(final Activity context, final int x, final int y, final int width, final int height) {
		// The id is captured now because the runnable may run later; until it runs, sPagerList has
		// no entry and calls with this id do nothing.
		final int id = sBrowserId;
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mPager = new MWebViewPager(context);
				sPagerList.put(id, mPager);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
				// Left and top margins place the pane, e.g. x=100, y=50 puts its corner 100 px
				// right and 50 px down in the content frame.
				params.setMargins(x, y, 0, 0);
				mWindowLayout.addView(mPager, params);
			}
		});
		// Post-increment returns the same value captured in id, then moves the counter on for the
		// next pane.
		return sBrowserId++;
	}
	
	public void openUrl(int id, String url, int scale) {
		mPager = sPagerList.get(id);
		if(mPager != null) {
			mPager.openUrl(url);
		}
	}
	
	public void move(int id, int x, int y) {
		mPager = sPagerList.get(id);
		if(mPager != null) {
			// The cast holds because createBrowser added the pane with FrameLayout.LayoutParams.
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mPager.getLayoutParams();
			lp.setMargins(x, y, 0, 0);
			// Setting the params back makes the view lay itself out again with the new margins.
			mPager.setLayoutParams(lp);
		}
	}
	
	public void setSize(int id, int width, int height) {
		mPager = sPagerList.get(id);
		if(mPager != null) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mPager.getLayoutParams();
			lp.width = width;
			lp.height = height;
			mPager.setLayoutParams(lp);
		}
	}
	
	public void setGeometry(int id, int x, int y, int width, int height) {
		mPager = sPagerList.get(id);
		if(mPager != null) {
			FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)mPager.getLayoutParams();
			lp.setMargins(x, y, 0, 0);
			lp.width = width;
			lp.height = height;
			mPager.setLayoutParams(lp);
		}
	}
	
	public boolean zoomIn(int id) {
		mPager = sPagerList.get(id);
		if(mPager != null && mPager.mWebViewList.size() > 0) {
			// Acts only on the web view of the pager's current page; the size check skips a pager
			// with no pages.
			return mPager.mWebViewList.get(mPager.getCurrentItem()).zoomIn();
		}
		return false;
	}
	
	public boolean zoomOut(int id) {
		mPager = sPagerList.get(id);
		if(mPager != null && mPager.mWebViewList.size() > 0) {
			return mPager.mWebViewList.get(mPager.getCurrentItem()).zoomOut();
		}
		return false;
	}
	
	public void reload(int id) {
		mPager = sPagerList.get(id);
		if(mPager != null) {
			mPager.refreshCurrent();
		}
	}
	
	public void goBackOrForward(int id, int step) {
		mPager = sPagerList.get(id);
		if(mPager != null && mPager.mWebViewList.size() > 0) {
			// Negative steps go back in history, positive steps go forward.
			mPager.mWebViewList.get(mPager.getCurrentItem()).goBackOrForward(step);
		}
	}
	
	public void hide(int id) {
		mPager = sPagerList.get(id);
		if(mPager != null) {
			mPager.setVisibility(View.GONE);
		}
	}
	
	public void show(int id) {
		mPager = sPagerList.get(id);
		if(mPager != null) {
			mPager.setVisibility(View.VISIBLE);
		}
	}
	
	public void destroy(int id) {
		mPager = sPagerList.get(id);
		if(mPager != null) {
			// The view leaves the layout before the pager is destroyed; the map entry is removed
			// even for an unknown id.
			mWindowLayout.removeView(mPager);
			mPager.destroy();
		}
		sPagerList.remove(id);
	}
	
	public boolean capture(int id, String path) {
		mPager = sPagerList.get(id);
		if(mPager != null) {
			return mPager.capture(path);
		}
		return false;
	}

	//============================================单例模式==========
	private static MBrowser sInstance = null;
	
	public static void destroyAll() {
		if(sInstance != null) {
			// destroy() removes entries, so iterate over a copy of the ids
			for (Integer id : new ArrayList<Integer>(sPagerList.keySet())) {
				sInstance.destroy(id);
			}
		}
	}
	
	/**
	 * The first call's activity builds the instance; later calls ignore their argument.
	 */
	public static MBrowser getInstance(Activity at) {
		if(sInstance == null) {
			sInstance = new MBrowser(at);
		}
		return sInstance;
	}
	
	public static void onResume() {
		if(sInstance != null) {
			//获取当前窗口alive的webview
			for (MWebViewPager pager : sPagerList.values()) {
				// Only each pager's current page has Flash resumed; other pages are left as they
				// are.
				MWebView view = pager.mWebViewList.get(pager.getCurrentItem());
				if(view != null) {
					view.resumeFlash();
				}
			}
		}
	}
	
	public static void onPause() {
		if(sInstance != null) {
			//获取当前窗口alive的webview
			for (MWebViewPager pager : sPagerList.values()) {
				MWebView view = pager.mWebViewList.get(pager.getCurrentItem());
				if(view != null) {
					view.pauseFlash();
				}
			}
		}
	}
	
	//监听返回按键事件,返回true表示拦截了事件,否则不拦截
	public static boolean onBackKey() {
		// Always false, so the back key is never consumed here.
		return false;
	}
	
	//----------------------历史纪录相关方法-------------------------------------------------
	private static final int TRUNCATE_N_OLDEST = 5;
	// Maximum number of history items.
	private static final int MAX_HISTORY_COUNT = 250;
	/**
	 * Truncate the oldest history if exceed the maxmun history numbers.
	 */
	public static final void truncateHistory(ContentResolver cr) {
		Cursor cursor = null;
		try {
			// Sorted by date ascending, so the cursor starts at the oldest visit.
			cursor = cr.query(MBrowserProvider.Histories.CONTENT_URI,
					new String[] { "_id",
							"url", 
							"date" }, null, null,
					"date ASC");

			// E.g. with 250 rows the first five are deleted, leaving 245 before the caller inserts
			// one; the loop stops early if the cursor runs out.
			if (cursor.moveToFirst() && cursor.getCount() >= MAX_HISTORY_COUNT) {
				WebIconDatabase iconDb = WebIconDatabase.getInstance();
				// Delete N oldest history urls
				for (int i = 0; i < TRUNCATE_N_OLDEST; i++) {
					cr.delete(ContentUris.withAppendedId(
							MBrowserProvider.Histories.CONTENT_URI, 
							cursor.getLong(0)),
							null, null);
					// Also drops the favicon kept for the deleted URL.
					iconDb.releaseIconForPageUrl(cursor.getString(1));
					if (!cursor.moveToNext()) {
						break;
					}
				}
			}
		} catch (IllegalStateException e) {
			Log.e(TAG, "truncateHistory", e);
		} finally {
			if (cursor != null) cursor.close();
		}
	}

	/**
	 * Update the visited history
	 */
	public static final void updateVisitedHistory(ContentResolver cr,
			String url, boolean real) {
		long now = System.currentTimeMillis();
		Cursor c = null;
		try {
			c = getVisitedLike(cr, url);
			if (c.moveToFirst()) {
				// We are going to visit this site. Update the visit time and
				// the
				// user_entered flag.
				ContentValues values = new ContentValues();
				if (real) {
					// Column 1 is visits, from the projection in getVisitedLike.
					int visits = c.getInt(1);
					values.put("visits", visits + 1);
				} else {
					values.put("user_entered", 1);
				}
				// The date is refreshed in both cases; only the first matching row is updated.
				values.put("date", now);
				cr.update(ContentUris.withAppendedId(
						MBrowserProvider.Histories.CONTENT_URI, c.getLong(0)),
						values, null, null);
			} else {
				// Remove the oldest N history items before adding a new one.
				truncateHistory(cr);
				// Add a new history item.
				ContentValues values = new ContentValues();
				int userEntered = 0;
				int visits = 0;
				// A real visit starts at visits=1, user_entered=0; otherwise visits=0,
				// user_entered=1.
				if (real) {
					visits = 1;
				} else {
					userEntered = 1;
				}
				values.put("url", url);
				values.put("visits", visits);
				values.put("date", now);
				// The title starts as the URL itself.
				values.put("title", url);
				values.put("created", 0);
				values.put("user_entered", userEntered);
				cr.insert(MBrowserProvider.Histories.CONTENT_URI, values);
			}
		} catch (IllegalStateException e) {
			Log.e(TAG, "updateVisitedHistory", e);
		} finally {
			if (c != null) c.close();
		}
	}

	private static final void addOrUrlEquals(StringBuilder sb) {
		sb.append(" OR url = ");
	}
	
	/**
	 * Searches history table for entries that are similar to the incoming URL.
	 * @param cr
	 * @param url
	 * @return Cursor with similar urls and the corresponding visited numbers.
	 */
	private static final Cursor getVisitedLike(ContentResolver cr, String url) {
		boolean secure = false;
		String compareString = url;
		if (compareString.startsWith("http://")) {
			compareString = compareString.substring(7);
		} else if (compareString.startsWith("https://")) {
			compareString = compareString.substring(8);
			secure = true;
		}
		if (compareString.startsWith("www.")) {
			compareString = compareString.substring(4);
		}
		StringBuilder whereClause;
		if (secure) {
			whereClause = new StringBuilder("url");
			whereClause.append(" = ");
			// The helper wraps the text in single quotes and doubles any quote inside, so the URL
			// cannot break the WHERE clause.
			DatabaseUtils.appendEscapedSQLString(whereClause, "https://"
					+ compareString);
			addOrUrlEquals(whereClause);
			DatabaseUtils.appendEscapedSQLString(whereClause, "https://www."
					+ compareString);
		} else {
			whereClause = new StringBuilder("url");
			whereClause.append(" = ");
			DatabaseUtils.appendEscapedSQLString(whereClause, compareString);
			addOrUrlEquals(whereClause);
			String wwwString = "www." + compareString;
			DatabaseUtils.appendEscapedSQLString(whereClause, wwwString);
			addOrUrlEquals(whereClause);
			DatabaseUtils.appendEscapedSQLString(whereClause, "http://"
					+ compareString);
			addOrUrlEquals(whereClause);
			DatabaseUtils.appendEscapedSQLString(whereClause, "http://"
					+ wwwString);
		}
		return cr.query(MBrowserProvider.Histories.CONTENT_URI,
				new String[] { "_id",
						"visits" }, whereClause
						.toString(), null, null);
	}

}
