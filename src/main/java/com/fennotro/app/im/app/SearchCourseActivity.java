/*
 * Shows a course list fragment for one school type chosen from an action bar drop-down. The choice
 * is kept in ImApp.school_spin_id. Picking a different entry restarts this activity with that
 * school's id as the "id" extra and finishes the current one. The fragment receives all intent
 * extras as its arguments.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import com.fennotro.app.im.fragment.SearchRecommendCourseListFragment;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

public class SearchCourseActivity extends BaseActionBarActivity {

    private String primarySchoolId = "1434";
    private String middleSchoolId = "1457";
    private String highSchoolId = "1458";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        final ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);

        final SpinnerAdapter mNavigationSpinnerAdapter = ArrayAdapter.createFromResource(this,
                R.array.school_array_main, android.R.layout.simple_spinner_dropdown_item);

        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        actionBar.setListNavigationCallbacks(mNavigationSpinnerAdapter, new DropDownListenser());
        // Restores the stored selection; because the listener compares against the same value,
        // this does not trigger a restart.
        actionBar.setSelectedNavigationItem(ImApp.school_spin_id);

        getIntent().getStringExtra("id");

        // Set Title
        actionBar.setTitle(getResources().getString(R.string.search_course_title));

        // Then create and commit the fragment
        if (savedInstanceState == null) {
            // Added only when there is no saved state, since the fragment manager re-adds it on
            // recreation; otherwise two copies would stack.
            SearchRecommendCourseListFragment newFragment = new SearchRecommendCourseListFragment();
            newFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, newFragment)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    class DropDownListenser implements ActionBar.OnNavigationListener {
        String[] listNames = getResources().getStringArray(R.array.school_array_main);
        
        @Override
        public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        	Intent intent = new Intent(SearchCourseActivity.this, SearchCourseActivity.class);
		    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    // restart this screen for the newly selected school
		    if(ImApp.school_spin_id != itemPosition){
		    	ImApp.school_spin_id = itemPosition;
		        // Positions 0 to 2 map to the three ids; any later position starts the activity
		        // with no "id" extra.
		        if (itemPosition == 0) {
		        	intent.putExtra("id",primarySchoolId);
		        } else if (itemPosition == 1) {
		        	intent.putExtra("id",middleSchoolId);
		        }
				else if (itemPosition == 2) {
		        	intent.putExtra("id",highSchoolId);
		        }
				startActivity(intent);
			    finish();
		    }
		   return true;   
        }
   }
}
