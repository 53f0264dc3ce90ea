package com.fennotro.app.im.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

/**
 * The behaviour statistics page of the student in the extra "uid" (a String), for a teacher or
 * a parent (StudentDoAnaAdapter, StudentExamDoAnaAdapter, StudentDetailActivity, ServiceListFragment).
 * INVENTED: the code names no address for this page; BEHAVIOR_URL is made up on the host and
 * pattern of the exam statistics (exam.example/plan/categorystatistics/).
 */
public class WebBehaviorActivity extends BaseActionBarActivity {
	private static final String BEHAVIOR_URL = "http://exam.example/plan/behaviorstatistics/";
	private WebView mWebView;
	private ProgressBar mProgress;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.menu_behavior);

		String uid = getIntent().getStringExtra("uid");

		mProgress = (ProgressBar) findViewById(R.id.web_progress);
		mWebView = (WebView) findViewById(R.id.web_view);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mProgress.setProgress(newProgress);
				mProgress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}
		});
		mWebView.loadUrl(BEHAVIOR_URL + uid + "/zh.html?uid=" + ImApp.uid + "&token=" + ImApp.token);
	}
}
