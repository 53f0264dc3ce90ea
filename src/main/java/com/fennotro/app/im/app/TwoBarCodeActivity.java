/*
 * Shows the fixed activity_two_bar_code layout with an up arrow and its title; it loads no data.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;

import com.fennotro.chat.R;

/**
 * 本应用的下载二维码
 */
public class TwoBarCodeActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_two_bar_code);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.title_twobarcode);
	}

	@Override
	public void onBackPressed() {
		finish();
		// Zero for both animations closes the screen with no transition.
		overridePendingTransition(0, 0);
	}
}
