package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

/**
 * The answer-teacher application form, served by the school server next to the terms page that
 * AnswerRequestActivity links to. The server keeps the application; its state comes back through
 * FennotroRequest.requestAnswerInfo (ImApp.Answer_State).
 */
public class AnswerRequestEditActivity extends BaseActionBarActivity {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWebView = new WebView(this);
		setContentView(mWebView);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.answer_request_edit_title);

		mWebView.getSettings().setJavaScriptEnabled(true);
		// Links of the form stay in this screen.
		mWebView.setWebViewClient(new WebViewClient());
		String url = "http://szxy.app-vendor.example/szschoolapi/answerteacherrequest.html?uid="
				+ ImApp.uid + "&token=" + ImApp.token;
		mWebView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		mWebView.destroy();
		super.onDestroy();
	}
}
