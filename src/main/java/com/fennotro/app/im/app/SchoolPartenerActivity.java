/*
 * Shows the current user's school partner record from ImApp.MySchoolPartener and links to the
 * withdraw and contract screens. fillData runs once from onCreate, so later changes to that record
 * are not shown until the activity is recreated. The request callbacks have empty bodies.
 */
package com.fennotro.app.im.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.request.FennotroRequest;

public class SchoolPartenerActivity extends BaseActionBarActivity implements View.OnClickListener, FennotroRequest.RequestFinishListener {

	private TextView school;
	private EditText task;
	private EditText regist_num;
	private EditText all_income;
	private EditText my_income;
	private Button withdraw_button;
	private Button contract_button;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_school_partener_fragment);

		school=(TextView) findViewById(R.id.school);
		task=(EditText) findViewById(R.id.task);
		regist_num=(EditText) findViewById(R.id.regist_num);
		all_income=(EditText) findViewById(R.id.all_income);
		my_income=(EditText) findViewById(R.id.my_income);
		
		withdraw_button = (Button) findViewById(R.id.submit_button1);
        withdraw_button.setOnClickListener(this);
        
        contract_button = (Button) findViewById(R.id.submit_button2);
        contract_button.setOnClickListener(this);

        fillData();

	}
	
	public void fillData(){

		// A null record leaves every field as laid out.
		if(ImApp.MySchoolPartener!=null){
			school.setText(ImApp.MySchoolPartener.schoolname);
			regist_num.setText(ImApp.MySchoolPartener.regcount);
			try {
			String allI = String.valueOf(ImApp.MySchoolPartener.summoney);
			String MyI = String.valueOf(ImApp.MySchoolPartener.mymoney);
			all_income.setText(allI);
			my_income.setText(MyI);
			// The income texts are set before the state is read. If state is null, the exception
			// is swallowed after the incomes are shown, and task keeps its old text.
			String State = ImApp.MySchoolPartener.state;
			// Only "-1", "0" and "1" set a label; any other state leaves task unchanged.
			if(State.equals("-1")){
				task.setText("失败");
			}else
			if(State.equals("0")){
				task.setText("正在考核");
			}else
			if(State.equals("1")){
				task.setText("考核成功");
			}
			}catch(Exception e){}
		
		}
		
	
	}

	@Override
	public void onClick(View v) {

		// Both buttons start a new activity and keep this one on the back stack.
		if(v.getId()==R.id.submit_button1){
			final Intent intent_e = new Intent(this, WithdrawActivity.class);
			startActivity(intent_e);
		}else if(v.getId()==R.id.submit_button2){
			final Intent intent_e = new Intent(this, SchoolPartenerContractActivity.class);
			startActivity(intent_e);
		}
		
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
    public void onErrorResponse(VolleyError err) {
    }

    @SuppressLint("ResourceAsColor")
	@Override
    public void onRequestFinished() {
    	}
}
