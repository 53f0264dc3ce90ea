/*
 * Runs a withdrawal screen where the user picks or types an amount, passes a pay-password check
 * and then confirms a withdrawal request. Submitting checks the amount against the account balance
 * held in ImApp. It then opens either the pay-password dialog or, when no pay password is set yet,
 * a flow that verifies the phone number and sets a new pay password. Each server call goes through
 * FennotroRequest with this activity as listener. The field remark records which call is
 * outstanding, so onRequestFinished and onErrorResponse can route the shared callbacks. Dialogs
 * are built once in onCreate and kept in static fields that other code reaches through
 * getInstance.
 */
package com.fennotro.m.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import java.security.SecureRandom;

/**
 * Handles clicks for the preset amount views and the submit button, and receives every
 * FennotroRequest result raised from this screen.
 */
public class MWithDrawEditActivity extends AppCompatActivity implements
		View.OnClickListener, FennotroRequest.RequestFinishListener {

	private Button mSubmitBtn;
	private EditText mInputEditText;
	private TextView v8, v10, v15, v20, v30, v50;
	/**
	 * Tags the request in flight: 0 for pay-password check, 1 for mobile check, 2 for setting the
	 * password, 3 for applying the withdrawal, 4 after a code is sent; it must be set before each
	 * request fires because both callbacks branch on it.
	 */
	private int remark = 0;
	/**
	 * Set at the end of onCreate and cleared in onDestroy, so getInstance returns null when no
	 * screen is alive.
	 */
	private static MWithDrawEditActivity instance;
	public static MaterialDialog dialog_password;
	public static MaterialDialog dialog_password_set;
	public static MaterialDialog dialog_password_set_verify;
	public static MaterialDialog dialog_password_set_finish;
	public static MaterialDialog dialog_progress;
	/**
	 * Two-step password entry state: isFirst is true while waiting for the first six digits,
	 * firstPwd keeps them for comparison, and password holds the MD5 only after both entries
	 * match.
	 */
	boolean isFirst = true;
	String password = "";
	String firstPwd;
	double amount = 0.0;
	/**
	 * Milliseconds between countdown ticks of runnable.
	 */
	private int TIME=1000;
    private Button getVerifyNum;
    private TextView getVerifyNum_txt;
    private String Phonenum;
    private String verifynum_str;
    private String resendStr;
    private String verifyCode;
    private static final SecureRandom RANDOM = new SecureRandom();
	/**
	 * May return null before onCreate finishes or after onDestroy of the current screen.
	 */
	public static MWithDrawEditActivity getInstance() {
        return instance;
    }
	
	/**
	 * Shown after a successful withdrawal application (remark 3); pressing OK closes the activity.
	 */
	public void dialogFinishshow() {

		new MaterialDialog.Builder(this).iconRes(R.drawable.icon_setting_about)
				.title(R.string.partener_tip1)
				.content(R.string.withdraw_requre_ok).positiveText(R.string.homework_title_ok)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog,
								@NonNull DialogAction which) {
							finish();
						}
					}).show();

	}
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_withdraw_edit_fragment);
		final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar.setTitle(R.string.mymoney_withdraw);
		mInputEditText = (EditText) findViewById(R.id.withdraw_edit);

		v8 = (TextView) findViewById(R.id.v8);
		v10 = (TextView) findViewById(R.id.v10);
		v15 = (TextView) findViewById(R.id.v15);
		v20 = (TextView) findViewById(R.id.v20);
		v30 = (TextView) findViewById(R.id.v30);
		v50 = (TextView) findViewById(R.id.v50);
		v8.setOnClickListener(this);
		v10.setOnClickListener(this);
		v15.setOnClickListener(this);
		v20.setOnClickListener(this);
		v30.setOnClickListener(this);
		v50.setOnClickListener(this);
		mSubmitBtn = (Button) findViewById(R.id.w3);
		mSubmitBtn.setOnClickListener(this);
		// Dialogs must exist before any click handler can show them, since the listeners reference
		// the static fields directly.
		setDialog_password();
	    setDialog_verify();
		setPassword_set();
		setPassword_set_finsh();
		resendStr = getResources().getString(R.string.mobile_title_betify_resend1);
		instance = this;
		
	}

	/**
	 * Builds the six-digit pay-password prompt; OK hashes the digits and asks the server to check
	 * them.
	 */
	public void setDialog_password() {
		dialog_password = new MaterialDialog.Builder(this)
				.title(R.string.vip_input_password_title)
				.customView(R.layout.password_custom_view, true)
				.titleGravity(GravityEnum.CENTER).build();

		TextView forget_password = (TextView) dialog_password.getCustomView()
				.findViewById(R.id.forget_password);
		forget_password.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_password_set_verify.show();
				dialog_password.dismiss();
			}
		});

		final Button button_ok = (Button) dialog_password.getCustomView()
				.findViewById(R.id.ok);
		// OK stays disabled until exactly six digits are entered, so a partial password is never
		// sent.
		button_ok.setEnabled(false);
		final GridPasswordView passwordView = (GridPasswordView) dialog_password
				.getCustomView().findViewById(R.id.password);
		passwordView.setOnPasswordChangedListener(
				new GridPasswordView.OnPasswordChangedListener() {

					@Override
					public void onChanged(String psw) {
						if (psw.length() == 6) {
							button_ok.setEnabled(true);
						} else {
							button_ok.setEnabled(false);
						}
					}

					@Override
					public void onMaxLength(String psw) {
					}
				});

		button_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the MD5 of the digits leaves the dialog; it is also stored in ImApp for
				// later calls.
				String pay_password = MD5Util
						.MD5(passwordView.getPassWord());
				ImApp.pay_password = pay_password;
				// Resetting remark to 0 makes a successful check continue to the withdrawal step
				// in onRequestFinished.
				remark = 0;
				FennotroRequest.requestPayPassword(ImApp.uid, ImApp.token,
						pay_password, "",MWithDrawEditActivity.this);
				dialog_password.dismiss();
			}
		});

		Button button_cancel = (Button) dialog_password.getCustomView()
				.findViewById(R.id.cancel);
		button_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog_password.dismiss();
			}
		});

	}

	/**
	 * Builds the phone verification dialog that precedes setting a new pay password; the phone
	 * field is prefilled from ImApp.userInfo when present.
	 */
	public void setDialog_verify() {

		dialog_password_set_verify = new MaterialDialog.Builder(this)
				.title(R.string.vip_set_password_title_no)
				.customView(R.layout.password_custom_view_setpassword, true)
				.titleGravity(GravityEnum.CENTER).build();

		final TextView mPhoneNum = (TextView) dialog_password_set_verify.getCustomView()
				.findViewById(R.id.phone_num);
		if (ImApp.userInfo != null) {
			mPhoneNum.setText(ImApp.userInfo.mobile);
	     }
		
		final TextView verifynum = (TextView) dialog_password_set_verify.getCustomView()
				.findViewById(R.id.verify_num);
        getVerifyNum_txt = (TextView)dialog_password_set_verify.getCustomView()
				.findViewById(R.id.getVerifyNum_txt);
        getVerifyNum = (Button)dialog_password_set_verify.getCustomView()
				.findViewById(R.id.getVerifyNum);
        getVerifyNum.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// A number failing isMobileNO only shows a toast and sends nothing.
            	if(isMobileNO(mPhoneNum.getText().toString()) == false){
            		
            		Toast toast = Toast.makeText(ImApp.applicationContext, ImApp.applicationContext.getString(R.string.mobile_err),Toast.LENGTH_LONG);
                     toast.show();
            	}else{
            		
           	        // nextInt(1000) yields 0 to 999 without padding, so 7 becomes "7"; the same
           	        // value is reused when the code is sent from onErrorResponse.
           	        verifyCode = String.valueOf(RANDOM.nextInt(1000));

                    Phonenum = mPhoneNum.getText().toString();
                    remark = 1;
        		FennotroRequest.requestIsMobileExsts(
        				Phonenum,
        				verifyCode,
        				MWithDrawEditActivity.this);
            	}
            }
        });


		final Button button_ok = (Button) dialog_password_set_verify
				.getCustomView().findViewById(R.id.ok);
		button_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 verifynum_str = verifynum.getText().toString();
				// Only emptiness is checked here; the typed code is kept in verifynum_str and sent
				// with the new password in setPassword_set.
				if(verifynum_str.isEmpty()==true){
					new MaterialDialog.Builder(MWithDrawEditActivity.this).iconRes(R.drawable.icon_setting_about).title(R.string.partener_tip1).content("请输入验证码")
							.positiveText(R.string.homework_title_ok).show();
					
				}else{
					dialog_password_set.show();
					dialog_password_set_verify.dismiss();
				}
				
				
			}
		});

		Button button_cancel = (Button) dialog_password_set_verify
				.getCustomView().findViewById(R.id.cancel);
		button_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog_password_set_verify.dismiss();
			}
		});
	}
	
	
	

	/**
	 * Builds the new-password dialog where the same six digits must be entered twice before OK is
	 * enabled.
	 */
	public void setPassword_set() {

		dialog_password_set = new MaterialDialog.Builder(this)
				.title(R.string.vip_set_password_new)
				.customView(R.layout.password_custom_view_set, true)
				.titleGravity(GravityEnum.CENTER).build();

		final TextView tip = (TextView) dialog_password_set.getCustomView()
				.findViewById(R.id.tip);
		final TextView tip1 = (TextView) dialog_password_set.getCustomView()
				.findViewById(R.id.tip1);
		final TextView error_msg = (TextView) dialog_password_set
				.getCustomView().findViewById(R.id.error_msg);

		final Button button_ok = (Button) dialog_password_set.getCustomView()
				.findViewById(R.id.ok);
		button_ok.setEnabled(false);

		button_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// password is non-empty only after a matching second entry, so OK does nothing
				// otherwise.
				if (password.isEmpty() == false) {
					remark = 2;
					FennotroRequest.requestSetPayPassword(ImApp.uid, ImApp.token,Phonenum,verifynum_str,
							password,MWithDrawEditActivity.this);
					dialog_password_set.dismiss();
				}
			}
		});

		final GridPasswordView passwordView = (GridPasswordView) dialog_password_set
				.getCustomView().findViewById(R.id.password);
		passwordView.setOnPasswordChangedListener(
				new GridPasswordView.OnPasswordChangedListener() {

					@Override
					public void onChanged(String psw) {
						error_msg.setVisibility(View.GONE);
						// First full entry: the digits are remembered, the grid cleared and the
						// prompt switched to tip1 for confirmation.
						if (psw.length() == 6 && isFirst == true) {
							
							passwordView.clearPassword();
							isFirst = false;
							firstPwd = psw;
							tip.setVisibility(View.GONE);
							tip1.setVisibility(View.VISIBLE);

						} else {
							if (psw.length() == 6 && isFirst == false) {
								// Example: entering 123456 then 123456 stores MD5("123456") and
								// enables OK; 123456 then 654321 shows error_msg and restarts from
								// the first entry.
								if (psw.equals(firstPwd)) {
									password = MD5Util.MD5(firstPwd);
									button_ok.setEnabled(true);
								} else {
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

					}

					@Override
					public void onMaxLength(String psw) {
					}
				});
	}

	/**
	 * Builds the dialog shown after the pay password is set (remark 2); OK just dismisses it.
	 */
	public void setPassword_set_finsh() {

		dialog_password_set_finish = new MaterialDialog.Builder(this)
				.customView(R.layout.password_custom_view_set_finish, true)
				.titleGravity(GravityEnum.CENTER).build();

		final Button button_ok = (Button) dialog_password_set_finish
				.getCustomView().findViewById(R.id.ok);
		button_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_password_set_finish.dismiss();
			}
		});

	}

	/**
	 * Preset views only fill the amount field; validation happens solely on submit (w3).
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v8:
			mInputEditText.setText("800");
			break;
		case R.id.v10:
			mInputEditText.setText("1000");
			break;
		case R.id.v15:
			mInputEditText.setText("1500");
			break;
		case R.id.v20:
			mInputEditText.setText("2000");
			break;
		case R.id.v30:
			mInputEditText.setText("3000");
			break;
		case R.id.v50:
			mInputEditText.setText("5000");
			break;
		case R.id.w3: {

			String withdraw_amount = mInputEditText.getText().toString();
			double blance = 0;
			try {
				// If money is missing or unparsable the balance stays 0, so every amount of 1 or
				// more is then rejected as exceeding it.
				blance = Double.parseDouble(ImApp.MyAccount.money);
			} catch (Exception e) {

			}
			try{
				if (withdraw_amount.isEmpty() == true) { // 金额为空
					dialogInfoShow(2);
				} else {
					amount = Double.parseDouble(withdraw_amount);
					
					// Checks run in order: empty gives message 2, below 1.0 gives 1, above balance
					// gives 0; with balance 500, entering 800 reaches the third check and shows
					// message 0.
					if(amount< 1.0){  // 最小提现金额1元
						dialogInfoShow(1);
					}else{
						
					
					if (amount > blance) {// 余额不足
						dialogInfoShow(0);
					} else {
						ImApp.withdraw_amount = amount;
						if (ImApp.ispaypassword == true) { // 已设置支付密码
							// Clearing the grid first stops digits from an earlier attempt from
							// remaining in the reused dialog.
							GridPasswordView passwordView = (GridPasswordView) dialog_password
									.getCustomView().findViewById(
											R.id.password);
							passwordView.clearPassword();
							dialog_password.show();
						} else { // 未设置支付密码
							dialog_password_set_verify.show();
						}
						
						
					}
					}
				}
			} catch (Exception e) {
				// A non-numeric amount such as "abc" makes parseDouble throw and lands here with
				// message 2.
				dialogInfoShow(2);
			}

		}
			break;
		}

	}

	/**
	 * Shows the confirmation with the amount text wrapped between two resource strings and the
	 * stored account name, bank and account id.
	 */
	public void dialogShow() {

		final String withdraw_amount = mInputEditText.getText().toString();
		String content = getResources().getString(
				R.string.withdraw_money_to_bank1)
				+ withdraw_amount
				+ getResources().getString(R.string.withdraw_money_to_bank2);
		View custom_view = getLayoutInflater()
				.inflate(R.layout.custom_view, null);
		TextView mName = (TextView) custom_view.findViewById(R.id.name);
		TextView mBank = (TextView) custom_view.findViewById(R.id.bank);
		TextView mBankid = (TextView) custom_view.findViewById(R.id.bankid);
		if (ImApp.MyAccount != null) {
			mName.setText(ImApp.MyAccount.account_name);
			mBank.setText(ImApp.MyAccount.bank_name);
			mBankid.setText(ImApp.MyAccount.account_id);
		}

		new MaterialDialog.Builder(MWithDrawEditActivity.this)
				.iconRes(R.drawable.icon_setting_about).title(content)
				.customView(custom_view, true).negativeText(R.string.cancel)
				.positiveText(R.string.homework_title_ok)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog,
								@NonNull DialogAction which) {

							// remark 3 routes both success and error of the withdrawal request to
							// their dialogs.
							remark = 3;
							try {
								// Re-parses the text captured when the dialog opened, so later
								// edits to the field do not change the amount sent.
								double amount = Double
										.parseDouble(withdraw_amount);
								FennotroRequest.requestApplyWithdraw(
										ImApp.uid, ImApp.token,
										amount,
										MWithDrawEditActivity.this);
							} catch (Exception e) {

							}
						}
					}).show();
	}

	/**
	 * Maps 0 to the insufficient balance message, 1 to the minimum amount message, and any other
	 * value to the invalid amount message.
	 */
	public void dialogInfoShow(int k) {
		if(k == 0){
		new MaterialDialog.Builder(this).iconRes(R.drawable.icon_setting_about)
				.title(R.string.partener_tip1)
				.content(R.string.withdraw_requre_small).positiveText(R.string.homework_title_ok)
				.show();
		}else if(k==1){
			new MaterialDialog.Builder(this).iconRes(R.drawable.icon_setting_about)
					.title(R.string.partener_tip1)
					.content(R.string.withdraw_requre_800).positiveText(R.string.homework_title_ok)
					.show();
		}else{
			new MaterialDialog.Builder(this).iconRes(R.drawable.icon_setting_about)
					.title(R.string.partener_tip1)
					.content(R.string.withdraw_txt_requre).positiveText(R.string.homework_title_ok)
					.show();
		}

	}

	public void dialogErrShow(String code) {
		// errors without a message carry no known code
		if (code == null) {
			return;
		}
		// The error message text is used as a code: "-21" and "-22" both lead the user into the
		// phone verification flow, "-23" only informs, and any other code shows nothing.
		if (code.equals("-21") == true) {
			new MaterialDialog.Builder(this)
					.iconRes(R.drawable.icon_setting_about)
					.title(R.string.partener_tip1).content("账户未绑定手机号码")
					.positiveText(R.string.homework_title_ok)
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog,
								@NonNull DialogAction which) {

							dialog_password_set_verify.show();
							dialog_password.dismiss();
						}
					}).show();

		} else if (code.equals("-22") == true) {
			new MaterialDialog.Builder(this)
					.iconRes(R.drawable.icon_setting_about)
					.title(R.string.partener_tip1).content("账户未设置支付密码")
					.positiveText(R.string.homework_title_ok)
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog,
								@NonNull DialogAction which) {

							dialog_password_set_verify.show();
							dialog_password.dismiss();
						}
					}).show();
		} else if (code.equals("-23") == true) {
			new MaterialDialog.Builder(this)
					.iconRes(R.drawable.icon_setting_about)
					.title(R.string.partener_tip1).content("支付密码输入错误")
					.positiveText(R.string.homework_title_ok).show();
		}
	}



	@Override
	public void onErrorResponse(VolleyError error) {
		// A failed mobile check moves remark to 4, sends the verification code and starts the
		// resend countdown.
		if(remark == 1){
			 remark = 4;
			 // Only acts while the resend button is enabled.
			 if (getVerifyNum.isEnabled()) {

	        	    String.valueOf((int) (Math.random() * 1000));

	        		FennotroRequest.requestSendVerify(Phonenum, verifyCode,3,
	        				MWithDrawEditActivity.this);
	        		getVerifyNum_txt.setVisibility(View.VISIBLE);
	        		getVerifyNum_txt.setText("");
	        		getVerifyNum_txt.setTextColor(getResources().getColor(R.color.lightgray));
	        		// Starts runnable one tick later and hides the button until the countdown
	        		// ends.
	        		handler.postDelayed(runnable, TIME);
	        		getVerifyNum.setVisibility(View.GONE);


	        	}

				
		}else if(remark == 3){
			// A failed withdrawal application resets remark and shows the error dialog.
			remark = 0;
			new MaterialDialog.Builder(this).iconRes(R.drawable.icon_setting_about)
			.title(R.string.partener_tip1)
			.content(R.string.withdraw_requre_err).positiveText(R.string.homework_title_ok)
			.show();
			
		}else{
		
		// Other failures, such as the pay-password check, are decoded from the error message by
		// dialogErrShow.
		String code = error.getMessage();

		dialogErrShow(code);
		}
	}

    /**
     * Example: "12345678901" matches, while "1234" or a number not starting with 1 does not.
     */
    public static boolean isMobileNO(String mobiles){  
       
        String telRegex = "[1]\\d{10}";//"[1]"代表第1位为数字1，"\\d{10}"代表后面是可以是0～9的数字，有10位。  
        if (TextUtils.isEmpty(mobiles)) return false;  
        else return mobiles.matches(telRegex); 
    } 
    
    /**
     * Created during field setup on the thread building the activity, so ticks run on that thread
     * and may touch views.
     */
    Handler handler=new Handler();
    Runnable runnable=new Runnable() {
        // Counts ticks across runs; it is reset only when the countdown stops.
        int i=0;
        @SuppressLint("ResourceAsColor")
		@Override
        public void run() {
            try {
                // Reposting first keeps the loop going even if the text update throws; on the last
                // tick removeCallbacks cancels this just-posted run.
                handler.postDelayed(this, TIME);
                getVerifyNum_txt.setText("("+Integer.toString(60-(i++))+"秒后可重新发送)");
                // Trace: the first tick shows 60 and i becomes 1; the tick showing 0 raises i to
                // 61, which stops the loop and brings back the resend button.
                if(i>60){
                    i=0;
                    handler.removeCallbacks(runnable);
                    getVerifyNum_txt.setVisibility(View.GONE);
                    getVerifyNum.setVisibility(View.VISIBLE);
                    getVerifyNum.setText(resendStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }}
    };

    @Override
    protected void onDestroy() {
        // Stops pending ticks so runnable does not touch views of a destroyed screen.
        handler.removeCallbacks(runnable);
        // Only the screen that set the statics clears them, so an older instance cannot wipe
        // dialogs built by a newer one.
        if (instance == this) {
            instance = null;
            dialog_password = null;
            dialog_password_set = null;
            dialog_password_set_verify = null;
            dialog_password_set_finish = null;
        }
        super.onDestroy();
    }

	@Override
	public void onRequestFinished() {
		if (remark == 0) {
			// WithDrawType 0 shows the bank confirmation, 1 opens WithDrawZhifubaoActivity, and
			// other values do nothing.
			if(ImApp.WithDrawType == 0){
			dialogShow();
			}else if(ImApp.WithDrawType == 1){
				Intent intent_1 = new Intent(this, WithDrawZhifubaoActivity.class);
				startActivity(intent_1);
			}

		}else if(remark == 1){
			remark = 0;
			new MaterialDialog.Builder(this)
			.iconRes(R.drawable.icon_setting_about)
			.title(R.string.partener_tip1).content(R.string.mobile_verify_err_isexsts)
			.positiveText(R.string.homework_title_ok).show();
		}else if (remark == 2) {
			remark = 0;
			dialog_password_set_finish.show();
			// Marks the pay password as set so the next submit opens the password prompt instead
			// of the verification flow.
			ImApp.ispaypassword = true;

		} else if (remark == 3) {
			remark = 0;
			dialogFinishshow();
		}
		
	}
}
