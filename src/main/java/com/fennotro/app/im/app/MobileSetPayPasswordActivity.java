/*
 * Sets the payment password for the signed-in user, verified by an SMS code. A tap on the get-code
 * field first checks the number with the server, and that request's completion sends the code and
 * starts a 60-second resend countdown. Submit validates the inputs, hashes the new password with
 * MD5 and sends it with ImApp.uid and ImApp.token. The field remark tells onRequestFinished and
 * onErrorResponse which request replied; a finished set request stops the countdown and closes the
 * screen.
 */
package com.fennotro.app.im.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fennotro.app.im.util.MD5Util;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.request.FennotroRequest;
import com.fennotro.data.request.FennotroRequest.RequestFinishListener;

public class MobileSetPayPasswordActivity extends BaseActionBarActivity implements OnClickListener  ,TextWatcher,RequestFinishListener{
	private Button NextStepBtn;
	private ImageView mClear;
	private EditText   mPhoneNum;
	private EditText   mVerifyNum;
	private EditText   mGetVerifyNum;
	private EditText   mNewPassword;
	private CharSequence temp;
	private int editStart, editEnd;
	private int TIME=1000;
	private final int charMaxNum = 11;
	String resendStr;
	/**
	 * remark is 0 when idle, 1 while the existence check is pending and 2 while the set request is
	 * pending; onRequestFinished clears it after acting.
	 */
	private int remark=0;
	/**
	 * Phonenum and verifyCode are filled only by the get-code tap and used for the SMS request;
	 * submit reads separate local values from the inputs.
	 */
	private String Phonenum;
	private String verifyCode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_mobile_set_pay_password_fragment);
        
        mClear = (ImageView) findViewById(R.id.clear);
        NextStepBtn = (Button) findViewById(R.id.submit_button);
        mPhoneNum = (EditText) findViewById(R.id.phone_num);	
        mVerifyNum = (EditText) findViewById(R.id.verify_num);
        mGetVerifyNum  = (EditText) findViewById(R.id.getVerifyNum);
        mGetVerifyNum.setOnClickListener(this);
        mNewPassword = (EditText) findViewById(R.id.new_password);
        mPhoneNum.addTextChangedListener(this);
        NextStepBtn.setOnClickListener(this);
        mClear.setOnClickListener(this);
        resendStr = getResources().getString(R.string.mobile_title_betify_resend1);

	}

	/**
	 * Only tests for an empty phone field, with a long toast; onClick does its own checks and does
	 * not call this.
	 */
	public boolean checkInput() {
		boolean validate = true;
		if (mPhoneNum.getText().length() ==0) {
			Toast.makeText(this, getString(R.string.modify_bankinfo_empty),
					Toast.LENGTH_LONG).show();
			validate = false;

		} 
		return validate;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.submit_button) {
				String newPassword;
				newPassword = mNewPassword.getText().toString().trim();
				String Phonenum = mPhoneNum.getText().toString();
				String verifyCode = mVerifyNum.getText().toString();
				// Validation stops at the first failing check: an empty field, then 6 to 16
				// trimmed characters, then rejection of all-digit passwords under 9 characters,
				// then the 11-digit phone format.
				if(newPassword.isEmpty()||Phonenum.isEmpty()||verifyCode.isEmpty()){
					Toast.makeText(this, getString(R.string.modify_bankinfo_empty),
							Toast.LENGTH_SHORT).show();
				}
				else{
				if (newPassword.length() < 6 || newPassword.length() > 16) {
					Toast.makeText(ImApp.applicationContext,ImApp.applicationContext.getString(R.string.invalid_password_length),Toast.LENGTH_SHORT).show();
				} else{
					// Example: "1234567" is all digits and 7 long, so it is rejected; "abc12345"
					// passes because it has letters.
					if((newPassword.length()<9)&&TextUtils.isDigitsOnly(newPassword)){
						Toast.makeText(ImApp.applicationContext,ImApp.applicationContext.getString(R.string.mobile_regist_password_tip), Toast.LENGTH_SHORT).show();
					}else{
						if(!isMobileNO(mPhoneNum.getText().toString())){
							Toast.makeText(ImApp.applicationContext,ImApp.applicationContext.getString(R.string.mobile_err), Toast.LENGTH_LONG).show();
						}
						else {
				    		newPassword = MD5Util.MD5(newPassword);
							remark = 2;//setpay
							// Unlike the reset screen, this request also carries the session uid
							// and token, and the password goes as its MD5 hash.
							FennotroRequest.requestSetPayPassword(ImApp.uid, ImApp.token, Phonenum, verifyCode, newPassword, this);
						}		
			    	}	
				}
			}
		}else if (view.getId() == R.id.clear) {
			mPhoneNum.setText("");
			
		}
		else if(view.getId() == R.id.getVerifyNum){
			if(!isMobileNO(mPhoneNum.getText().toString())){
				Toast.makeText(ImApp.applicationContext,ImApp.applicationContext.getString(R.string.mobile_err), Toast.LENGTH_LONG).show();
			}
			else {
		    	// The request code is a random integer from 0 to 999 as a string, kept in the
		    	// field for the SMS request sent later.
		    	verifyCode = String.valueOf((int) (Math.random() * 1000));
		    	Phonenum = mPhoneNum.getText().toString();
		    	remark = 1;//verify code
		    	// Only the existence check starts here; the SMS follows in onRequestFinished when
		    	// remark is still 1.
		    	FennotroRequest.requestIsMobileExsts(Phonenum,verifyCode,this);
			}
		}
	}

	/**
	 * Whole-string match of "1" followed by ten digits, so only 11-character numbers such as
	 * "10000000000" pass; empty or null gives false.
	 */
	public static boolean isMobileNO(String mobiles) {
		String telRegex = "[1]\\d{10}";// "[1]"代表第1位为数字1，"\\d{10}"代表后面是可以是0～9的数字，有10位
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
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
		// Toggles the clear icon on the phone field's length, hiding it again after the clear
		// button empties it.
		if(s.length()>0){
			mClear.setVisibility(View.VISIBLE);
		}
		else{
			mClear.setVisibility(View.GONE);
		}
	}
	
	@SuppressLint("ResourceAsColor") 
	@Override
    public void onErrorResponse(VolleyError error) {
		// Only a failed existence check shows a toast; failures of the SMS or set request are
		// silent.
		if(remark ==1){
			Toast.makeText(ImApp.applicationContext,ImApp.applicationContext.getString(R.string.getpassword_err_mobile_isexsts), Toast.LENGTH_LONG).show();	
		}
    }

    @SuppressLint("ResourceAsColor")
	@Override
    public void onRequestFinished() {
    	if(remark ==1){
    		remark = 0;
        	// A disabled field means a countdown is already running, so a repeated completion
        	// cannot send another SMS or start a second timer.
        	if(mGetVerifyNum.isEnabled()){
        		String.valueOf((int) (Math.random() * 1000));
        		// Sends the SMS with type 3 using the stored number and code, clears the code
        		// input and schedules the first tick TIME ms later.
        		FennotroRequest.requestSendVerify(this.Phonenum,this.verifyCode,3,this);
    			mVerifyNum.setText("");
    	    	handler.postDelayed(runnable, TIME);
    			mGetVerifyNum.setEnabled(false);
    			mGetVerifyNum.setTextColor(getResources().getColor(R.color.lightgray));
        	}
        }
    	if(remark ==2){
    		remark = 0;
    		// Stops the countdown before finishing so no tick runs against the closed screen.
    		handler.removeCallbacks(runnable);
            this.finish();
    	}
    }

    Handler handler=new Handler();
    Runnable runnable=new Runnable(){
        private int i=0;
        @SuppressLint("ResourceAsColor")
        @Override
        public void run() {
        	// handler自带方法实现定时器
	        try {
	          // Reposting before the label update keeps the one-second chain going;
	          // removeCallbacks below cancels this very post when the count ends.
	          handler.postDelayed(this, TIME);
	          // Tick n shows 60 - (n - 1): 60 on the first, 0 on the 61st. After the 61st, i is
	          // 61, so the field is re-enabled, turned blue, relabelled and i is reset for the
	          // next countdown.
	          mGetVerifyNum.setText(resendStr + "(" + Integer.toString(60 - i++)+ ")");
	          if (i > 60) {
	        	  i=0;
	        	  handler.removeCallbacks(runnable);
	        	  mGetVerifyNum.setEnabled(true);
	        	  mGetVerifyNum.setTextColor(getResources().getColor(R.color.blue));
	        	  mGetVerifyNum.setText(resendStr);
	          }
	        }catch (Exception e) {
	        	e.printStackTrace();
	        	System.out.println("exception...");
	        }
        }
    };
}
