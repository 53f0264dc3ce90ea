/*
 * Edits or deletes an existing class. The subject, grade level, class and version fields are
 * non-focusable EditTexts that work as buttons, each opening a picker activity. onResume copies
 * selections held in static ImApp fields back into these fields. The action-bar item validates
 * through checkInput and sends a "change" request. The submit button asks for confirmation and
 * sends a "delete" request. Either request ends in onRequestFinished, which flags the class list
 * for refresh and closes the screen. Demo users get a dialog offering to leave demo mode.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.request.FennotroRequest;

public class ClassChangeActivity extends BaseActionBarActivity implements
		FennotroRequest.RequestFinishListener, View.OnClickListener {
	private EditText mName;
	private EditText mLever;
	private EditText mClass;
	private EditText mVer;
	private Button mButton;
	/**
	 * Subject name from the Intent; checkInput uses it, not ImApp.Subject_select, as the key into
	 * BookSubject_Map.
	 */
	public String subject;

	public String classLevel;
	public String gradename;
	public String className;
	public String subject_id;
	/**
	 * Comma-joined tag ids built by checkInput and sent with the change request.
	 */
	public String stags;
	public String clazzId;
	public String subjectId;
	public static final int REQUEST_CODE = 9162;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_class_edit);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mButton = (Button) findViewById(R.id.submit_button);
		mButton.setOnClickListener(this);

		mName = (EditText) findViewById(R.id.name_edit);
		mName.setOnClickListener(this);
		// Not focusable, so a tap triggers onClick and opens a picker instead of a keyboard.
		mName.setFocusable(false);

		mLever = (EditText) findViewById(R.id.lever_edit);
		mLever.setOnClickListener(this);
		mLever.setFocusable(false);
		mClass = (EditText) findViewById(R.id.class_edit);
		mClass.setOnClickListener(this);
		mClass.setFocusable(false);
		mVer = (EditText) findViewById(R.id.ver_edit);
		mVer.setOnClickListener(this);
		mVer.setFocusable(false);

		// Any exception in this block, for example a grade level missing from the level map, is
		// printed and skips the remaining hints.
		try {
			String className = getIntent().getStringExtra("className");
			String grade_level = getIntent().getStringExtra("grade_level");
			String tag_ids = getIntent().getStringExtra("tag_ids");
			clazzId = getIntent().getStringExtra("class_id");
			subject = getIntent().getStringExtra("subject");
			String tag_names = getIntent().getStringExtra("tag_names");

			// Clears both ids that checkInput requires, so no change can be submitted until those
			// ids are filled again.
			reset();

			mName.setText(subject);
			ImApp.Subject_select = subject;
			// Current values are set as hints, not text. checkInput tests text length, so each
			// field must be picked before a change can be saved.
			mClass.setHint(className);
			mLever.setHint(ImApp.getLeverMap().get(grade_level).name);

			// a non-numeric grade level stops here without setting the version hint
			Integer.parseInt(grade_level);

			String[] ver_list = tag_ids.split(",");

			mVer.setHint(tag_names);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * True until the user opens the level or version picker. While it stays true, onResume leaves
	 * the name, level and version fields alone, so the Intent's hints stay visible.
	 */
	public boolean isinit = true;
	public void reset() {

		ImApp.Ver_id_select = "";
		ImApp.Book_lever_id_select = "";
	}

	@Override
	public void onResume() {
		super.onResume();

		// The class field is refreshed on every resume, whatever isinit says.
		if (ImApp.BookClass_select != null) {
			mClass.setText(ImApp.BookClass_select);
		}

		if(!isinit){
			if (ImApp.Subject_select != null) {
				
				mName.setText(ImApp.Subject_select);
			}
			if (ImApp.Lever_select != null) {
				mLever.setText(ImApp.Lever_select);
			}
			if (ImApp.Ver_select != null) {
	
				mVer.setText(ImApp.Ver_select);
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Opening the level picker also clears the version text and ImApp.Ver_select, so a version
		// chosen under the previous level is not kept.
		case R.id.lever_edit:
			
			isinit = false;
			
			ImApp.isChangeClass = true;
			Intent intent_lever = new Intent(ClassChangeActivity.this,
					BookLeverListActivity.class);
			startActivity(intent_lever);
			overridePendingTransition(R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);

			mVer.setText("");
			ImApp.Ver_select = "";
			break;
		case R.id.class_edit:
			ImApp.StartSubjectActivity = "ClassChangeActivity";
			Intent intent_class = new Intent(ClassChangeActivity.this,
					BookClassListActivity.class);
			startActivity(intent_class);
			overridePendingTransition(R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);
			// Cleared after the picker is launched, so on return onResume shows either the new
			// choice or an empty field.
			ImApp.BookClass_select = "";
			break;
		case R.id.ver_edit:
			isinit = false;

			// A version can only be picked after a level id exists.
			if (ImApp.Lever_id_select.isEmpty()) {
				Toast.makeText(this,
						getString(R.string.lever_select_title_tip),
						Toast.LENGTH_LONG).show();
				break;
			}
			// Looks up the book subject for the current subject. If there is none, the level is
			// cleared and the user is prompted instead of opening the version picker.
			ImApp.Book_subject = ImApp.BookSubject_Map.get(ImApp.Subject_select);
			if (ImApp.Book_subject == null) {
				Toast.makeText(this,
						getString(R.string.lever_select_title_tip1),
						Toast.LENGTH_LONG).show();
				mLever.setText("");
				ImApp.Lever_select = "";
				break;
			}
			ImApp.isChangeClass = true;
			Intent intent = new Intent(ClassChangeActivity.this,
					BookVerListActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);
			break;
		case R.id.submit_button:

			// This button leads to the delete confirmation; saving changes is done through the
			// menu item.
			if (ImApp.uid.equals(ImApp.demo_userid)) {
				dialogDemoShow(null);
			} else {
			
				dialogDelTipShow(v);			
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true only when the level, class and version texts are non-empty and both ImApp
	 * version and book-level ids are set. On success it fills classLevel, gradename, className and
	 * stags. For example, subject id 3, version id 12 and book-level id 5 give stags "0,3,12,5".
	 */
	public boolean checkInput() {
		boolean result = false;
		if (mLever.getText().length() == 0) {
			Toast.makeText(this, getString(R.string.modify_bankinfo_empty),
					Toast.LENGTH_LONG).show();
		} else if (mClass.getText().length() == 0) {
			Toast.makeText(this, getString(R.string.modify_bankinfo_empty),
					Toast.LENGTH_LONG).show();
		} else if (mVer.getText().length() == 0) {
			Toast.makeText(this, getString(R.string.modify_bankinfo_empty),
					Toast.LENGTH_LONG).show();
		} else if (!ImApp.Ver_id_select.isEmpty()
				&& !ImApp.Book_lever_id_select.isEmpty()) {
			classLevel = ImApp.Lever_id_select;
			gradename = mLever.getText().toString();
			className = mClass.getText().toString();
			stags = "0," + ImApp.BookSubject_Map.get(subject).id + ","
					+ ImApp.Ver_id_select + ","
					+ ImApp.Book_lever_id_select;
			result = true;
		} else {
			Toast.makeText(this,
					getString(R.string.lever_select_title_tip),
					Toast.LENGTH_LONG).show();
		}
		return result;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.clear();
		getMenuInflater().inflate(R.menu.change_class_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handle = true;
		switch (item.getItemId()) {
		case R.id.change_class_menu_item:
			// Demo users get the demo dialog and no request is sent.
			if (ImApp.uid.equals(ImApp.demo_userid)) {
				dialogDemoShow(null);
				break;
			}
			if (checkInput()) {

				// Sent only when checkInput passes; the reply is handled in onRequestFinished.
				FennotroRequest.requestChangeClazz("change",ImApp.uid, ImApp.token,
						clazzId, classLevel, className, gradename, stags, this);
			}
			break;
		default:
			handle = super.onOptionsItemSelected(item);
		}

		return handle;
	}

	private Effectstype effect;

	/**
	 * The confirm button sends a "delete" request for clazzId, with empty strings for the fields a
	 * delete does not use. onRequestFinished then closes the screen.
	 */
	public void dialogDelTipShow(View v) {

		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
				.getInstance(this);

		effect = Effectstype.Slidetop;

		dialogBuilder
				.withTitle(getResources().getString(R.string.hint))
				.withTitleColor("#ff7f7f7f")
				.withDividerColor("#11000000")
				.withMessage(
						getResources().getString(
								R.string.class_change_del_tip))
				.withMessageColor("#cc0099cc")
				.withButtonDrawable(R.color.holo_blue_dark)
				.withDialogColor("#FFFFFFFF")
				.withIcon(
						getResources().getDrawable(
								R.drawable.icon_setting_about))
				.isCancelable(true)
				.withDuration(700)
				.withEffect(effect)

				.withButton1Text(
						getResources().getString(
								R.string.class_change_del_cancel))
				.withButton2Text(
						getResources().getString(
								R.string.class_change_del_confirm))
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						FennotroRequest.requestChangeClazz("delete",ImApp.uid, ImApp.token,
								clazzId, "", "", "", "", ClassChangeActivity.this);

						dialogBuilder.dismiss();
					}
				}).show();

	}

	/**
	 * Builds its message as the first success string, then ImApp.ClazzId, then the second success
	 * string.
	 */
	public void dialogSubmitShow() {

		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
				.getInstance(this);

		effect = Effectstype.Slidetop;
		String id = ImApp.ClazzId;
		String str1 = getResources().getString(
				R.string.create_class_produce_success1);
		String str2 = getResources().getString(
				R.string.create_class_produce_success2);
		String str = str1 + id + str2;
		dialogBuilder
				.withTitle(
						getResources().getString(
								R.string.create_class_produce_success_title))
				.withTitleColor("#ff7f7f7f")
				.withDividerColor("#11000000")
				.withMessage(str)
				.withMessageColor("#cc0099cc")
				.withButtonDrawable(R.color.holo_blue_dark)
				.withDialogColor("#FFFFFFFF")
				.withIcon(
						getResources().getDrawable(
								R.drawable.icon_setting_about))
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
	 * Confirming leaves demo mode by restoring the backed-up uid and token, then routes by account
	 * state. With no school name it opens ServiceRequestClassActivity. If no class has been
	 * created it opens ServiceRequestClassProduceActivity. Otherwise it opens
	 * SchoolClassListActivity. Each route uses NEW_TASK and CLEAR_TOP flags and then finishes this
	 * screen.
	 */
	public void dialogDemoShow(View v) {

		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
				.getInstance(this);

		effect = Effectstype.Slidetop;

		dialogBuilder
				.withTitle(getResources().getString(R.string.demo_tip_title))
				.withTitleColor("#ff7f7f7f")
				.withDividerColor("#11000000")
				.withMessage(
						getResources()
								.getString(R.string.demo_tip_content1))
				.withMessageColor("#cc0099cc")
				.withButtonDrawable(R.color.holo_blue_dark)
				.withDialogColor("#FFFFFFFF")
				.withIcon(
						getResources().getDrawable(
								R.drawable.icon_setting_about))
				.isCancelable(true)
				.withDuration(700)
				.withEffect(effect)

				.withButton1Text(getResources().getString(R.string.demo_tip_cancel))
				.withButton2Text(getResources().getString(R.string.demo_tip_ok))
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ImApp.isdemo = false;

						ImApp.uid = ImApp.uid_bak;
						ImApp.token = ImApp.token_bak;

						ImApp.TeacherManagerType = "teach_manager";
						if (ImApp.getInstance().getSchoolName().isEmpty()) {
							Intent intent = new Intent(
									ClassChangeActivity.this,
									ServiceRequestClassActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);// 跳转到相应的Activity进行展示
							overridePendingTransition(
									R.anim.slide_in_from_right,
									R.anim.slide_out_to_left);

						} else if (!ImApp.isclass_created) {
							// Selections are cleared so the class-creation screen starts with
							// empty fields.
							ImApp.Subject_select = "";
							ImApp.Book_subject = null;
							ImApp.Lever_select = "";
							ImApp.Lever_id_select = "";
							ImApp.Ver_select = "";
							ImApp.BookClass_select = "";

							Intent intent = new Intent(
									ClassChangeActivity.this,
									ServiceRequestClassProduceActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);// 跳转到相应的Activity进行展示
							overridePendingTransition(
									R.anim.slide_in_from_right,
									R.anim.slide_out_to_left);

						} else {

							Intent intent_school_class = new Intent(
									ClassChangeActivity.this,
									SchoolClassListActivity.class);
							intent_school_class.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent_school_class.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent_school_class);

						}

						dialogBuilder.dismiss();

						finish();

					}
				}).show();

	}

	@Override
	public void onErrorResponse(VolleyError error) {

	}

	@Override
	public void onRequestFinished() {
		// Reached after both change and delete requests; the static flag tells another screen to
		// reload its class data.
		ImApp.isclass_needrefresh = true;
		finish();
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
	}

}
