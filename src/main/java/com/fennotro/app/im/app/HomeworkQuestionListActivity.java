package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.widget.TextView;

import com.fennotro.app.im.fragment.HomeWorkQuestionListFragment;
import com.fennotro.chat.R;

/**
 * Picks the questions of the homework level in the extra "cid" (read by the fragment). Above the
 * list is the filter bar (R.id.ll_select_subject) that opens SelectFragment in
 * R.id.fl_subject_fragment; setTitle(String) shows the chosen filter on that bar.
 */
public class HomeworkQuestionListActivity extends BaseActionBarActivity {
	private TextView mSelectTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework_question_list);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.title_homework_question_list);
		mSelectTitle = (TextView) findViewById(R.id.tv_select_subject);
		if (savedInstanceState == null) {
			loadFragment(0);
		}
	}

	public void setTitle(String title) {
		mSelectTitle.setText(title);
	}

	public Fragment instantiateCurrentFragment(int CurrentIndex) {
		switch(CurrentIndex){
		case 0:
			return new HomeWorkQuestionListFragment();
		default:
			throw new java.lang.IllegalArgumentException("getCurrentFragment: unexpected index: "+CurrentIndex);
		}
	}

	public void loadFragment(int index){
		Fragment  fragment = instantiateCurrentFragment(index);
		getSupportFragmentManager()
			.beginTransaction()
			.add(R.id.fl_question_list, fragment)
			.commit();
	}
}
