package com.fennotro.app.im.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

import org.json.JSONObject;

import java.io.File;

/**
 * Preview of the template chosen in ModelListFragment (ImApp.mTemplet): its page from the
 * extra "url" (the template's broadcast_url). CropModelActivity reads the extras "filename", "x"
 * and "y", and when the upload is done calls setData(filename, path) on the running instance
 * (it keeps the uploaded url in ImApp.mTemplet_json itself). ModelListFragment passes a RESULT_OK
 * and its data on to its own caller.
 * INVENTED (the code names none of these): the page's "model" JavaScript object with
 * selectImage(filename, x, y) that opens CropModelActivity, the page function setData(name, uri)
 * that shows the picture, and the extra "templet" (ImApp.mTemplet_json) of the finish item's result.
 */
public class WebModelActivity extends BaseActionBarActivity {
	private static WebModelActivity instance;
	private WebView mWebView;
	private ProgressBar mProgress;

	public static WebModelActivity getInstance() {
		return instance;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_web);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		if (ImApp.mTemplet != null && ImApp.mTemplet.title != null) {
			actionBar.setTitle(ImApp.mTemplet.title);
		}

		mProgress = (ProgressBar) findViewById(R.id.web_progress);
		mWebView = (WebView) findViewById(R.id.web_view);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.addJavascriptInterface(new ModelCallback(), "model");
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mProgress.setProgress(newProgress);
				mProgress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}
		});
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			mWebView.loadUrl(url);
		}
	}

	/**
	 * Shows the picture at the local path in the slot named fileName of the page.
	 */
	public void setData(final String fileName, final String path) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mWebView.loadUrl("javascript:setData(" + JSONObject.quote(fileName) + ","
						+ JSONObject.quote(Uri.fromFile(new File(path)).toString()) + ")");
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.finish_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.finish_menu_item) {
			Intent data = new Intent();
			data.putExtra("templet", ImApp.mTemplet_json.toString());
			setResult(RESULT_OK, data);
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/** Called by the template page; JavaScript calls arrive off the main thread. */
	private class ModelCallback {
		@JavascriptInterface
		public void selectImage(String filename, int x, int y) {
			Intent intent = new Intent(WebModelActivity.this, CropModelActivity.class);
			intent.putExtra("filename", filename);
			intent.putExtra("x", x);
			intent.putExtra("y", y);
			startActivity(intent);
		}
	}
}
