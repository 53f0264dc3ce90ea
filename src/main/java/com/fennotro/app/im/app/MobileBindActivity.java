/*
 * Binds a mobile number to the logged-in account identified by ImApp.uid and ImApp.token. Tapping
 * the getVerifyNum field checks the number's format and asks whether the number already exists. An
 * error reply to that check sends a code and starts a 60-second countdown that disables the field.
 * Submit sends the number and the typed code to the bind request, and a successful bind closes the
 * screen. The remark field tells the shared callbacks which request they answer, and onDestroy
 * removes the pending countdown.
 */
package com.fennotro.app.im.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.security.SecureRandom;

import com.android.volley.VolleyError;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.request.FennotroRequest;

public class MobileBindActivity extends BaseActionBarActivity implements View.OnClickListener,TextWatcher,FennotroRequest.RequestFinishListener{
	private int editStart;
	private int editEnd; 
    private Button NextStepBtn;
    private EditText mPhoneNum;
    private EditText mVerifyNum;
    private ImageView mClear;
    private EditText mGetVerifyNum;
    private String randomCode;
    private String Phonenum;
    private final int charMaxNum = 11;
    /**
     * 1 while the existence check runs, 2 while the bind request runs, and 0 otherwise. Each
     * callback resets it to 0 after handling its step.
     */
    private int remark = 0;
    private CharSequence temp;
    /**
     * Countdown tick interval in milliseconds.
     */
    private int TIME = 1000;  
    /**
     * Resend label, read once in onCreate and used as the prefix of each countdown text.
     */
    String resendStr;
    @Override
    public void onCreate(Bundle savedInstanceState1) {
	    super.onCreate(savedInstanceState1);
	    setContentView(R.layout.sns_mobile_bind_fragment);
        mClear = (ImageView)findViewById(R.id.clear);
        NextStepBtn = (Button)findViewById(R.id.submit_button); 
	    mPhoneNum = (EditText)findViewById(R.id.phone_num);
	    mVerifyNum = (EditText)findViewById(R.id.verify_num);
	    mGetVerifyNum = (EditText)findViewById(R.id.getVerifyNum);
	    mGetVerifyNum.setOnClickListener(this);
	    //给拨打手机这栏添加EditText监听器
	    mPhoneNum.addTextChangedListener(this);
	    NextStepBtn.setOnClickListener(this);
	    mClear.setOnClickListener(this);
	    resendStr = getResources().getString(
	   			 R.string.mobile_title_betify_resend1);
    }
    
    public boolean checkInput() {

		boolean valid = true;

		if (mPhoneNum.getText().length() == 0) {
			Toast.makeText(this, getString(R.string.modify_bankinfo_empty),
					Toast.LENGTH_LONG).show();
			valid = false;
		}

		return valid;
	}
    
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.submit_button) {
			String phonenum = mPhoneNum.getText().toString();
			String code =  mVerifyNum.getText().toString();
			// Only the number's format is checked before binding; the code field may be empty and
			// is sent as typed.
			if(isMobileNO(mPhoneNum.getText().toString()) == false)
	   		 {
	   		 	Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.mobile_err), Toast.LENGTH_LONG).show();
	   		 	return;
	   		 }
			remark = 2;
			// With remark 2, success routes to finish() and an error only resets remark.
			FennotroRequest.requestBindMobile(ImApp.uid, ImApp.token, phonenum, code, this);
			
		} else if (v.getId() == R.id.clear) {
			mPhoneNum.setText("");
		} else if (v.getId() == R.id.getVerifyNum) {
			if(isMobileNO(mPhoneNum.getText().toString()) == false)
	   		 {
	   		 	Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.mobile_err), Toast.LENGTH_LONG).show();
	   		 	 
	   		 }else{
	   			// The same random code goes with the existence check and, if that check errors,
	   			// with the send request.
	   			randomCode = String.valueOf(new SecureRandom().nextInt(1000));
				Phonenum = mPhoneNum.getText().toString();
				remark = 1;
				FennotroRequest.requestIsMobileExsts(Phonenum, randomCode, this);
	   		 }
			
		} 
	}
    public static boolean isMobileNO(String mobiles) { 
   	 String telRegex = "[1]\\d{10}";
        if (TextUtils.isEmpty(mobiles)) return false; 
        else return mobiles.matches(telRegex); 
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
		
		if(s.length() > 0){
    		mClear.setVisibility(View.VISIBLE);
    	}else{
    		mClear.setVisibility(View.GONE);
    	}
	}

	/**
	 * Created on the main thread during construction, so the countdown runnable runs on the UI
	 * thread and may update views.
	 */
	Handler handler = new Handler(); 
	// An error on the "mobile exists" check means the number is free: send the code and start the countdown
	@SuppressLint("ResourceAsColor") 
	@Override
	public void onErrorResponse(VolleyError error) {
		if(remark == 1){
   		remark = 0;
   		 // The enabled check keeps a second send and a second countdown from starting while one is
   		 // already running.
   		 if(mGetVerifyNum.isEnabled() == true)
   		 {
   			String code0 = String.valueOf(new SecureRandom().nextInt(1000));
   			FennotroRequest.requestSendVerify(Phonenum, randomCode, 2, this);
   			mVerifyNum.setText("");
   			// The first tick is delayed by TIME, so "(60)" appears one second after the tap.
   			handler.postDelayed(runnable, TIME);
   			mGetVerifyNum.setEnabled(false);
   			mGetVerifyNum.setTextColor(getResources().getColor(R.color.lightgray));
   		}
   	 }
		// A bind error only clears remark; the screen stays open and shows no message.
		if(remark == 2){
			remark = 0;
		}
	}

	@SuppressLint("ResourceAsColor") 
	@Override
	public void onRequestFinished() {
		// Success of the existence check means the number is already registered, so only a toast
		// is shown and no code is sent.
		if(remark == 1){
			remark = 0;
			Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.getpassword_err_mobile_isexsts), Toast.LENGTH_LONG).show();
		}
		if(remark == 2){
			remark = 0;
			finish();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// Removing the callbacks stops the self-reposting countdown from touching views after the
		// activity is gone.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	// Counts down 60 seconds on the resend field, then re-enables it
	Runnable runnable = new Runnable() {  
        // Ticks shown so far. It lives in the runnable, so it persists across countdowns and is
        // reset to 0 at the end of each one.
        private int i = 0;  
        @SuppressLint("ResourceAsColor") 
        @Override  
        public void run() {  
            try {  
                // Reposting first keeps the next tick scheduled even if the view update below
                // throws.
                handler.postDelayed(this, TIME);  
                // Shows 60 - i before incrementing: the first tick shows 60, and the 61st tick
                // shows 0 and leaves i at 61.
                mGetVerifyNum.setText(resendStr+"("+Integer.toString(60 - i++)+")");
                // At i = 61 the countdown ends: removeCallbacks cancels the tick just posted
                // above, and the field returns to the plain label, enabled and blue.
                if(i > 60){
                	i  = 0;
                	handler.removeCallbacks(runnable);
                	mGetVerifyNum.setEnabled(true);
                	mGetVerifyNum.setTextColor(getResources().getColor(R.color.blue));
                	mGetVerifyNum.setText(resendStr);
                }
      
            } catch (Exception e) {  
                e.printStackTrace();  
                System.out.println("exception...");  
            }  
        }  
    };  

}
