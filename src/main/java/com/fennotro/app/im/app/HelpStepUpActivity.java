/*
 * Help screen with two buttons. The first opens VipMainListActivity. The second blanks the summary
 * text fields, marks a demo run on ImApp with module "772", and creates a new Child whose uid is
 * parsed from ImApp.demo_userid before opening ServiceSelectSubjectActivity. The next screen gets
 * this setup only through ImApp's static fields.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Child;

public class HelpStepUpActivity extends BaseActionBarActivity {
	
	private Button mOpen_Btn;
	private Button mCc_Btn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_help_up);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		mOpen_Btn = (Button)findViewById(R.id.step_up_button1);
		mOpen_Btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent_d = new Intent(HelpStepUpActivity.this, VipMainListActivity.class);
				startActivity(intent_d);
			}
		});
		
		mCc_Btn = (Button)findViewById(R.id.step_up_button2);
		mCc_Btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// reset sits outside the try, so the summary text is cleared regardless of whether
				// the demo id parses.
				reset();

				try {

					ImApp.isEasyErr = false;
					ImApp.isupdemo = true;
					ImApp.up_module = "772";
					ImApp.children_new = new Child();

					// If demo_userid is not numeric, parseInt throws after the flags and new Child
					// are set. The catch then leaves that state and the subject screen is not
					// opened.
					ImApp.Student_uid = Integer.parseInt(ImApp.demo_userid);
					ImApp.children_new.uid = ImApp.Student_uid;
					ImApp.children_new.zhName = "";
					Intent intent_student_ana = new Intent(
							HelpStepUpActivity.this,
							ServiceSelectSubjectActivity.class);
					startActivity(intent_student_ana);
				} catch (Exception e) {

				}
			}
		});
	}

	/**
	 * Assumes ImApp.mAllSum is non-null and blanks only its four text fields, leaving school_id
	 * and any other fields as they were.
	 */
	public void reset() {

		ImApp.mAllSum.classname = "";
		ImApp.mAllSum.school = "";
		ImApp.mAllSum.book = "";
		ImApp.mAllSum.grade = "";

	}
}
