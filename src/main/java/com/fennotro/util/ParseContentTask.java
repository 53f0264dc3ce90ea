/*
 * Runs one HTTP request off the main thread and hands the UTF-8 response body, or null, to a
 * subclass's onPostExecute. doInBackground keeps its client in a field so that cancelDownload,
 * called from another thread, can shut that client's connections down before cancelling the task.
 */
package com.fennotro.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpRequestBase;

public abstract class ParseContentTask extends AsyncTask<HttpRequestBase, Void, String> {

	private Context mContext = null;
	private AndroidHttpClient mHttpClient;

	public ParseContentTask(Context context) {
		super();
		mHttpClient = null;
		mContext = context;
	} 

	/**
	 * Closing the connection manager aborts a request that is still blocking in execute, which
	 * cancel(true) alone may not interrupt.
	 */
	public void cancelDownload() {
		if (mHttpClient != null) {
			mHttpClient.getConnectionManager().closeExpiredConnections();
			mHttpClient.getConnectionManager().shutdown();
		}
		cancel(true);
	}

    @SuppressLint("WorldReadableFiles")
	@Override
    protected String doInBackground(HttpRequestBase... requests) {
		mHttpClient = MNetworkUtil.getHttpClient(mContext);
		String resultContent = null;
		try {
			// Only the first request is executed; any further arguments are ignored.
			final HttpResponse response = mHttpClient.execute(requests[0]);
			final StatusLine status = response.getStatusLine();
			// A non-200 status, a missing entity or any exception leaves the result null.
			if (status != null && status.getStatusCode() == HttpStatus.SC_OK) {
				final HttpEntity entity = response.getEntity();
				if (entity != null) {
					resultContent = Utils.inputStreamToString(entity.getContent(), "utf-8");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The client is closed on every path, including failure.
			mHttpClient.close();
		}
		return resultContent;
	}

	@Override
	protected abstract void onPostExecute(String result);
}
