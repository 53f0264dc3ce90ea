package com.fennotro.m.app.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennotro.app.im.app.BaseActionBarActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

/**
 * The reader application form, a page of the school server (next to getpromoterinfo.json, which
 * reports the state of the application) opened for the signed-in user.
 */
public class WebReaderRequestActivity extends BaseActionBarActivity {

	public static final String URL = "http://school-api.example/szschoolapi/applypromoter.html";

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWebView = new WebView(this);
		setContentView(mWebView);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.reader_title);

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.loadUrl(URL + "?uid=" + ImApp.uid + "&token=" + ImApp.token);
	}

	@Override
	public void onBackPressed() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}
}
