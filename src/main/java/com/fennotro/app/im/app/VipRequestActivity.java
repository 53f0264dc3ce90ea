/*
 * Lets the user buy a membership for a target account by collecting the target number, an optional
 * invitation code and the pay password, sending the purchase request and showing the result. It
 * also offers a lookup of the target's current tiers and an in-dialog flow for setting a pay
 * password: verify a mobile number with an SMS code, enter a six-digit password twice, then
 * submit. Every server call goes through FennotroRequest with this activity as listener. The int
 * field remark records which request is outstanding so that onRequestFinished and onErrorResponse
 * can tell the replies apart. The dialogs live in static fields, built in onCreate and cleared in
 * onDestroy.
 */
package com.fennotro.app.im.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.security.SecureRandom;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.jungly.gridpasswordview.GridPasswordView;
import com.fennotro.app.im.util.MD5Util;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.request.FennotroRequest;

public class VipRequestActivity extends AppCompatActivity implements View.OnClickListener,FennotroRequest.RequestFinishListener{

	private EditText mAd_num,mGet_ad_num;
	private EditText mFennotro_num;
	private TextView mSetPassword;
	private TextView mBindMobile;
	private EditText mPassword;
	private EditText mGetVip;//获取会员 
	
	private Button Btn1,getVerifyNum;

	private TextView mTip;

	private TextView getVerifyNum_txt;
	
	
	   /**
	    * firstPwd and isFirst hold the state of the two-step password entry in setPassword_set:
	    * isFirst is true while the first six digits are awaited, and firstPwd keeps them for
	    * comparison with the second entry.
	    */
	   String firstPwd ;
	 boolean isFirst = true;
	
	 /**
	  * MD5 hash of the confirmed six-digit password; empty until both entries match, and reset to
	  * empty on a mismatch.
	  */
	 String password = "";
	 private String vip_desc = "";
	 private String money = "";
	 private String vid = "";
	 private String type = "vip";
	 private String pay_password = "";
	 private String touid = "";
	 private String invitation_code = "";
	 /**
	  * Tag for the request in flight: 2 purchase, 3 membership lookup, 4 mobile check, 5 set pay
	  * password, and 8 once the SMS code has been sent from the mobile-check error path; handled
	  * replies reset it to 0.
	  */
	 private int remark = 0;
	
	 public static MaterialDialog dialog_password_set_verify,dialog_password_set,dialog_password_set_finish;
	 
	 private String Phonenum;
	 private String randomCode;
	 private static final SecureRandom RANDOM = new SecureRandom();
	 private String verifynum_str;
	 
	 private TextView title_novip,title_vip,title_avip,title_svip;
	 
