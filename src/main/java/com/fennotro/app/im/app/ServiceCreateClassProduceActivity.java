/*
 * Shows an intro before a class is created. Its description depends on the "type" extra: "add"
 * gets one text and anything else another. The create button clears the class-selection state in
 * shared ImApp fields and then replaces this screen with ServiceRequestClassProduceActivity.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

public class ServiceCreateClassProduceActivity extends BaseActionBarActivity implements View.OnClickListener {
	
	Button mButton;	
	public TextView mDescText;
	
	public String type="new";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_class_produce);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mButton= (Button)findViewById(R.id.create_button);
		mButton.setOnClickListener(this);
		
		mDescText = (TextView)findViewById(R.id.textView4);
		try {
			// A missing "type" extra gives null, so equals throws. The catch then leaves the
			// layout's own text, and type stays null.
			type = getIntent().getStringExtra("type");		
			if(type.equals("add"))mDescText.setText(R.string.create_class_desc4);
			else mDescText.setText(R.string.create_class_desc3);
		} catch (Exception e) {
			
		}
	}

	@Override
	public void onClick(View v) {
		// Clears the subject, book, level and version choices left in the shared fields and resets
		// the change flag before the request screen opens.
		ImApp.Subject_select="";		
		ImApp.Book_subject=null;
		ImApp.Lever_select="";
		ImApp.Lever_id_select="";
		ImApp.Ver_select="";
		ImApp.isChangeClass=false;
		Intent intent = new Intent(this, ServiceRequestClassProduceActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		// Finishing after the start means that going back from the request screen skips this
		// intro.
		finish();
		
	}
}
