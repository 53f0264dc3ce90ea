/*
 * Requests a withdrawal to a 支付宝 account. The user enters a name and an account, and the inputs
 * are checked before a confirmation dialog is shown. Confirming sends requestApplyWithdrawZhifubao
 * with the amount and pay password taken from ImApp, not from this screen. A progress dialog built
 * in onCreate is shown before the request and dismissed by either callback. Success shows a dialog
 * whose OK closes the activity; failure shows an error dialog and leaves the form open for another
 * try.
 */
package com.fennotro.m.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.request.FennotroRequest;

@SuppressLint("ResourceAsColor")
public class WithDrawZhifubaoActivity extends AppCompatActivity implements View.OnClickListener,FennotroRequest.RequestFinishListener {
	private Button NextStepBtn;	
	private TextView mName,mAcount,mReInput;
	/**
	 * Copies taken by checkinput on each submit; the confirmation dialog shows these copies and
	 * the request sends them.
	 */
	private String name,acount; 
	/**
	 * It must exist before any request callback dismisses it.
	 */
	public MaterialDialog dialog_progress;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_zhifubao_withdraw);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		TextView tv_title = (TextView) findViewById(R.id.toolbar_title);
		tv_title.setText(R.string.withdraw_zhifubao_title);

		NextStepBtn = (Button) findViewById(R.id.submit_button);
		NextStepBtn.setOnClickListener(this);
		mName = (TextView) findViewById(R.id.name);
		mAcount = (TextView) findViewById(R.id.acount);
		mReInput = (TextView) findViewById(R.id.reinput);
		setDialog_progress();
	}
	/**
	 * Checks run in order and only the first failure is reported: empty name, empty account, then
	 * an account that differs from the repeated entry. For example, name "A", account "x1" and
	 * repeat "x2" show the mismatch message and return false. name and acount are stored even when
	 * a check fails.
	 */
	private boolean checkinput() {
		boolean isok = false;
		name = mName.getText().toString();
		acount = mAcount.getText().toString();
		
		if (mName.getText().toString().isEmpty()) {
			dialoghshow("请输入姓名.");
		} else if (mAcount.getText().toString().isEmpty()) {
			dialoghshow("请输入支付宝账号.");
		} else if (!mAcount.getText().toString().equals(mReInput.getText().toString())) {
			dialoghshow("两次输入的支付宝账号不匹配.");
		} else {
			isok = true;
		}
		return isok;
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.submit_button){
			if(checkinput()){
				dialogTipShow();
			}
		}
	}

	
	@Override
	public void onErrorResponse(VolleyError error) {
		// Dismissed before the error dialog; the form stays open so the user can submit again.
		dialog_progress.dismiss();
		new MaterialDialog.Builder(this)
        .iconRes(R.drawable.icon_setting_about)
        .title(R.string.partener_tip1)
        .content(R.string.withdraw_requre_err)
        .positiveText(R.string.homework_title_ok)
        .show();
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onRequestFinished() {
		// Closing the progress dialog first leaves only the success dialog, whose OK ends the
		// activity.
		dialog_progress.dismiss();
		dialogFinishshow();
	}
	
	public void dialoghshow(String msg) {
		new MaterialDialog.Builder(this)
		.iconRes(R.drawable.icon_setting_about)
		.title(R.string.partener_tip1).content(msg)
		.positiveText(R.string.homework_title_ok).show();
	}

	public void dialogTipShow() {
		// The dialog title joins the first string resource, ImApp.withdraw_amount and the second
		// string resource in that order.
		String content = getResources().getString(R.string.withdraw_money_to_bank1)+ImApp.withdraw_amount + getResources().getString(R.string.withdraw_money_to_bank2_zhifubao);
		View custom_view = getLayoutInflater().inflate(R.layout.custom_view_zhifubao, null);
		TextView mName = (TextView) custom_view.findViewById(R.id.name);
		TextView mBankid = (TextView) custom_view.findViewById(R.id.bankid);
		
		// The entered name and account appear only when ImApp.MyAccount is non-null; otherwise the
		// fields keep their layout values, though the request still sends name and acount.
		if (ImApp.MyAccount != null) {
			mName.setText(name);
			mBankid.setText(acount);
		}
		
		new MaterialDialog.Builder(this)
        .iconRes(R.drawable.icon_setting_about)
		.title(content)
        .customView(custom_view,true)
        .negativeText(R.string.cancel)
        .positiveText(R.string.homework_title_ok)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            	try{
            		// The progress dialog is shown before the request is sent, so whichever
            		// callback fires has an open dialog to dismiss.
            		dialog_progress.show();
            		FennotroRequest.requestApplyWithdrawZhifubao(ImApp.uid, ImApp.token,ImApp.withdraw_amount,ImApp.pay_password,name,acount,WithDrawZhifubaoActivity.this);		
            	}catch(Exception e){
            	}
            }
        })
    .show();	
	}
	
	public void dialogFinishshow() {
		new MaterialDialog.Builder(this)
        .iconRes(R.drawable.icon_setting_about)
        .title(R.string.partener_tip1)
        .content(R.string.withdraw_requre_ok)
        .positiveText(R.string.homework_title_ok)
        .onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            	WithDrawZhifubaoActivity.this.finish();
            }
        })
        .show();	
	} 
	
	public void setDialog_progress(){
		// The progress dialog is built without a fixed value and is not shown here; the confirm
		// callback shows it.
		dialog_progress = new MaterialDialog.Builder(this)
		.title(R.string.login_to_weixin)
		.content(R.string.please_wait)
		.progress(true, 0)
		.progressIndeterminateStyle(false).build();
	}
}
