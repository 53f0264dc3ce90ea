/*
 * Each field is prefilled from ImApp.MySchoolPartener, skipping values that are null or the text
 * "null". On submit, onClick requires all five trimmed fields to be non-empty, then calls
 * FennotroRequest.requestContract with the partnership id and this activity as listener.
 * onRequestFinished closes the screen, and onErrorResponse leaves the form open with its input.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.SchoolPartener;
import com.fennotro.data.request.FennotroRequest;

/**
 * Asks for the paper contract of the school partnership in ImApp.MySchoolPartener: who signs it
 * (name, ID card, mobile) and where it is sent (address, zip code). requestContract shows the
 * outcome; on success the screen closes.
 */
public class SchoolPartenerContractActivity extends BaseActionBarActivity implements
		View.OnClickListener, FennotroRequest.RequestFinishListener {

	private EditText mUsername, mScard, mMobile, mAddress, mZipcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_partener_contract_activity);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.label_contract);

		mUsername = (EditText) findViewById(R.id.username);
		mScard = (EditText) findViewById(R.id.scard);
		mMobile = (EditText) findViewById(R.id.mobile);
		mAddress = (EditText) findViewById(R.id.address);
		mZipcode = (EditText) findViewById(R.id.zipcode);
		findViewById(R.id.submit_button).setOnClickListener(this);

		// If no partnership is set, all fields start blank, and a later submit simply closes the
		// screen.
		SchoolPartener partener = ImApp.MySchoolPartener;
		if (partener != null) {
			setText(mUsername, partener.username);
			setText(mScard, partener.scard);
			setText(mMobile, partener.mobile);
			setText(mAddress, partener.address);
			setText(mZipcode, partener.zipcode);
		}
	}

	private void setText(EditText edit, String value) {
		// A value stored as the literal text "null" is skipped too, so the field stays blank
		// instead of showing that word.
		if (value != null && !value.equals("null")) {
			edit.setText(value);
		}
	}

	private String text(EditText edit) {
		// Trimming makes a field of only spaces count as empty in onClick, and leading or trailing
		// spaces are not sent.
		return edit.getText().toString().trim();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.submit_button) {
			return;
		}
		// Without a partnership there is no id to send the request with, so the screen closes.
		if (ImApp.MySchoolPartener == null) {
			finish();
			return;
		}
		// For example, a form with every field filled but the zip code set to "  " fails here and
		// shows the toast, and no request goes out.
		if (text(mUsername).isEmpty() || text(mScard).isEmpty() || text(mMobile).isEmpty()
				|| text(mAddress).isEmpty() || text(mZipcode).isEmpty()) {
			Toast.makeText(this, getString(R.string.modify_bankinfo_empty), Toast.LENGTH_LONG).show();
			return;
		}
		// Each field is read again through text(), so the trimmed values are the ones sent.
		FennotroRequest.requestContract(ImApp.uid, ImApp.token, ImApp.MySchoolPartener.id,
				text(mUsername), text(mScard), text(mMobile), text(mAddress), text(mZipcode), this);
	}

	/**
	 * The empty body leaves the screen open with its input kept, so the user can submit again.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
	}

	@Override
	public void onRequestFinished() {
		finish();
	}
}
