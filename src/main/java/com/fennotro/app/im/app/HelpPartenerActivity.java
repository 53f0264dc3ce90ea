package com.fennotro.app.im.app;

import android.os.Bundle;

import com.fennotro.chat.R;

/**
 * Static help page about school partners: its layout plus an up arrow in the action bar.
 */
public class HelpPartenerActivity extends BaseActionBarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_help_partener);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	}
	
}
