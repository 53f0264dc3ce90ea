package com.fennotro.chat.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the system's download-complete broadcast to DownloadIntentService, which starts the
 * install when the finished download is an apk.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
			Intent service = new Intent(context, DownloadIntentService.class);
			service.putExtra("type", "download_complete");
			service.putExtra("downloadid", intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
			context.startService(service);
		}
	}
}
