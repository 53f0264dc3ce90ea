package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.request.FennotroRequest;

/**
 * A teacher without a school registers with one before creating classes. The school is picked on
 * the location screens (LocationListActivity, SchoolSelectEditActivity or SchoolEditActivity),
 * which keep it in ImApp and open a new instance of this screen; the typed fields are kept in
 * statics meanwhile. Once registered the class form (ServiceRequestClassProduceActivity) opens.
 */
public class ServiceRequestClassActivity extends BaseActionBarActivity
		implements FennotroRequest.RequestFinishListener, View.OnClickListener {

	private static String sName = "";
	private static String sTel = "";
	private static String sIdCard = "";

	private EditText mSchool;
	private EditText mName;
	private EditText mTel;
	private EditText mIdCard;
	private Button mButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_request_class);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.title_service_request_class);

		mSchool = (EditText) findViewById(R.id.school_edit);
		mSchool.setOnClickListener(this);
		// A tap opens the location list instead of the keyboard.
		mSchool.setFocusable(false);
		mName = (EditText) findViewById(R.id.name_edit);
		mTel = (EditText) findViewById(R.id.tel_edit);
		mIdCard = (EditText) findViewById(R.id.idcard_edit);
		mButton = (Button) findViewById(R.id.submit_button);
		mButton.setOnClickListener(this);

		mName.setText(sName);
		mTel.setText(sTel);
		mIdCard.setText(sIdCard);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The school pickers leave their choice in ImApp.school; the field stays empty until then.
		if (!ImApp.school.isEmpty()) {
			mSchool.setText(ImApp.city_addr_space + " " + ImApp.school);
		} else {
			mSchool.setText("");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		sName = mName.getText().toString();
		sTel = mTel.getText().toString();
		sIdCard = mIdCard.getText().toString();
	}

	public boolean checkInput() {
		if (mSchool.getText().length() == 0 || mName.getText().length() == 0
				|| mTel.getText().length() == 0 || mIdCard.getText().length() == 0) {
			Toast.makeText(this, getString(R.string.modify_bankinfo_empty),
					Toast.LENGTH_LONG).show();
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.school_edit:
			// The location screens come back here by this name.
			ImApp.StartSubjectActivity = "ServiceRequestClassActivity";
			ImApp.city_addr_finish = false;
			// A school belongs to the region picked with it, so both are chosen again.
			ImApp.school = "";
			ImApp.school_id = "";
			Intent intent = new Intent(this, LocationListActivity.class);
			intent.putExtra("id", "0");
			intent.putExtra("state", "closed");
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			// The picker opens a new instance of this screen when a school is chosen.
			finish();
			break;
		case R.id.submit_button:
			if (ImApp.uid.equals(ImApp.demo_userid)) {
				Toast.makeText(this, getString(R.string.demo_tip_content1),
						Toast.LENGTH_LONG).show();
			} else if (checkInput()) {
				// A refused request only shows a toast and never calls back, so the button stays
				// usable for another try.
				FennotroRequest.requestCreatClass(ImApp.uid, ImApp.token,
						ImApp.city_addr_space, ImApp.city_addr_prefix,
						mIdCard.getText().toString(), mTel.getText().toString(),
						mName.getText().toString(), ImApp.school, this);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequestFinished() {
		// The teacher now has a school, so the class screens stop sending him here.
		ImApp.SchoolName = ImApp.school;
		ImApp.getInstance().setSchoolName(ImApp.school);
		ImApp.getInstance().setSchoolId(ImApp.school_id);
		sName = "";
		sTel = "";
		sIdCard = "";
		ImApp.Subject_select = "";
		ImApp.Book_subject = null;
		ImApp.Lever_select = "";
		ImApp.Lever_id_select = "";
		ImApp.Ver_select = "";
		ImApp.BookClass_select = "";
		Intent intent = new Intent(this, ServiceRequestClassProduceActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		finish();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}
}
