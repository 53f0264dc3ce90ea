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
 * The page of one error-prone item of a student: extras "student_id" and "cid" (the item's id),
 * as EasyErrListFragment puts them.
 * INVENTED: the code names no address for this page; EASY_ERR_URL is made up on the pattern of the
 * list it comes from (exam.example/plan/geteqcbyuidcid/<student>/zh/<cid>.json?uid=).
 */
public class WebEasyErrActivity extends BaseActionBarActivity {
	private static final String EASY_ERR_URL = "http://exam.example/plan/eqcdetail/";
	private WebView mWebView;
	private ProgressBar mProgress;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.child_easy_err_title);

		String student_id = getIntent().getStringExtra("student_id");
		String cid = getIntent().getStringExtra("cid");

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
		mWebView.loadUrl(EASY_ERR_URL + student_id + "/zh/" + cid + ".html?uid=" + ImApp.uid);
	}
}
