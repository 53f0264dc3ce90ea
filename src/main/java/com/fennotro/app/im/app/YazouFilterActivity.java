package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

/**
 * Course filter with three read-only pickers: subject, version and special. The "id" extra is the
 * course list's parent tag (high or middle school) and chooses the tags the pickers list. Each
 * picker opens YazouFilterSelectListActivity, which stores the pick in ImApp and reopens this
 * screen; submit builds ImApp.Yazou_cat_Id and asks the course list to reload.
 */
public class YazouFilterActivity extends BaseActionBarActivity implements View.OnClickListener {

	private EditText mName, mVer, mSpecial;
	private Button mButton;
	private String tag_p = "0";
	private String id_mid = "10924";
	// subject, version and special tags of the high school filter; the middle school ones below
	private String id_subject = "5904";
	private String id_ver = "5905";
	private String id_special = "10196";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yazou_filter);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.menu_filter);

		tag_p = getIntent().getStringExtra("id");
		if (id_mid.equals(tag_p)) {
			id_subject = "11457";
			id_ver = "10927";
			id_special = "10925";
		}

		mButton = (Button) findViewById(R.id.submit_button);
		mButton.setOnClickListener(this);

		mName = (EditText) findViewById(R.id.name_edit);
		mName.setOnClickListener(this);
		mName.setFocusable(false);

		mVer = (EditText) findViewById(R.id.ver_edit);
		mVer.setOnClickListener(this);
		mVer.setFocusable(false);

		mSpecial = (EditText) findViewById(R.id.special_edit);
		mSpecial.setOnClickListener(this);
		mSpecial.setFocusable(false);
	}

	/**
	 * Rereads the three labels from ImApp each time the screen comes to the front.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mName.setText(ImApp.Yazou_Kemu_Tag);
		mVer.setText(ImApp.Yazou_Ver_Tag);
		mSpecial.setText(ImApp.Yazou_Special_Tag);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, YazouFilterSelectListActivity.class);
		// The list reopens this screen with tag_p as its "id".
		intent.putExtra("tag_p", tag_p);
		switch (v.getId()) {
		case R.id.name_edit:
			intent.putExtra("id", id_subject);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			break;
		case R.id.ver_edit:
			intent.putExtra("id", id_ver);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			break;
		case R.id.special_edit:
			intent.putExtra("id", id_special);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			break;
		case R.id.submit_button:
			// build the category path from the selected subject, version and special, as the run
			// filter does: the subject replaces the path, the others are appended with "/", and
			// replace it while it is still the reset value "769".
			if (!ImApp.Yazou_Kemu_Id.isEmpty()) {
				ImApp.Yazou_cat_Id = ImApp.Yazou_Kemu_Id;
			}
			if (!ImApp.Yazou_Ver_Id.isEmpty()) {
				if (ImApp.Yazou_cat_Id.equals("769")) {
					ImApp.Yazou_cat_Id = ImApp.Yazou_Ver_Id;
				} else {
					ImApp.Yazou_cat_Id = ImApp.Yazou_cat_Id + "/" + ImApp.Yazou_Ver_Id;
				}
			}
			if (!ImApp.Yazou_Special_Id.isEmpty()) {
				if (ImApp.Yazou_cat_Id.equals("769")) {
					ImApp.Yazou_cat_Id = ImApp.Yazou_Special_Id;
				} else {
					ImApp.Yazou_cat_Id = ImApp.Yazou_cat_Id + "/" + ImApp.Yazou_Special_Id;
				}
			}
			ImApp.YazouNeedRefresh = true;
			break;
		default:
			break;
		}
		// Every branch ends this screen: a picker reopens it, and submit goes back to the list.
		finish();
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}
}
