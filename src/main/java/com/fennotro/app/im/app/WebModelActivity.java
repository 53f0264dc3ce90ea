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
 * extra "url". The page asks for a picture of one of its slots through the "model" JavaScript
 * object (selectImage(filename, x, y)), which opens CropModelActivity; when the upload is done
 * CropModelActivity calls setData on the running instance, which shows the picture in the page
 * (CropModelActivity itself keeps the uploaded url in ImApp.mTemplet_json). The finish item
 * returns RESULT_OK with ImApp.mTemplet_json as the extra "templet".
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
