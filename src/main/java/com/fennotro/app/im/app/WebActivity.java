package com.fennotro.app.im.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.HomeWorkSp;

/**
 * The homework editor: the web page of the server's question bank (the same one
 * getquestionbypagebycid and saveplanquestionids serve) for the homework in the extra "cid".
 * The extra "homework" (HomeWorkSp, absent from the unpublished list) gives the title.
 * The page calls back through the "homework" JavaScript object: saved() makes the homework list
 * reload when it shows again (ImApp.ishomesp_needrefresh), publish() also makes it open the
 * publish dialog of that homework (ImApp.ispublic_homework_now) and closes the editor.
 */
public class WebActivity extends BaseActionBarActivity {
	private static final String EDIT_URL = "http://school.app.example/szschoolapi/editplan/";
	private WebView mWebView;
	private ProgressBar mProgress;

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		HomeWorkSp homework = getIntent().getParcelableExtra("homework");
		if (homework != null && homework.cat_name != null) {
			actionBar.setTitle(homework.cat_name);
		} else {
			actionBar.setTitle(R.string.title_homework_edit);
		}

		String cid = getIntent().getStringExtra("cid");

		mProgress = (ProgressBar) findViewById(R.id.web_progress);
		mWebView = (WebView) findViewById(R.id.web_view);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.addJavascriptInterface(new EditorCallback(), "homework");
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mProgress.setProgress(newProgress);
				mProgress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}
		});
		mWebView.loadUrl(EDIT_URL + cid + "/zh.html?uid=" + ImApp.uid + "&token=" + ImApp.token);
	}

	/** Called by the editor page; JavaScript calls arrive off the main thread. */
	private class EditorCallback {
		@JavascriptInterface
		public void saved() {
			ImApp.ishomesp_needrefresh = true;
		}

		@JavascriptInterface
		public void publish() {
			ImApp.ishomesp_needrefresh = true;
			ImApp.ispublic_homework_now = true;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			});
		}
	}
}
