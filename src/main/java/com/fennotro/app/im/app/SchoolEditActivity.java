/*
 * Takes a school name typed by the user and writes it to ImApp.school, with an empty school_id and
 * city_addr_finish set to true. It then opens a new ServiceRequestClassActivity, which shows the
 * name in its onResume. Back, and the up arrow, reopen SchoolSelectEditActivity for the region in
 * ImApp.city_addr_last_prefix. Both ways out finish this screen.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

/**
 * Free-text entry of a school missing from the school list, handed on through ImApp.school.
 */
public class SchoolEditActivity extends BaseActionBarActivity implements View.OnClickListener {

	private TextView school_edit;
	private Button submit_button;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_edit);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.title_school_edit);

		school_edit = (TextView)findViewById(R.id.school_edit);
		submit_button = (Button) findViewById(R.id.submit_button);
		submit_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// If the field is left empty, ImApp.school is empty too, so the request screen shows a
		// blank school field and its checkInput refuses to submit.
		String name = school_edit.getText().toString();
		// A typed school has no id in the school list.
		ImApp.school = name;
		ImApp.school_id = "";
		// ServiceRequestClassActivity clears this flag when its school field is tapped again, and
		// setting it here marks the pick as complete.
		ImApp.city_addr_finish = true;
		Intent intent = new Intent(SchoolEditActivity.this,
                ServiceRequestClassActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
        // Finishing this screen means going back from the request screen does not return to the
        // text entry.
        finish();
	}

	@Override
	public void onBackPressed()
    {
    	// The school list finished itself when it opened this screen, so back reopens it.
    	Intent intent = new Intent(SchoolEditActivity.this, SchoolSelectEditActivity.class);
    	// The school list takes "id" as its region, and it also hands both extras to its fragment
    	// as arguments.
    	intent.putExtra("id", ImApp.city_addr_last_prefix);
    	intent.putExtra("type", "3");
   	 	startActivity(intent);
   	 	overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
        finish();
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handle = true;

		switch (item.getItemId()) {
		case android.R.id.home:
			// The up arrow takes the same route as back, so it reopens the school list instead of
			// only finishing.
			onBackPressed();
			break;

		default:
			handle = super.onOptionsItemSelected(item);
		}

		return handle;
	}

}
