/*
 * Checks the entered amount and pay password on the device, then runs two server requests one
 * after the other on the same listener. onClick validates and sends the password check;
 * onRequestFinished sends the withdrawal once that succeeds, then shows the success dialog. The
 * field remark tells the shared callbacks which of the two requests just finished.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.fennotro.app.im.util.MD5Util;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.request.FennotroRequest;

/**
 * Withdraws to the bank account of ImApp.MyAccount: an amount (at least 1, at most the balance)
 * and the pay password. The password is checked first (requestPayPassword); only then is the
 * withdrawal applied for (requestApplyWithdraw).
 */
public class WithDrawEditActivity extends BaseActionBarActivity implements
		View.OnClickListener, FennotroRequest.RequestFinishListener {

	private EditText mInputEditText;
	private EditText mPassword;
	// 0: checking the pay password, 1: applying for the withdrawal
	private int remark = 0;
	/**
	 * Kept in a field because the second request is sent later from onRequestFinished, not from
	 * onClick.
	 */
	private double amount = 0.0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdraw_edit_activity);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.mymoney_withdraw);

		TextView money = (TextView) findViewById(R.id.money);
		if (ImApp.MyAccount != null && ImApp.MyAccount.money != null) {
			money.setText("\uffe5" + ImApp.MyAccount.money);
		}
		mInputEditText = (EditText) findViewById(R.id.withdraw_edit);
		mPassword = (EditText) findViewById(R.id.password);
		findViewById(R.id.submit_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.submit_button) {
			return;
		}
		String withdraw_amount = mInputEditText.getText().toString();
		// The balance stays 0 when MyAccount or its money is missing or cannot be parsed, so any
		// amount then fails the balance check. For example, with money "50.5" an entry of "60"
		// shows withdraw_requre_small.
		double blance = 0;
		try {
			blance = Double.parseDouble(ImApp.MyAccount.money);
		} catch (Exception e) {
		}
		if (withdraw_amount.isEmpty()) {
			dialogShow(R.string.withdraw_txt_requre);
			return;
		}
		try {
			amount = Double.parseDouble(withdraw_amount);
		} catch (NumberFormatException e) {
			dialogShow(R.string.withdraw_txt_requre);
			return;
		}
		// Checks run in order: minimum, balance, then password. For example, an entry of "0.5"
		// stops at the first check with withdraw_requre_800.
		if (amount < 1.0) {
			dialogShow(R.string.withdraw_requre_800);
		} else if (amount > blance) {
			dialogShow(R.string.withdraw_requre_small);
		} else if (mPassword.getText().length() == 0) {
			dialogShow(R.string.vip_input_password_title);
		} else {
			// onErrorResponse leaves remark as it was, so a new submit after a refused withdrawal
			// must start again from the password check.
			remark = 0;
			ImApp.withdraw_amount = amount;
			// The password goes out as its MD5 hash, never as plain text.
			FennotroRequest.requestPayPassword(ImApp.uid, ImApp.token,
					MD5Util.MD5(mPassword.getText().toString()), "", this);
		}
	}

	private void dialogShow(int content) {
		new MaterialDialog.Builder(this).iconRes(R.drawable.icon_setting_about)
				.title(R.string.partener_tip1).content(content)
				.positiveText(R.string.homework_title_ok).show();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A wrong pay password and a refused withdrawal both end here.
		dialogShow(R.string.withdraw_requre_err);
	}

	@Override
	public void onRequestFinished() {
		// remark 0 means the password check has just passed, so the withdrawal request follows
		// with the amount validated in onClick.
		if (remark == 0) {
			remark = 1;
			FennotroRequest.requestApplyWithdraw(ImApp.uid, ImApp.token, amount, this);
		} else {
			remark = 0;
			// Marks the account data as stale for any screen that reads this flag.
			ImApp.MyBankAccountNeedRefresh = true;
			new MaterialDialog.Builder(this).iconRes(R.drawable.icon_setting_about)
					.title(R.string.partener_tip1).content(R.string.withdraw_requre_ok)
					.positiveText(R.string.homework_title_ok)
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
							// The screen closes only after the user confirms the success dialog.
							finish();
						}
					}).show();
		}
	}
}
