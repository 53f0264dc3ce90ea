/*
 * Hosts a LocationListFragment for picking a location, created from the "id" and "state" extras.
 * An id of "0", or no id at all, is treated as the starting level and first clears the shared
 * address fields on ImApp. The up button and the back key both finish with a slide-out animation.
 * Back also reopens the screen named in ImApp.StartSubjectActivity when it is one of two known
 * screens.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.fennotro.app.im.fragment.LocationListFragment;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

public class LocationListActivity extends BaseActionBarActivity {
	
	String id = "0";
	String state = "closed";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.location_select_title);
		
		id = getIntent().getStringExtra("id");
		state = getIntent().getStringExtra("state");

		if (id == null) {
			id = "0";
		}
		
		// Clearing runs before the fragment is added, so the fragment sees city_addr "",
		// city_addr_prefix "0" and an empty last prefix.
		if (id.equals("0")) {
			ImApp.city_addr = "";
			ImApp.city_addr_prefix = "0";
			ImApp.city_addr_last_prefix = "";
		}

		// On recreation the fragment manager restores the existing fragment. Adding one only when
		// there is no saved state keeps a second copy from stacking over android.R.id.content.
		if (savedInstanceState == null) {
			LocationListFragment fragment = new LocationListFragment(id,state);
			// The fragment also gets the whole extras bundle as arguments, in addition to the id
			// and state given to its constructor.
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// The up button only finishes with a left-to-right slide. It does not go through
		// onBackPressed, so no other screen is reopened.
		case android.R.id.home:

			finish();
			overridePendingTransition(R.anim.slide_in_from_left,R.anim.slide_out_to_right);
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	

	@Override
	public void onBackPressed() {
		// StartSubjectActivity is compared by exact class-name string. Any other value skips both
		// branches and just finishes.
		if(ImApp.StartSubjectActivity.equals("ServiceRequestClassActivity")){
			Intent intent_class = new Intent(LocationListActivity.this,ServiceRequestClassActivity.class);
			startActivity(intent_class);
			overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
		}else if(ImApp.StartSubjectActivity.equals("ConditionSearchActivity")){
			Intent intent_class = new Intent(LocationListActivity.this,ConditionSearchActivity.class);
			// CLEAR_TOP with SINGLE_TOP reuses a ConditionSearchActivity already in the task and
			// closes the screens above it, instead of creating another instance.
			intent_class.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent_class.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);  
			intent_class.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent_class);
			overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
		}
		finish();
		overridePendingTransition(R.anim.slide_in_from_left,R.anim.slide_out_to_right);
	}

}
