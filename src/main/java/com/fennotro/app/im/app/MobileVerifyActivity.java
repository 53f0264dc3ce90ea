/*
 * Registration step where the user enters the SMS code sent to the number from the "phonenum"
 * extra, which also appears in the tip text. A 60-second countdown starts in onCreate with the
 * resend link disabled; it re-enables the link at zero, and a resend restarts it. Submit sends the
 * typed code for verification. Any request completion with non-empty input opens RegisterActivity
 * with the number and code; errors are ignored.
 */
package com.fennotro.app.im.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fennotro.chat.R;
import com.fennotro.chat.activity.RegisterActivity;
import com.fennotro.data.request.FennotroRequest;
import com.fennotro.data.request.FennotroRequest.RequestFinishListener;

public class MobileVerifyActivity extends BaseActionBarActivity implements OnClickListener  ,TextWatcher,RequestFinishListener{
	private Button NextStepBtn;
	private EditText   mVerifyNum;
	private TextView    mTip;
	private TextView    mResend;
	private int TIME=1000;
	String resendStr;
	String phonenum;
	String tip1;
	String tip2;
	
	@SuppressLint("ResourceAsColor") 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_mobile_verify_fragment);
        NextStepBtn = (Button) findViewById(R.id.submit_button);
        mVerifyNum = (EditText) findViewById(R.id.verify_num);
        mResend = (TextView) findViewById(R.id.resend);
        mTip =(TextView) findViewById(R.id.tip1);
        mResend.setOnClickListener(this);
        // Resend stays disabled until the countdown scheduled below reaches zero.
        mResend.setEnabled(false);
        NextStepBtn.setOnClickListener(this);
        NextStepBtn.setTextColor(getResources().getColor(R.color.lightgray));
        handler.postDelayed(runnable, TIME);
        resendStr = getResources().getString(R.string.mobile_title_betify_resend1);
        tip1 = getResources().getString(R.string.mobile_title_betify1);
        tip2 = getResources().getString(R.string.mobile_title_betify2);
        mVerifyNum.addTextChangedListener(this);
        phonenum  = getIntent().getStringExtra("phonenum"); 
        mTip.setText(tip1+phonenum+tip2);
	}

	public boolean checkInput() {
		boolean validate = true;
		if (mVerifyNum.getText().length() == 0) {
			Toast.makeText(this, getString(R.string.modify_bankinfo_empty),
					Toast.LENGTH_LONG).show();
			validate = false;

		} 
		return validate;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.submit_button) {
			// Sends the typed code num plus a fresh random 0–999 code, with type 0, for the number
			// taken from the intent.
			String verifyCode = String.valueOf((int) (Math.random() * 1000));
			String num = mVerifyNum.getText().toString();
			FennotroRequest.requestMobileVerify(phonenum, num,verifyCode,0, this);
		}
		else if(view.getId() == R.id.resend){
        	if(mResend.isEnabled()){
        		String verifyCode = String.valueOf((int) (Math.random() * 1000));
        		// Type 0 resend. The input is cleared at once, so this request's completion finds
        		// it empty and does not navigate unless the user has typed again.
        		FennotroRequest.requestSendVerify(phonenum,verifyCode,0,this);
    			mVerifyNum.setText("");
    	    	handler.postDelayed(runnable, TIME);
    			mResend.setEnabled(false);
        	}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only an input of exactly 6 characters calls setEnabled(true); nothing here calls
		// setEnabled(false) after later edits.
		if(s.length() == 6){
			NextStepBtn.setEnabled(true);
		}
	}
	
	@Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onRequestFinished() {
    	// This callback serves both submit and resend, so a non-empty code field is its only gate
    	// before moving on.
    	if(!mVerifyNum.getText().toString().isEmpty()){
        	Intent i = new Intent(this, RegisterActivity.class);
			// RegisterActivity receives "type" = "code", the number under "mobile" and the typed
			// code under "code"; this screen then finishes.
			i.putExtra("type", "code");
			i.putExtra("mobile", phonenum);
			i.putExtra("code",mVerifyNum.getText().toString());
            startActivity(i);
            this.finish();		
    	}
    }

    @Override
    protected void onDestroy() {
    	// Cancels the pending tick so the reposting runnable stops once the activity is destroyed.
    	handler.removeCallbacks(runnable);
    	super.onDestroy();
    }

	Handler handler=new Handler();
    Runnable runnable=new Runnable(){
        private int i=0;
        @SuppressLint("ResourceAsColor")
        @Override
        public void run() {
        	// handler自带方法实现定时器
	        try {
	          handler.postDelayed(this, TIME);
	          // Shows 60, 59 … 0 on successive ticks; after the "(0)" tick i is 61, so the chain
	          // is cancelled, i reset and the link re-enabled in black. The "(0)" text stays,
	          // since only the colour changes.
	          mResend.setText(resendStr + "(" + Integer.toString(60 - i++)+ ")");
	          if (i > 60) {
	        	  i=0;
	        	  handler.removeCallbacks(runnable);
	        	  mResend.setEnabled(true);
	        	  mResend.setTextColor(getResources().getColor(R.color.black));
	          }
	        }catch (Exception e) {
	        	e.printStackTrace();
	        	System.out.println("exception...");
	        }
        }
    };
}
