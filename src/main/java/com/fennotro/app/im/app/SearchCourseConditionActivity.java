/*
 * Lets the user choose subject, level and version tags and then opens a course search with them.
 * The three edit fields are made non-focusable, so a tap runs onClick and opens
 * CourseTagListActivity instead of the keyboard. Whatever tags sit in the shared
 * ImApp.CourseTag_Subject, CourseTag_Ver and CourseTag_Lever fields are shown again on every
 * onResume. The submit button reads those same shared fields, so the search uses the shared state
 * rather than the text in the fields.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

public class SearchCourseConditionActivity extends BaseActionBarActivity implements View.OnClickListener {
	
	/**
	 * Filled from the "id" extra in onCreate and sent back unchanged as "id" when the search
	 * starts.
	 */
	private String tag_p="";
	private String tag_1="";
	private String tag_2="";
	private String tag_3="";
	
	private String type="key";
	private String key="";
	
	private Button mButton;
	private EditText mName;
	private EditText mLever;
	private EditText mVer;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_course_edit);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mButton= (Button)findViewById(R.id.submit_button);
		mButton.setOnClickListener(this);
		
		mName= (EditText)findViewById(R.id.name_edit);
		mName.setOnClickListener(this);
		// Without focus the field never opens the keyboard, so the click listener above is its
		// only way to react.
		mName.setFocusable(false);
		
		mLever= (EditText)findViewById(R.id.lever_edit);
		mLever.setOnClickListener(this);
		mLever.setFocusable(false);
		
		mVer= (EditText)findViewById(R.id.ver_edit);
		mVer.setOnClickListener(this);
		mVer.setFocusable(false);
		
		// Puts this screen's name in the shared ImApp.StartSubjectActivity field before any tag
		// list is opened from here.
		ImApp.StartSubjectActivity="SearchCourseConditionActivity";
		
		try {
			// getStringExtra returns null when the extra is absent, so tag_p can become null and
			// is then forwarded as a null "id".
			tag_p = getIntent().getStringExtra("id");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each field is updated only when its shared tag is non-null; a null tag leaves the
		// field's earlier text in place.
		if(ImApp.CourseTag_Subject!=null)mName.setText(ImApp.CourseTag_Subject.tag_name);
		if(ImApp.CourseTag_Ver!=null)mVer.setText(ImApp.CourseTag_Ver.tag_name);
		if(ImApp.CourseTag_Lever!=null)mLever.setText(ImApp.CourseTag_Lever.tag_name);
	}
	
	@Override 
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.name_edit: 
			 // The school id picks the tag string. For example, school_id 2 gives "1460", and any
			 // id outside 1 to 3 keeps the default "1437".
			 String tag_subject="1437";
			 if(ImApp.mAllSum.school_id==1)tag_subject="1437";
			 else if(ImApp.mAllSum.school_id==2)tag_subject="1460";
			 else if(ImApp.mAllSum.school_id==3)tag_subject="1483";
			 // Each of the three launches differs only in its "tag" and "type" extras: "subject",
			 // "lever" or "ver".
			 Intent intent_subject = new Intent(this,CourseTagListActivity.class);
			 intent_subject.putExtra("tag", tag_subject);
			 intent_subject.putExtra("type", "subject");
			 startActivity(intent_subject);	
			 overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
			break;
		case R.id.lever_edit: 
			 // Unlike the subject case, the default here is empty, so a school_id outside 1 to 3
			 // sends an empty "tag".
			 String tag_lever="";
			 if(ImApp.mAllSum.school_id==1)tag_lever="1436";
			 else if(ImApp.mAllSum.school_id==2)tag_lever="1463";
			 else if(ImApp.mAllSum.school_id==3)tag_lever="1485";
			 
			 Intent intent_lever= new Intent(this,CourseTagListActivity.class);
			 intent_lever.putExtra("tag",tag_lever);
			 intent_lever.putExtra("type", "lever");
			 startActivity(intent_lever);	
			 overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
			break;
		case R.id.ver_edit: 
			String tag_ver="";
			if(ImApp.mAllSum.school_id==1)tag_ver="1435";
			else if(ImApp.mAllSum.school_id==2)tag_ver="1462";
			else if(ImApp.mAllSum.school_id==3)tag_ver="1484";
			Intent intent_ver= new Intent(this,CourseTagListActivity.class);
			intent_ver.putExtra("tag",tag_ver);
			intent_ver.putExtra("type", "ver");
			startActivity(intent_ver);	
			overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
			break; 
		case R.id.submit_button: 
			{
				// The search always uses type "tag". tag1 carries the subject id, tag2 the version
				// id and tag3 the level id, and a null shared tag leaves its extra out entirely.
				Intent intent_search= new Intent(this,SearchCourseListActivity.class);
				intent_search.putExtra("id", tag_p);
				intent_search.putExtra("key", key);
				intent_search.putExtra("type", "tag");
				if(ImApp.CourseTag_Subject!=null)intent_search.putExtra("tag1", ImApp.CourseTag_Subject.id);
				if(ImApp.CourseTag_Ver!=null)intent_search.putExtra("tag2", ImApp.CourseTag_Ver.id);
				if(ImApp.CourseTag_Lever!=null)intent_search.putExtra("tag3", ImApp.CourseTag_Lever.id);
				startActivity(intent_search);	
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		// Slides back the opposite way to the forward transition used when a tag list is opened.
		overridePendingTransition(R.anim.slide_in_from_left,R.anim.slide_out_to_right);
	}
	
}
