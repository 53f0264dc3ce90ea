package com.fennotro.app.im.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;

import com.fennotro.app.im.fragment.QuestionListFragment;
import com.fennotro.chat.R;

/**
 * Preview of the questions of an expert or question homework (opened from the homework set lists).
 * Extras: "homework_id" and "type" ("sp", "question" or "nosp"; a missing type is "nosp").
 */
public class WebPreviewActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		if (savedInstanceState == null) {
			loadFragment(0);
		}
		actionBar.setTitle(R.string.label_preview);
	}

	@SuppressLint("ValidFragment")
	public Fragment instantiateCurrentFragment(int CurrentIndex) {
		switch(CurrentIndex){
		case 0:
			String homework_id = getIntent().getStringExtra("homework_id");
			String type = getIntent().getStringExtra("type");
			return new QuestionListFragment(homework_id, type == null ? "nosp" : type);
		default:
			throw new java.lang.IllegalArgumentException("getCurrentFragment: unexpected index: "+CurrentIndex);
		}
	}

	public void loadFragment(int index){
		Fragment  fragment = instantiateCurrentFragment(index);
		getSupportFragmentManager()
			.beginTransaction()
			.add(android.R.id.content, fragment)
			.commit();
	}
}