	@Override
	 public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.sns_vip_request_fragment);
		    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		    setSupportActionBar(toolbar);
		    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		    getSupportActionBar().setDisplayShowTitleEnabled(false);
		    TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
	    money =  getIntent().getStringExtra("money");
	    vip_desc =  getIntent().getStringExtra("vip_desc");
		vid =  getIntent().getStringExtra("vid");
		// The launching intent must supply the type extra, because it is compared below with
		// equals; money, vip_desc and vid also come from the intent.
		type =  getIntent().getStringExtra("type");
		
		toolbar_title.setText(R.string.vip_request_title);
		if(type.equals("advancedvip")){
			toolbar_title.setText(R.string.vip_request_advanced_title);
		}
		
	    mAd_num = (EditText) findViewById(R.id.ad_num);
	    mGet_ad_num = (EditText) findViewById(R.id.get_ad_num);
	    mGet_ad_num.setOnClickListener(this);
	    mFennotro_num = (EditText) findViewById(R.id.fennotro_num);
	    mPassword = (EditText) findViewById(R.id.password);
	    mTip = (TextView) findViewById(R.id.tip);
	    
	    title_novip = (TextView) findViewById(R.id.title_novip);
	    title_vip = (TextView) findViewById(R.id.title_vip);
	    title_avip = (TextView) findViewById(R.id.title_avip);
	    title_svip = (TextView) findViewById(R.id.title_svip);
	    mGetVip = (EditText) findViewById(R.id.getVip);
	    mGetVip.setOnClickListener(this);
	    mSetPassword = (TextView) findViewById(R.id.set_password);
	    mSetPassword.setOnClickListener(this);
	    mBindMobile = (TextView) findViewById(R.id.bind_mobile);
	    mBindMobile.setOnClickListener(this);
	    
	    Btn1 = (Button) findViewById(R.id.submit_button1);
	    Btn1.setOnClickListener(this);
	    
	    
	    
	    // The tip joins description and price, so vip_desc "Gold" and money "30" give "Gold:30元".
	    mTip.setText(vip_desc+":"+money+"元");
	    // setDialog_verify must run first: it assigns getVerifyNum and getVerifyNum_txt, which the
	    // countdown runnable and onErrorResponse use, and its OK button shows dialog_password_set,
	    // built by the next call.
	    setDialog_verify();
	    setPassword_set();
		setPassword_set_finsh();
	    setProgressDialog();
	}
	
	/**
	 * 全局属性
	 */
	public static MaterialDialog dialog_progress;
	
	/**
	 * showProgressDialog and hideProgressDialog call through to this shared instance, so it must
	 * be built before either is used.
	 */
	public void setProgressDialog() {
		dialog_progress = new MaterialDialog.Builder(this)
		.title(R.string.do_title)
		.titleGravity(GravityEnum.CENTER)
		.content(R.string.please_wait)
		.progress(true, 0).progressIndeterminateStyle(false).build();
	}
	
	public void showProgressDialog() {
		dialog_progress.show();
	}
	
	public void hideProgressDialog() {
		dialog_progress.dismiss();
	}
	
	
	private String resendStr;
	
	private int TIME = 1000;
	/**
	 * Countdown tick counter shared with runnable; it is 0 whenever no countdown is running.
	 */
	private int i = 0;
	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		@SuppressLint("ResourceAsColor")
		public void run() {
			try {
				// The next tick is queued before the text update, so an exception below does not
				// stop the countdown, and when the count ends removeCallbacks cancels that
				// just-queued tick. From i = 0 the text reads 60, 59 … 0; on the tick that shows
				// 0, i becomes 61, the counter resets, the text is hidden and the resend button
				// returns with its saved label.
				handler.postDelayed(this, TIME);
				getVerifyNum_txt.setText("("+Integer.toString(60 - (i++))+"秒后可重新发送)");
				if (i > 60) {
					i = 0;
					handler.removeCallbacks(runnable);
					getVerifyNum_txt.setVisibility(View.GONE);
					getVerifyNum.setVisibility(View.VISIBLE);
					getVerifyNum.setText(resendStr);
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("exception...");
			}
		};
	};
	
  
 
	
  /**
   * 设置密码验证
   */
  public void setDialog_verify(){ 
	   dialog_password_set_verify = new MaterialDialog.Builder(this)
        .title(R.string.vip_set_password_title_no)
        .customView(R.layout.password_custom_view_setpassword, true)
        .titleGravity(GravityEnum.CENTER)
  	   .build();
	    
  	   final TextView mPhoneNum = (TextView) dialog_password_set_verify.getCustomView().findViewById(R.id.phone_num);
  	   if(ImApp.userInfo != null){
  		   mPhoneNum.setText(ImApp.userInfo.mobile);
  	   }
  	   final TextView verifynum = (TextView) dialog_password_set_verify.getCustomView().findViewById(R.id.verify_num);
  	   
  	   getVerifyNum_txt =  (TextView) dialog_password_set_verify.getCustomView().findViewById(R.id.getVerifyNum_txt);
  	   
  	   getVerifyNum = (Button) dialog_password_set_verify.getCustomView().findViewById(R.id.getVerifyNum);
  	   // The button's first label is saved so it can be restored when the countdown ends.
  	   resendStr = getVerifyNum.getText().toString();
  	   getVerifyNum.setOnClickListener(new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// The number shown in the dialog must pass isMobileNO before a code is requested.
			if(!isMobileNO(mPhoneNum.getText().toString())){
				Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.mobile_err), 1).show();
			}else{
				   // nextInt(1000) yields 0 to 999 with no zero padding, so 7 becomes "7"; the
				   // same value is reused when the SMS is sent from onErrorResponse.
				   randomCode = String.valueOf(
					    RANDOM.nextInt(1000)
					   );
				   Phonenum = mPhoneNum.getText().toString();
					
				   // A successful reply to this check means the number is already taken and is
				   // handled in onRequestFinished; an error reply is what leads to the SMS code
				   // being sent in onErrorResponse.
				   remark = 4;//检查手机号是否可用
				   FennotroRequest.requestIsMobileExsts(
				    		Phonenum, randomCode,
						    VipRequestActivity.this);
				     
			}	
		}
  	   });
  	   
  	   Button button_ok = (Button) dialog_password_set_verify.getCustomView().findViewById(R.id.ok);
  	   button_ok.setOnClickListener(new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// Only emptiness is checked here; the code is kept in verifynum_str and sent to the
			// server later together with the new password.
			verifynum_str = verifynum.getText().toString();
			if(verifynum_str.isEmpty()){
		    	  new MaterialDialog.Builder(VipRequestActivity.this)
		      	.iconRes(R.drawable.icon_setting_about)
		          .title(R.string.partener_tip1)
		          .content("请输入验证码")
		          .positiveText(R.string.homework_title_ok)
		          .show();
		      }else{
		    	  dialog_password_set.show();
		    	  dialog_password_set_verify.dismiss();
		      }
		}
  	   });
  	   
  	   Button button_cancel = (Button) dialog_password_set_verify.getCustomView().findViewById(R.id.cancel);
  	   button_cancel.setOnClickListener(new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			dialog_password_set_verify.dismiss();
		}
  	   });
  }
  
  /**
   * 设置密码
   */
  public void setPassword_set(){
	   dialog_password_set = new MaterialDialog.Builder(this)
       .title(R.string.vip_set_password_new)
       .customView(R.layout.password_custom_view_set, true)
       .titleGravity(GravityEnum.CENTER)
 	   .build();
	   
	   final TextView tip = (TextView) dialog_password_set.getCustomView().findViewById(R.id.tip);
	   final TextView tip1 = (TextView) dialog_password_set.getCustomView().findViewById(R.id.tip1);
	   final TextView error_msg = (TextView) dialog_password_set.getCustomView().findViewById(R.id.error_msg);
	   final Button button_ok =  (Button) dialog_password_set.getCustomView().findViewById(R.id.ok);
	   // OK stays disabled until both password entries match.
	   button_ok.setEnabled(false);
	   button_ok.setOnClickListener(new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			if(password.isEmpty()){
				
			}else{
				remark = 5; //设置支付密码
				// The request carries the mobile number and SMS code from the verification dialog
				// plus the hashed password, and remark 5 routes its reply.
				FennotroRequest.requestSetPayPassword(
						ImApp.uid, ImApp.token, Phonenum,
							verifynum_str, password,
							VipRequestActivity.this);
					dialog_password_set.dismiss();
			}
		}
  	   }); 
	   
	   final GridPasswordView passwordView = (GridPasswordView) dialog_password_set.getCustomView().findViewById(R.id.password);
	   passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
           @Override
           public void onChanged(String psw) {
           	error_msg.setVisibility(View.GONE);
           	// First full six-digit entry: store it, clear the grid and switch the prompt from tip
           	// to tip1 for the confirmation.
           	if(psw.length() == 6 && isFirst){
           		passwordView.clearPassword();
           		isFirst = false;
           		firstPwd = psw;
           		
           		tip.setVisibility(View.GONE);
           		tip1.setVisibility(View.VISIBLE);
           	}else if(psw.length() == 6 && !isFirst){
           		// A matching confirmation is hashed with MD5 before being kept; a mismatch
           		// restarts from the first entry and shows error_msg.
           		if(psw.equals(firstPwd)){
           			password = MD5Util.MD5(firstPwd);
           			button_ok.setEnabled(true);
           		}else{
           			tip.setVisibility(View.VISIBLE);
           			tip1.setVisibility(View.GONE);
           			error_msg.setVisibility(View.VISIBLE);
           			passwordView.clearPassword();
           			isFirst = true;
           			password = "";
           			button_ok.setEnabled(false);
           		}
           	}
           }

           @Override
           public void onMaxLength(String psw) {

           }

       });
  }
  
  /**
   * 密码设置完成
   */
  public void setPassword_set_finsh(){
  	dialog_password_set_finish = new MaterialDialog.Builder(this)
  	.customView(R.layout.password_custom_view_set_finish, true)
  	.titleGravity(GravityEnum.CENTER)
      .build();
  	
  	Button button_ok = (Button) dialog_password_set_finish.getCustomView().findViewById(R.id.ok);
  	button_ok.setOnClickListener(new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			dialog_password_set_finish.dismiss();
		}
 	   });
  }

	/**
	 * 手机号合法性校验
	 * 
	 * @param mobiles
	 * @return
	 */
	public static boolean isMobileNO(String mobiles) {
		// Accepts exactly 11 digits starting with 1: "13800000000" matches, while a 10-digit
		// number or one starting with 2 does not; empty or null input returns false.
		String telRegex = "[1]\\d{10}";// "[1]"代表第1位为数字1，"\\d{10}"代表后面是可以是0～9的数字
		if (TextUtils.isEmpty(mobiles))
			return false;
		else
			return mobiles.matches(telRegex);
	}
	 
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.submit_button1){
			// checkinput requires only the target number; the invitation code and pay password may
			// be empty.
			if(checkinput()){
				invitation_code=mAd_num.getText().toString();
				pay_password=mPassword.getText().toString();
				// The typed pay password is hashed with MD5 before sending, and remark 2 marks the
				// reply as the purchase.
				pay_password = MD5Util.MD5(pay_password);
				touid = mFennotro_num.getText().toString();
				showProgressDialog();
				remark = 2;
				FennotroRequest.requestVip(invitation_code, ImApp.uid, ImApp.token, pay_password, touid, vid, this);
			}
		}else if(v.getId() == R.id.set_password){
			Intent intent = new Intent(this, MobileSetPayPasswordActivity.class);
			startActivity(intent);
		}else if(v.getId() == R.id.bind_mobile){
			Intent intent = new Intent(this, MobileBindActivity.class);
			startActivity(intent);
		}else if(v.getId() == R.id.getVip){
			if(mFennotro_num.getText().length() == 0){
				Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.vip_fennotro_please), 1).show();
			}else{
				remark = 3;
				String num = mFennotro_num.getText().toString();
				FennotroRequest.requestVipInfo(num,this);
			}
		}else if(v.getId() == R.id.get_ad_num){
			// Cycles through ImApp.AdNumList on each click, wrapping to the start: with three
			// codes, index goes 0, 1, 2 and is then reset from 3 to 0. Nothing happens when the
			// list is empty.
			if(ImApp.AdNumList.size() !=0){
				if(index > ImApp.AdNumList.size() - 1){
					index = 0;
				}
				String adnum =  ImApp.AdNumList.get(index);
				mAd_num.setText(adnum);
				index ++;
			}		
		}
		
	}
	private int index = 0;
	public boolean checkinput(){//检测输入内容
		boolean flag = true;
		if (mFennotro_num.getText().length() == 0) {
			Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.vip_fennotro_please), 1).show();
			flag =false;
		} 
		return flag;
	}
	
	
	public void dialogErrShow(String code) {
		// Codes -21 (no mobile bound) and -22 (no pay password set) both open the mobile
		// verification dialog so the user can set a password; -23 (wrong pay password) only
		// informs; any other code shows nothing.
		if (code.equals("-21")) {
			new MaterialDialog.Builder(this)
			.iconRes(R.drawable.icon_setting_about)
			.title(R.string.partener_tip1)
			.content("账户未绑定手机号码")
			.positiveText(R.string.homework_title_ok)
			.onPositive(new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(@NonNull MaterialDialog dialog,
						@NonNull DialogAction which) {
					dialog_password_set_verify.show();
					
				}
			}).show();
		} else if (code.equals("-22")) {
			new MaterialDialog.Builder(this)
			.iconRes(R.drawable.icon_setting_about)
			.title(R.string.partener_tip1)
			.content("账户未设置支付密码")
			.positiveText(R.string.homework_title_ok)
			.onPositive(new MaterialDialog.SingleButtonCallback() {
				@Override
				public void onClick(@NonNull MaterialDialog dialog,
						@NonNull DialogAction which) {
					dialog_password_set_verify.show();
					
				}
			}).show();
		} else if (code.equals("-23")) {
			new MaterialDialog.Builder(this)
			.iconRes(R.drawable.icon_setting_about)
			.title(R.string.partener_tip1)
			.content("支付密码输入错误")
			.positiveText(R.string.homework_title_ok)
			.show();
		}
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void onErrorResponse(VolleyError error) {
		// An error reply to the mobile check is taken as the number being usable: remark becomes
		// 8, the SMS code is requested with the earlier randomCode, the resend button is hidden
		// and the countdown starts one second later.
		if(remark == 4){
			remark = 8;
			if (getVerifyNum.isEnabled()) {
				   String.valueOf(
						    RANDOM.nextInt(1000)
						   );
				   FennotroRequest.requestSendVerify(Phonenum, randomCode, 3,
							this);
				   getVerifyNum_txt.setVisibility(View.VISIBLE);
				   getVerifyNum_txt.setText("");
				   getVerifyNum_txt.setTextColor(getResources().getColor(R.color.lightgray));
				   handler.postDelayed(runnable, TIME);
				   getVerifyNum.setVisibility(View.GONE);
				  }
		}else if(remark == 1){
			remark = 0;
			hideProgressDialog();
			dialogErrShow(ImApp.PayPasswordCode+"");
		}
		
		// A failed purchase only closes the progress dialog and resets the tag.
		if(remark == 2){
			remark = 0;
			hideProgressDialog();
		}
		
	}


	@SuppressLint("ResourceAsColor")
	@Override
	public void onRequestFinished() {
		if(remark == 1){
			remark = 2;
			FennotroRequest.requestVip(invitation_code, ImApp.uid, ImApp.token, pay_password, touid, vid, this);
			
		}
		
		// A successful purchase closes the progress dialog and shows the success dialog, whose OK
		// button finishes this activity.
		if(remark == 2){
			remark = 0;
			hideProgressDialog();
			dialogSuccessShow();
		}
		if(remark == 3){
			remark = 0;
			
			// Badges follow the returned flags: vip shows title_vip, hvip shows title_avip and
			// hides title_novip, and title_svip is hidden in every case. With vip false and hvip
			// true, title_novip is shown first, then hidden as title_avip appears.
			if(ImApp.vipInfo.vip){
				title_vip.setVisibility(View.VISIBLE);
				title_novip.setVisibility(View.GONE);
			}else{
				title_vip.setVisibility(View.GONE);
				title_novip.setVisibility(View.VISIBLE);
			}
			
			if(ImApp.vipInfo.hvip){
				title_avip.setVisibility(View.VISIBLE);
				title_novip.setVisibility(View.GONE);
			}else{
				title_avip.setVisibility(View.GONE);
			}
			
			title_svip.setVisibility(View.GONE);
			
		}else if(remark == 4){
			remark = 0;
			new MaterialDialog.Builder(this)
	      	.iconRes(R.drawable.icon_setting_about)
	          .title(R.string.partener_tip1)
	          .content(R.string.mobile_verify_err_isexsts)
	          .positiveText(R.string.homework_title_ok)
	          .show();
		}else if(remark == 5){
			// Password saved: show the finish dialog and record in ImApp.ispaypassword that a pay
			// password now exists.
			remark = 0;
			dialog_password_set_finish.show();
			ImApp.ispaypassword = true;
		}
	}
	@Override
	protected void onDestroy() {
		// Stopping the countdown keeps the runnable from updating this activity's views after it
		// is destroyed, and the static dialog fields are cleared so they stop referring to dialogs
		// built on this activity.
		handler.removeCallbacks(runnable);
		dialog_password_set_verify = null;
		dialog_password_set = null;
		dialog_password_set_finish = null;
		super.onDestroy();
	}

	public void dialogSuccessShow() {
		new MaterialDialog.Builder(this)
		.iconRes(R.drawable.icon_setting_about)
		.title(R.string.partener_tip1)
		.content(R.string.vip_request_sucess)
		.positiveText(R.string.homework_title_ok)
		.onPositive(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(@NonNull MaterialDialog dialog,
					@NonNull DialogAction which) {
				finish();
			}
		}).show();
	}

}
