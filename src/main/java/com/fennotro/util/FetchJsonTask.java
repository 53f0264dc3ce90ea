package com.fennotro.util;

import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;

import java.net.SocketTimeoutException;

/**
 * Runs one HTTP request off the main thread and hands the body (UTF-8 text) to onPostExecute;
 * null when the request failed or did not answer 200. A timeout also publishes progress -1.
 * Subclasses override onPostExecute, and doInBackground when they read the answer themselves
 * (mHttpClient is then theirs to set and close). The sibling of ParseContentTask.
 */
public class FetchJsonTask extends AsyncTask<HttpUriRequest, Integer, String> {

	protected AndroidHttpClient mHttpClient;

	@Override
	protected String doInBackground(HttpUriRequest... params) {
		String result = null;
		mHttpClient = MNetworkUtil.getHttpClient(null);
		try {
			HttpResponse response = mHttpClient.execute(params[0]);
			HttpEntity entity = response.getEntity();
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK && entity != null) {
				result = Utils.inputStreamToString(entity.getContent(), "utf-8");
			}
		} catch (Exception e) {
			if (e instanceof ConnectTimeoutException || e instanceof SocketTimeoutException) {
				publishProgress(-1);
			}
			e.printStackTrace();
		} finally {
			mHttpClient.close();
		}
		return result;
	}
}
