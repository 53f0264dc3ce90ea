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
 * The homework editor: a web page for the homework in the extra "cid" (from the homework lists'
 * edit button). The extra "homework" (HomeWorkSp, absent from the unpublished list) gives the title.
 * Nothing else sets ImApp.ishomesp_needrefresh and ImApp.ispublic_homework_now, which
 * HomeWorkSpListFragment.onResume reads, so this screen sets them when the page reports back.
 * INVENTED (the code names neither): the page address EDIT_URL (put on the host of the question
 * bank, getquestionbypagebycid / saveplanquestionids) and the page's callbacks, the "homework"
 * JavaScript object with saved() (list reloads) and publish() (list also opens the publish dialog
 * of that homework; the editor closes).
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
