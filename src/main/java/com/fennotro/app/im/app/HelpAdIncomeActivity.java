/*
 * Shows a help layout with up navigation enabled and has two public View handlers. The request
 * handler opens the payment screen for a result and passes the current user's id as an int extra.
 * The send handler closes the screen.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.paylibrary.PaymentMainActivity;

public class HelpAdIncomeActivity extends BaseActionBarActivity {

	private Button mRequestBtn;
	private Button mSendBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_help_course_ad_income);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		
	}
	
	public void onRequestClick(View v){
		try {
			int requestCodeTemp = 1234;
			Intent intentPayment = new Intent(this, PaymentMainActivity.class);
			
			try {
				
		        // ImApp.uid is a string, so it is parsed here. If it is not a valid integer,
		        // parseInt throws before the payment screen starts, and the inner catch prints the
		        // stack trace.
		        int uid=Integer.parseInt(ImApp.uid);
		        // The extra is stored as an int rather than a string, so the payment screen has to
		        // read it as an int.
		        intentPayment.putExtra("uid", uid);
	            startActivityForResult(intentPayment, requestCodeTemp);
	            
	        } catch (Exception e) {
	            e.printStackTrace();
	        }

		} catch (Exception e) {
		}
			
		
	}
	
	public void onSendClick(View v){
		// Finishing pops this activity and returns to whatever screen is below it in the task.
		finish();
	}
	
}
