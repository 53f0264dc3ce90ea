/*
 * Registration entry screen where the user types a mobile number and must keep the agreement check
 * ticked. On submit, the number is matched against an 11-digit pattern, and the server is asked
 * whether it is already registered. An error on that check leads to sending a verification code,
 * and when the send finishes MobileVerifyActivity opens. The remark field records which request is
 * in flight so the two shared listener callbacks know which step they answer. The email link
 * switches to RegisterActivity in email mode instead.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.security.SecureRandom;

import com.android.volley.VolleyError;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.activity.RegisterActivity;
import com.fennotro.data.request.FennotroRequest;

public class MobileActivity extends AppCompatActivity implements View.OnClickListener,TextWatcher,FennotroRequest.RequestFinishListener{
	private int editStart;
	private int editEnd; 
    private Button NextStepBtn;
    private EditText mPhoneNum;
    private EditText mCountryNum;
    private ImageView mClear;
    private TextView mEmailRegist;
    private ImageView mPhone_check;
    /**
     * Agreement tick, true at start and toggled by the phone_check image. Submit and email
     * registration are both refused while it is false.
     */
    private boolean isChecked = true;
    /**
     * Made at submit and sent with both the existence check and the verification request, so the
     * two calls carry the same value.
     */
    private String randomCode;
    private String Phonenum;
    private final int charMaxNum = 11;
    /**
     * Request step: 1 while the existence check is pending, and 0 initially and after an error on
     * that check has started the code send.
     */
    private int remark = 0;
    private TextView mdisclaimer;
    private CharSequence temp;
    @Override
    public void onCreate(Bundle savedInstanceState1) {
	    super.onCreate(savedInstanceState1);
	    setContentView(R.layout.sns_mobile_fragment);
	    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar ab = getSupportActionBar();
	    ab.setDisplayHomeAsUpEnabled(false);
	    getSupportActionBar().setDisplayShowTitleEnabled(false);
	    ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.mobile_title);
        mdisclaimer = (TextView)findViewById(R.id.disclaimer);
        setDisclaimer();
        mClear = (ImageView)findViewById(R.id.clear);
        NextStepBtn = (Button)findViewById(R.id.submit_button); 
	    mPhoneNum = (EditText)findViewById(R.id.phone_num);
	    mCountryNum = (EditText)findViewById(R.id.country_num);
	    mEmailRegist = (TextView)findViewById(R.id.email_regist);
	    //给拨打手机这栏添加EditText监听器
	    mPhoneNum.addTextChangedListener(this);
	    mEmailRegist.setOnClickListener(this);
	    NextStepBtn.setOnClickListener(this);
	    mClear.setOnClickListener(this);
	    
	    mPhone_check = (ImageView) findViewById(R.id.phone_check);
	    mPhone_check.setOnClickListener(this);
	   
    }
    
    public void setDisclaimer()
    {
    	 String str = getResources().getString(
   			    R.string.mobile_title_condition2);
    	
	 	 // The string resource holds two %s slots that become the opening and closing anchor tags,
	 	 // so only the text between them becomes a link.
	 	 String linkstr =  String.format(str, "<a href=\"http://www.site.example/docs.html?id=16869\">", "</a>");
	 	 // LinkMovementMethod makes the anchor tappable; without it the link would be shown but
	 	 // would not respond to taps.
	 	 mdisclaimer.setMovementMethod(LinkMovementMethod.getInstance());
    	 mdisclaimer.setText(Html.fromHtml(linkstr));
    	 mdisclaimer.setLinkTextColor(getResources().getColor(R.color.actionbar_bg_green));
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
			//手机号已存在  验证。
			if(isChecked == false){
				Toast.makeText(MobileActivity.this,getString(R.string.answer_request_condition4),Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(isMobileNO(mPhoneNum.getText().toString()) == false)
	   		 {
	   		 	Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.mobile_err), Toast.LENGTH_LONG).show();
	   		 	return;
	   		 }
			
			// nextInt(1000) gives a value from 0 to 999, converted without padding, so both "7"
			// and "742" are possible.
			randomCode = String.valueOf(new SecureRandom().nextInt(1000));
			Phonenum = mPhoneNum.getText().toString();
			remark = 1;
			// This activity is the listener, so the reply arrives in onErrorResponse or
			// onRequestFinished. There, remark 1 marks it as the existence check.
			FennotroRequest.requestIsMobileExsts(Phonenum, randomCode, this);
			
			
		} else if(v.getId() == R.id.email_regist) {
			if(isChecked == false){
				Toast.makeText(MobileActivity.this,getString(R.string.answer_request_condition4),Toast.LENGTH_SHORT).show();
			}else{
				Intent intent = new Intent(MobileActivity.this,RegisterActivity.class);
				intent.putExtra("type","email");
				intent.putExtra("mobile", "");
				intent.putExtra("code", "");
				startActivity(intent);
				// Finishing removes this screen, so pressing back in RegisterActivity does not
				// return here.
				finish();
			}
			
		} else if (v.getId() == R.id.clear) {
			mPhoneNum.setText("");
		} else if (v.getId() == R.id.phone_check) {
			if(isChecked == true){
				isChecked = false;
				mPhone_check.setImageResource(R.drawable.phone_check_disable);
			}else{
				isChecked = true;
				mPhone_check.setImageResource(R.drawable.phone_check);
			}

		}
	}
    public static boolean isMobileNO(String mobiles) { 
   	 // The pattern must match the whole string: a 1 followed by ten digits. "13812345678" passes,
   	 // while "1381234567" (10 digits), "23812345678", or input with spaces or a "+" prefix fail.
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
		
		// The clear icon shows only while the field holds text.
		if(s.length() > 0){
    		mClear.setVisibility(View.VISIBLE);
    	}else{
    		mClear.setVisibility(View.GONE);
    	}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// An error on the existence check is read as the number being free. remark drops to 0 and
		// the code is sent with the same number and random code. Errors at remark 0 are ignored.
		if(remark == 1){
   		 remark = 0;
   		FennotroRequest.requestSendVerify(Phonenum, randomCode, 0, this);
   	 }
	}

	@Override
	public void onRequestFinished() {
		// remark 0 here means the code send finished, so the verify screen opens with the text
		// currently in the field. remark 1 means the existence check succeeded, which is reported
		// as the number already being taken.
		if(remark == 0){
   		 Intent intent = new Intent(MobileActivity.this,MobileVerifyActivity.class);
   		 intent.putExtra("phonenum", mPhoneNum.getText().toString());
   		 startActivity(intent);
   		 finish();
   	 }else if(remark == 1){
   		Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.mobile_verify_err_isexsts), Toast.LENGTH_LONG).show();
   	 }
		
	}

}
