/*
 * Notification history screen: NotifyHistoryFragment is added to the content frame on a first
 * start, the action bar menu offers composing a new notification, and back closes without
 * animation. The compose action opens NotifyActivity and passes along the course and category
 * extras this screen was started with.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import com.fennotro.chat.activity.NotifyActivity;
import com.fennotro.chat.activity.NotifyHistoryFragment;
import com.fennotro.chat.R;

public class NotifyListActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// Skipped when restoring, since the fragment manager re-adds the saved fragment.
		if (savedInstanceState == null) {
			loadFragment(0);
		}
    	actionBar.setTitle(R.string.course_list_title5);

	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates the notify menu; returning true makes it shown.
		getMenuInflater().inflate(R.menu.notify_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_notify) {
			// 写新通知：课程和分类原样交给发送页
			Intent intent = new Intent(this, NotifyActivity.class);
			// getStringExtra gives null for an absent key, and that null is put as is.
			intent.putExtra("course_id", getIntent().getStringExtra("course_id"));
			intent.putExtra("course_name", getIntent().getStringExtra("course_name"));
			intent.putExtra("catid", getIntent().getStringExtra("catid"));
			startActivity(intent);
			// True marks the click as handled; other items, such as home, go to super.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public Fragment instantiateCurrentFragment(int CurrentIndex) {
		switch(CurrentIndex){
		case 0:
			return new NotifyHistoryFragment();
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
