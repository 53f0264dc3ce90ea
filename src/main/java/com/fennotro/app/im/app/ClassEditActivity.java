/*
 * Takes a typed class name, stores it in ImApp.BookClass_select, opens
 * ServiceRequestClassProduceActivity and closes itself. Back and the action-bar up arrow both
 * return to BookClassListActivity instead of the previous screen.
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

public class ClassEditActivity extends BaseActionBarActivity implements View.OnClickListener {

	private TextView class_edit;
	private Button submit_button;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_edit);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		class_edit = (TextView)findViewById(R.id.class_edit);
		submit_button = (Button) findViewById(R.id.submit_button);
		submit_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any text is accepted, including an empty string.
		String name = class_edit.getText().toString();
		ImApp.BookClass_select = name;
		Intent intent = new Intent(ClassEditActivity.this,
                ServiceRequestClassProduceActivity.class);
        startActivity(intent);// 跳转到相应的Activity进行展示
        overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
        finish();
	}
	
	@Override
	public void onBackPressed()
    {
    	// Restarts the class list with a forward slide animation, then finishes this screen.
    	Intent intent_lever = new Intent(ClassEditActivity.this, BookClassListActivity.class);
   	 	startActivity(intent_lever);
   	 	overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
        finish();
		
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handle = true;

		switch (item.getItemId()) {
		case android.R.id.home:
			
			// The up arrow shares the Back route, so both return to the class list.
			onBackPressed();
			
			break;

		default:
			handle = super.onOptionsItemSelected(item);
		}

		return handle;
	}

}
