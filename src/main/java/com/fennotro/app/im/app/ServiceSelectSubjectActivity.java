/*
 * Lets the user pick a school level, a class name, a book and a grade step by step, then open
 * either an error list or a study summary for the chosen grade. The four fields are non-focusable
 * EditTexts used as buttons, and each click opens StudyListActivity with "id" and "type" extras
 * read from the shared ImApp.mAllSum object. Each step is refused with a toast until a non-zero id
 * exists: name needs school_id, ver needs class_id, class needs book_id and submit needs grade_id.
 * Selections live only in ImApp.mAllSum, so onCreate and onResume copy its non-null names back
 * into the fields.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

/**
 * A single onClick handles the submit button and all four fields by switching on the view id.
 */
public class ServiceSelectSubjectActivity extends BaseActionBarActivity implements
		View.OnClickListener {

	public static final int REQUEST_CODE = 9162;

	private EditText mName;
	private EditText mLever, mClass, mVer;
	private Button mButton;

	private int primarySchoolId = 3545;
	private int middleSchoolId = 3541;
	private int highSchoolId = 3544;
	public int mark = 0;
	private TextView mLable_lever;

	private TextView mlable_name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_subject);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if(ImApp.isEasyErr)
            actionBar.setTitle(getResources().getText(R.string.child_easy_err_title));
        else
		    actionBar.setTitle(getResources().getText(R.string.child_study_ana_title));

		mButton = (Button) findViewById(R.id.submit_button);
		mButton.setOnClickListener(this);

		mlable_name = (TextView) findViewById(R.id.lable_name);

		mName = (EditText) findViewById(R.id.name_edit);
		mName.setOnClickListener(this);
		// Without focus the keyboard never opens, so a tap only fires onClick, and the shown code
		// changes the text only by copying from ImApp.mAllSum.
		mName.setFocusable(false);

		mLever = (EditText) findViewById(R.id.lever_edit);

		mLable_lever = (TextView) findViewById(R.id.lable_lever);
		mLever.setOnClickListener(this);
		mLever.setFocusable(false);

		mClass = (EditText) findViewById(R.id.class_edit);
		mClass.setOnClickListener(this);
		mClass.setFocusable(false);

		mVer = (EditText) findViewById(R.id.ver_edit);
		mVer.setOnClickListener(this);
		mVer.setFocusable(false);
		// A null name in ImApp.mAllSum leaves its field with whatever text the layout gives it.
		if (ImApp.mAllSum.classname != null)
			mName.setText(ImApp.mAllSum.classname);
		if (ImApp.mAllSum.school != null)
			mLever.setText(ImApp.mAllSum.school);
		if (ImApp.mAllSum.book != null)
			mVer.setText(ImApp.mAllSum.book);
		if (ImApp.mAllSum.grade != null)
			mClass.setText(ImApp.mAllSum.grade);
		ImApp.StartSubjectActivity="ServiceSelectSubjectActivity";
		
		// 去掉update的等级选择
		if(ImApp.isupdemo&&ImApp.up_module.equals("761")){
			ImApp.mAllSum.school_id=3;
			ImApp.mAllSum.school=getResources().getString(R.string.school_high);
			mLever.setVisibility(View.GONE);
			mLable_lever.setVisibility(View.GONE);
		}else if(ImApp.isupdemo&&ImApp.up_module.equals("760")){
			ImApp.mAllSum.school_id=2;
			ImApp.mAllSum.school=getResources().getString(R.string.school_middle);
			mLever.setVisibility(View.GONE);
			mLable_lever.setVisibility(View.GONE);
		}else {
			mLever.setVisibility(View.VISIBLE);
			mLable_lever.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs each time this screen comes back to the front, so names written into ImApp.mAllSum
	 * while another activity was showing appear in the fields; the copy in onCreate covers the
	 * first display.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (ImApp.mAllSum.classname != null)
			mName.setText(ImApp.mAllSum.classname);
		if (ImApp.mAllSum.school != null)
			mLever.setText(ImApp.mAllSum.school);
		if (ImApp.mAllSum.book != null)
			mVer.setText(ImApp.mAllSum.book);
		if (ImApp.mAllSum.grade != null)
			mClass.setText(ImApp.mAllSum.grade);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.submit_button:
				// Submit needs a non-zero grade_id, the last id in the chain. With isEasyErr, the
				// grade id becomes the shared Knowledge_id string and the student uid is sent as a
				// string extra. Otherwise StudyListAllSumActivity gets the id as an int with type
				// 3.
				if (ImApp.mAllSum != null&&ImApp.mAllSum.grade_id!=0) {
					    if(ImApp.isEasyErr) {
                            ImApp.Knowledge_id = "" + ImApp.mAllSum.grade_id;
                            Intent intent = new Intent(this, EasyErrListActivity.class);
                            intent.putExtra("student_id", "" + ImApp.Student_uid);
                            startActivity(intent);
                        } else {
						// Any exception while starting the summary screen is caught and dropped,
						// and the screen opens with no transition animation.
						try{
						Intent intent1 = new Intent(this,
								StudyListAllSumActivity.class);
						intent1.putExtra("id", ImApp.mAllSum.grade_id);
						intent1.putExtra("type", 3);
						startActivity(intent1);
						overridePendingTransition(0, 0);}catch(Exception e){};
                        }
				} else {
                    Toast.makeText(
							ImApp.applicationContext,
							ImApp.applicationContext
									.getString(R.string.first_school_ver),
							Toast.LENGTH_SHORT).show();
				}
			break;
		case R.id.name_edit:
			// school_id 1, 2 and 3 choose primarySchoolId, middleSchoolId and highSchoolId as the "id"
			// extra. Any other non-zero value opens the picker with type 1 and no "id".
			if(ImApp.mAllSum!=null&&ImApp.mAllSum.school_id!=0){
				// For example, school_id 2 sends id 3541; the type extra is 1 for every level.
				Intent intent1 = new Intent(this, StudyListActivity.class);
				if(ImApp.mAllSum.school_id==1)
					intent1.putExtra("id",primarySchoolId );
				else if(ImApp.mAllSum.school_id==2)
					intent1.putExtra("id",middleSchoolId);
				else
					if(ImApp.mAllSum.school_id==3)
						intent1.putExtra("id",highSchoolId);
				
				intent1.putExtra("type", 1);
				startActivity(intent1);
				overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
			} else {
				Toast.makeText(
						ImApp.applicationContext,
						ImApp.applicationContext
								.getString(R.string.first_school),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.lever_edit:
			// When the update-demo level is fixed, onCreate hides this row, so this branch only
			// re-applies the same school_id and label. Otherwise the level picker opens with no
			// extras.
			if(ImApp.isupdemo&&ImApp.up_module.equals("761")){
				ImApp.mAllSum.school_id=3;
				ImApp.mAllSum.school=getResources().getString(R.string.school_high);
			}else if(ImApp.isupdemo&&ImApp.up_module.equals("760")){
				ImApp.mAllSum.school_id=2;
				ImApp.mAllSum.school=getResources().getString(R.string.school_middle);
			}else{
				Intent intent_study = new Intent(this, StudyListActivity.class);
				startActivity(intent_study);
				overridePendingTransition(R.anim.slide_in_from_right,
						R.anim.slide_out_to_left);
			}
			break;
		case R.id.class_edit:
			// Sends the non-zero book_id as "id" with type 3 and the book name; any exception
			// while starting the picker is caught and dropped.
			if(ImApp.mAllSum!=null&&ImApp.mAllSum.book_id!=0){
				try{
				Intent intent_class = new Intent(this, StudyListActivity.class);
				intent_class.putExtra("id", ImApp.mAllSum.book_id);
				intent_class.putExtra("type", 3);
				intent_class.putExtra("name", ImApp.mAllSum.book);
				startActivity(intent_class);
				overridePendingTransition(R.anim.slide_in_from_right,
						R.anim.slide_out_to_left);}catch(Exception e){};
			} else {
				Toast.makeText(
						ImApp.applicationContext,
						ImApp.applicationContext
								.getString(R.string.first_school_book),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.ver_edit:
			// Sends the non-zero class_id as "id" with type 2 and the class name.
			if(ImApp.mAllSum!=null&&ImApp.mAllSum.class_id!=0){
				try{
				Intent intent_ver = new Intent(this, StudyListActivity.class);
				intent_ver.putExtra("id", ImApp.mAllSum.class_id);
				intent_ver.putExtra("type", 2);
				intent_ver.putExtra("name", ImApp.mAllSum.classname);
				startActivity(intent_ver);
				overridePendingTransition(R.anim.slide_in_from_right,
						R.anim.slide_out_to_left);}catch(Exception e){};
			} else {
				Toast.makeText(
						ImApp.applicationContext,
						ImApp.applicationContext
								.getString(R.string.first_school_subject),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Returns true only when all four fields hold text. It stops at the first empty one, in the
	 * order name, level, class, ver, and shows the same long toast for each.
	 */
	public boolean checkInput() {
		boolean isAllGlood = false;
		if (mName.getText().length() == 0) {
			Toast.makeText(this,
					getString(R.string.modify_bankinfo_empty),
					Toast.LENGTH_LONG).show();
					isAllGlood=false;
		} else if (mLever.getText().length() == 0) {
			Toast.makeText(this,
					getString(R.string.modify_bankinfo_empty),
					Toast.LENGTH_LONG).show();
					isAllGlood=false;
		} else if (mClass.getText().length() == 0) {
			Toast.makeText(this,
					getString(R.string.modify_bankinfo_empty),
					Toast.LENGTH_LONG).show();
					isAllGlood=false;
		} else if (mVer.getText().length() == 0) {
			Toast.makeText(this,
					getString(R.string.modify_bankinfo_empty),
					Toast.LENGTH_LONG).show();
					isAllGlood=false;
		} else {
			isAllGlood=true;
		}
		return isAllGlood;
	}

	
	private Effectstype effect;
	/**
	 * Shows a hint dialog whose custom view is inflated from custom_view_class with the clicked
	 * view's context; both buttons only dismiss it.
	 */
	public void dialogTipShow(View v) {
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
				.getInstance(this);
		effect=Effectstype.Slidetop;
		dialogBuilder
				.withTitle(
						getResources()
								.getString(R.string.hint))
				.withTitleColor("#ff7f7f7f")
				.withDividerColor("#11000000")
				.withMessage(
						getResources()
								.getString(R.string.create_class_produce_desc1))
				.withMessageColor("#cc0099cc")
				.withButtonDrawable(R.color.holo_blue_dark)
				.withDialogColor("#FFFFFFFF")
				.withIcon(
						getResources().getDrawable(R.drawable.icon_setting_about))
				.isCancelable(true)
				.withDuration(700)
				.withEffect(effect)
				.withButton1Text(
						getResources().getString(R.string.create_class_produce_cancel))
				.withButton2Text(getResources().getString(R.string.create_class_produce_ok))
				.setCustomView(R.layout.custom_view_class, v.getContext())
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).show();
	}
	
	public void dialogSubmitShow() {
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
				.getInstance(this);
		effect=Effectstype.Slidetop;
		String a_msg1=getResources().getString(R.string.create_class_produce_success1);
		String asm_msg2=getResources().getString(R.string.create_class_produce_success2);
		// The message places ImApp.ClazzId between two string resources; a ClazzId of 42 gives
		// success1 + "42" + success2.
		String a_msg=a_msg1+ImApp.ClazzId+asm_msg2;
		dialogBuilder
				.withTitle(
						getResources()
								.getString(R.string.create_class_produce_success_title))
				.withTitleColor("#ff7f7f7f")
				.withDividerColor("#11000000")
				.withMessage(
						a_msg)
				.withMessageColor("#cc0099cc")
				.withButtonDrawable(R.color.holo_blue_dark)
				.withDialogColor("#FFFFFFFF")
				.withIcon(
						getResources().getDrawable(R.drawable.icon_setting_about))
				.isCancelable(true)
				.withDuration(700)
				.withEffect(effect)
				.withButton2Text(getResources().getString(R.string.create_class_produce_success_ok))
				.removeCustomView()
				.setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).show();
	}
	
	/**
	 * Plays the forward slide animations in reverse, so leaving mirrors how pickers open.
	 */
	public void onBackPressed() {	
	  finish();
	  overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
    }
}
