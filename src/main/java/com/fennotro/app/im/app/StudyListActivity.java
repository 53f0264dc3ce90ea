/*
 * Shows a study list screen that reads an id, a type and a name from the launching intent and maps
 * the type to one list fragment. onCreate reads the extras before calling loadFragment, because
 * the class and section fragments are built from the id field. The chosen fragment is created by
 * instantiateCurrentFragment and placed in the root content view.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v7.app.ActionBar;

import com.fennotro.app.im.fragment.SchoolListFragment;
import com.fennotro.app.im.fragment.SchoolUpListFragment;
import com.fennotro.app.im.fragment.StudyClassListFragment;
import com.fennotro.app.im.fragment.StudyKnowledgeSectionListFragment;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

public class StudyListActivity extends BaseActionBarActivity {
	public int id = 0;
	
	public int type = 0;
	
	public String cat_name = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_activity);
		
		ActionBar actionBar = getSupportActionBar();
		
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		// A missing id extra yields 0.
		id = getIntent().getIntExtra("id", 0);
		type = getIntent().getIntExtra("type", 0);
		cat_name = getIntent().getStringExtra("name");
		
		// For example, type 0 loads index 0 (school list), 2 or -1 load index 1, 4 loads index 2,
		// and 5 loads no fragment.
		if (type == 0){
			loadFragment(0);
		}else if (type <= 3){
			loadFragment(1);
		}else if (type == 4){
			loadFragment(2);
		}

		actionBar.setTitle(R.string.study_statistic);
	}
	

	@Override
	public void onBackPressed() {
		finish();
		// Passing 0 for both animations makes the screen close without a transition.
		overridePendingTransition(0, 0);
	}
	 
	public Fragment instantiateCurrentFragment(int CurrentIndex) {
		ListFragment fragment;
		switch(CurrentIndex)
		{
		  case 0:
			  // The static flag on ImApp picks which school list is shown.
			  if (ImApp.isupdemo){
    			fragment = new SchoolUpListFragment();
    		}else{
		  	fragment = new SchoolListFragment();
    		}
    		break;
		  case 1:
			  fragment = new StudyClassListFragment(id);
    		break;
		  case 2:
	    		fragment = new StudyKnowledgeSectionListFragment(id);
		    break;
		  default:
		    // Only indices 0 to 2 are valid, and onCreate passes only these.
		    throw new IllegalArgumentException(
		              	"getCurrentFragment: unexpected index: " + CurrentIndex);
		}
		
		return fragment;
	}
	 
	
	public void loadFragment(int index){
		Fragment fragment = this.instantiateCurrentFragment(index);

	     // Put in the window's root content view, alongside the inflated layout. It replaces a
	     // fragment restored after recreation, which has lost its id.
	     getSupportFragmentManager().beginTransaction()
	        .replace(android.R.id.content, fragment).commit();
	}
	
}
