/*
 * onCreate must look up the seven text fields before setText fills them from the cached account.
 * onClick reads every field through text(), which trims. So the values checked for emptiness are
 * the same trimmed values that the confirm button sends.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.request.FennotroRequest;

/**
 * Edits the bank account that withdrawals are paid to. The fields start from ImApp.MyAccount; all
 * must be filled, and after a confirmation they are sent with requestEditBankInfo, which shows the
 * outcome and marks the account for a refresh.
 */
public class BankEditActivity extends BaseActionBarActivity implements View.OnClickListener {

	private EditText mName, mAccountId, mBankName, mAccountBank, mBankId, mProvince, mCity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_edit_activity);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.aboutme_accountinfo_modify);

		mName = (EditText) findViewById(R.id.account_name);
		mAccountId = (EditText) findViewById(R.id.account_id);
		mBankName = (EditText) findViewById(R.id.bank_name);
		mAccountBank = (EditText) findViewById(R.id.account_bank);
		mBankId = (EditText) findViewById(R.id.bank_id);
		mProvince = (EditText) findViewById(R.id.province_name);
		mCity = (EditText) findViewById(R.id.city_name);
		findViewById(R.id.submit_button).setOnClickListener(this);

		// Without a cached account the fields stay empty for the user to fill in.
		if (ImApp.MyAccount != null) {
			setText(mName, ImApp.MyAccount.account_name);
			setText(mAccountId, ImApp.MyAccount.account_id);
			setText(mBankName, ImApp.MyAccount.bank_name);
			setText(mAccountBank, ImApp.MyAccount.account_bank);
			setText(mBankId, ImApp.MyAccount.bank_id);
			setText(mProvince, ImApp.MyAccount.province_name);
			setText(mCity, ImApp.MyAccount.city_name);
		}
	}

	// The server sends missing values as null or "null"; both leave the field empty.
	private void setText(EditText edit, String value) {
		if (value != null && !value.equals("null")) {
			edit.setText(value);
		}
	}

	private String text(EditText edit) {
		// Trimming makes a field holding only spaces count as empty in onClick, and it strips
		// leading and trailing spaces from the values sent.
		return edit.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		// Only the submit button is registered with this listener, and the id check ignores any
		// other view.
		if (v.getId() != R.id.submit_button) {
			return;
		}
		// A single empty field is enough to stop the submit with one toast; nothing is sent.
		if (text(mName).isEmpty() || text(mAccountId).isEmpty() || text(mBankName).isEmpty()
				|| text(mAccountBank).isEmpty() || text(mBankId).isEmpty()
				|| text(mProvince).isEmpty() || text(mCity).isEmpty()) {
			Toast.makeText(this, getString(R.string.modify_bankinfo_empty), Toast.LENGTH_LONG).show();
			return;
		}
		new MaterialDialog.Builder(this).iconRes(R.drawable.icon_setting_about)
				.title(R.string.partener_tip1).content(R.string.bankinfo_submit_tip)
				.positiveText(R.string.bankinfo_submit).negativeText(R.string.bankinfo_back)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						// The fields are read again when the confirm button is pressed, so the
						// values are those on screen at that moment. The argument order (name,
						// province, city, bank id, bank name, account bank, account id) differs
						// from the order the fields are looked up in onCreate and must follow
						// requestEditBankInfo's parameters.
						FennotroRequest.requestEditBankInfo(ImApp.uid, ImApp.token, text(mName),
								text(mProvince), text(mCity), text(mBankId), text(mBankName),
								text(mAccountBank), text(mAccountId));
						// Closes the screen as soon as the request call returns.
						finish();
					}
				}).show();
	}
}
