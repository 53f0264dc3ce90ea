package com.fennotro.network;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.widget.Toast;

/**
 * Hands a link of the browser to the system's DownloadManager, which saves it in the public
 * Downloads folder and shows its progress.
 */
public class MWebDownloadHandler {

	private static final String TAG = "MWebDownloadHandler";

	/**
	 * Downloads url without opening a stream first.
	 *
	 * @param userAgent sent with the request when given
	 * @param contentDisposition and mimetype help to name the file; either may be null
	 */
	public static void onDownloadStartNoStream(Activity activity, CharSequence url, String userAgent,
			String contentDisposition, String mimetype) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		String link = url.toString();
		String filename = URLUtil.guessFileName(link, contentDisposition, mimetype);
		DownloadManager.Request request;
		try {
			request = new DownloadManager.Request(Uri.parse(link));
		} catch (IllegalArgumentException e) {
			// only http and https can be downloaded
			Log.e(TAG, "Cannot download " + link, e);
			Toast.makeText(activity, link, Toast.LENGTH_SHORT).show();
			return;
		}
		if (mimetype != null) {
			request.setMimeType(mimetype);
		}
		if (userAgent != null) {
			request.addRequestHeader("User-Agent", userAgent);
		}
		String cookies = CookieManager.getInstance().getCookie(link);
		if (cookies != null) {
			request.addRequestHeader("Cookie", cookies);
		}
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setTitle(filename);
		DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		manager.enqueue(request);
	}
}
