/*
 * Reader application helper screen whose single button follows ImApp.Answer_State_reader. On
 * creation the state sets the button's label and whether it is enabled; a click reads the state
 * again and opens the screen that matches it. This activity is not finished, so returning from the
 * opened screen comes back here.
 */
package com.fennotro.m.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

@SuppressLint("ResourceAsColor")
public class ReaderRequestHelperActivity extends AppCompatActivity implements View.OnClickListener {
	private Button NextStepBtn;	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_reader);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		TextView tv_title = (TextView) findViewById(R.id.toolbar_title);
		tv_title.setText(R.string.reader_title);

		NextStepBtn = (Button) findViewById(R.id.submit_button);
		NextStepBtn.setOnClickListener(this);
		
		// The label and enabled flag are set only once here, so a state change made while this
		// screen stays open does not update them.
		CheckButtonState();
		
		
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.submit_button){
			CheckState();
		}
	}
	
	/**
	 * "-1" shows the resend text, "1" the passed text, and any unrecognised value the default
	 * apply text. "0" shows the in-progress text and disables the button, so with that state a
	 * click cannot reach CheckState.
	 */
	public void CheckButtonState() {
		if(ImApp.Answer_State_reader.equals("-1")){
			NextStepBtn.setText(R.string.answer_request_resend);
			NextStepBtn.setEnabled(true);
		}else if(ImApp.Answer_State_reader.equals("1")){
			NextStepBtn.setText(R.string.helper_reader_button_pass);
			NextStepBtn.setEnabled(true);
		}else if(ImApp.Answer_State_reader.equals("0")){
			NextStepBtn.setText(R.string.reader_requesting);
			NextStepBtn.setEnabled(false);
		}else{
			NextStepBtn.setText(R.string.helper_reader_button);
			NextStepBtn.setEnabled(true);
		}
	}
	
	/**
	 * The state is read at click time, so routing follows the current value even if it differs
	 * from the one used for the label. "-1" and any unrecognised value both open
	 * WebReaderRequestActivity; "1" opens the finish screen.
	 */
	public void CheckState() {
		if(ImApp.Answer_State_reader.equals("-1")){
			Intent intent_no = new Intent(ReaderRequestHelperActivity.this, WebReaderRequestActivity.class);
			startActivity(intent_no);
		}else if(ImApp.Answer_State_reader.equals("1")){
			Intent intent_finish = new Intent(ReaderRequestHelperActivity.this, ReaderRequestFinishActivity.class);
			startActivity(intent_finish);
		}else if(ImApp.Answer_State_reader.equals("0")){
			Intent intent_going = new Intent(ReaderRequestHelperActivity.this, ReaderRequestingActivity.class);
			startActivity(intent_going);
		}else{
			Intent intent = new Intent(ReaderRequestHelperActivity.this, WebReaderRequestActivity.class);
			startActivity(intent);	
		}
	}
}
