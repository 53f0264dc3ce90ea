/*
 * Location picker that hosts LocationSearchSchoolListFragment, which also receives an integer
 * "level" extra. A missing id falls back to "0" and a missing state to "closed". An id of "0"
 * clears the shared ImApp address fields. Back reopens the screen recorded in
 * ImApp.StartSubjectActivity before finishing.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.fennotro.app.im.fragment.LocationSearchSchoolListFragment;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

public class LocationSearchSchoolListActivity extends BaseActionBarActivity {
	
	String id = "0";
	String state = "closed";
	int level = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.location_select_title);
		
		id = getIntent().getStringExtra("id");
		state = getIntent().getStringExtra("state");
		// An int extra cannot be null, so getIntExtra needs a default; 0 is used when the caller
		// sent no level.
		level = getIntent().getIntExtra("level",0);
		
		

		if (id == null) {
			id = "0";
		}
		
		// The getStringExtra call above replaced the field initializer, so the "closed" default is
		// restored here.
		if (state == null) {
			state = "closed";
		}
		
		
		if (id.equals("0")) {
			
			ImApp.city_addr = "";
			ImApp.city_addr_prefix = "0";
			ImApp.city_addr_last_prefix = "";
		}
		

		// Adding the fragment only when there is no saved state avoids a duplicate after rotation,
		// because the fragment manager restores the old fragment.
		if (savedInstanceState == null) {
			LocationSearchSchoolListFragment fragment = new LocationSearchSchoolListFragment(id,state,level);
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}
	
	
	@Override
	public void onBackPressed() {
		if(ImApp.StartSubjectActivity.equals("ServiceRequestClassActivity")){
			Intent intent_class = new Intent(LocationSearchSchoolListActivity.this,ServiceRequestClassActivity.class);
			startActivity(intent_class);
			overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
		}else if(ImApp.StartSubjectActivity.equals("ConditionSearchActivity")){
			Intent intent_class = new Intent(LocationSearchSchoolListActivity.this,ConditionSearchActivity.class);
			startActivity(intent_class);
			overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
		}
		finish();
		overridePendingTransition(R.anim.slide_in_from_left,R.anim.slide_out_to_right);
	}

}
