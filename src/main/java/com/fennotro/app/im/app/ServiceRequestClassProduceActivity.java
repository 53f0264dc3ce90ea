/*
 * Lets a user pick a subject, level, class and textbook version and then asks the server to create
 * a class. Field values are not typed in: each field is made non-focusable and its click opens a
 * picker activity, and the chosen values live in static ImApp fields that onCreate and onResume
 * copy into the fields. Submitting checks the four fields, shows a progress dialog and calls
 * FennotroRequest.requestCreateClazz with this activity as the listener. onRequestFinished or
 * onErrorResponse then hides the progress dialog, and on success a dialog offers to open the class
 * list. A demo account gets a dialog that leaves demo mode instead of submitting.
 */
package com.fennotro.app.im.app;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.request.FennotroRequest;

public class ServiceRequestClassProduceActivity extends BaseActionBarActivity
		implements FennotroRequest.RequestFinishListener, View.OnClickListener {
	public static final int REQUEST_CODE = 9162;
	private EditText mName;
	private EditText mLever;
	private EditText mClass;
	private EditText mVer;
	private TextView mlable_name;
	private Button mButton;
	/**
	 * Reassigned to Slidetop by each dialog method before its builder uses it.
	 */
	private Effectstype effect;
	/**
	 * Created lazily by showProgressDialog on first use and reused after that.
	 */
	public ProgressDialog mProgressDialog;
	/**
	 * True while the progress dialog is taken to be on screen. hideProgressDialog dismisses only
	 * when it is set, and the cancel listener clears it when the user backs out of the dialog.
	 */
	private boolean progressShow = false;
	/**
	 * Set to 2 when a submission starts; nothing else in this class reads it.
	 */
	public int mark = 0;
	/**
	 * Guards against duplicate submissions. It is set before validation and cleared when
	 * validation fails, when no request can be sent, or when the request finishes or fails.
	 */
	private boolean issubmit = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setFocusable(false) on each field below stops the keyboard from opening, so a tap only
		// reaches onClick and starts that field's picker.
		setContentView(R.layout.activity_create_class_produce_edit);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mButton = (Button) findViewById(R.id.submit_button);
		mButton.setOnClickListener(this);

		mlable_name = (TextView) findViewById(R.id.lable_name);
		mName = (EditText) findViewById(R.id.name_edit);
		mName.setOnClickListener(this);
		mName.setFocusable(false);

		// A non-empty subject already chosen hides both the name field and its label. An empty
		// string shows them, and a null value leaves the layout's own visibility alone.
		if (ImApp.Subject_select != null) {
			if (!ImApp.Subject_select.isEmpty()) {
				mName.setText(ImApp.Subject_select);
				mName.setEnabled(false);
				mName.setVisibility(View.GONE);
				mlable_name.setVisibility(View.GONE);
			} else {
				mName.setVisibility(View.VISIBLE);
				mlable_name.setVisibility(View.VISIBLE);
			}
		}

		mLever = (EditText) findViewById(R.id.lever_edit);
		mLever.setOnClickListener(this);
		mLever.setFocusable(false);
		mClass = (EditText) findViewById(R.id.class_edit);
		mClass.setOnClickListener(this);
		mClass.setFocusable(false);
		mVer = (EditText) findViewById(R.id.ver_edit);
		mVer.setOnClickListener(this);
		mVer.setFocusable(false);

		// The null checks leave the layout's text in place for any selection that has not been
		// made yet.
		if (ImApp.Subject_select != null)
			mName.setText(ImApp.Subject_select);
		if (ImApp.Lever_select != null)
			mLever.setText(ImApp.Lever_select);
		if (ImApp.Ver_select != null)
			mVer.setText(ImApp.Ver_select);

		// Records in shared state which screen opened the subject flow.
		ImApp.StartSubjectActivity = "ServiceRequestClassProduceActivity";
	}

	@Override
	public void onResume() {
		// Re-reads the shared selections each time the activity returns to the front, so a value
		// picked in another activity appears in the field. Unlike onCreate it also fills the class
		// field.
		super.onResume();

		if (ImApp.Subject_select != null)
			mName.setText(ImApp.Subject_select);
		if (ImApp.Lever_select != null)
			mLever.setText(ImApp.Lever_select);
		if (ImApp.Ver_select != null)
			mVer.setText(ImApp.Ver_select);
		if (ImApp.BookClass_select != null)
			mClass.setText(ImApp.BookClass_select);
	}

	/**
	 * Checks the fields in order and toasts the same message for the first empty one. For example,
	 * with a name but no level it returns false after the level check and never looks at the class
	 * or version.
	 */
	public boolean checkInput() {
		boolean result = false;

		if (mName.getText().length() == 0) {
			Toast.makeText(this,
					getString(R.string.modify_bankinfo_empty),
					Toast.LENGTH_LONG).show();
			return result;
		}

		if (mLever.getText().length() == 0) {
			Toast.makeText(this,
					getString(R.string.modify_bankinfo_empty),
					Toast.LENGTH_LONG).show();
			return result;
		}
		if (mClass.getText().length() == 0) {
			Toast.makeText(this,
					getString(R.string.modify_bankinfo_empty),
					Toast.LENGTH_LONG).show();
			return result;
		}
		if (mVer.getText().length() == 0) {
			Toast.makeText(this,
					getString(R.string.modify_bankinfo_empty),
					Toast.LENGTH_LONG).show();
			return result;
		}

		result = true;
		return result;
	}

	public void dialogTipShow(View v) {
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
				.getInstance(this);

		effect = Effectstype.Slidetop;

		dialogBuilder
				.withTitle(getResources().getString(R.string.hint))
				.withTitleColor("#ff7f7f7f")
				.withDividerColor("#11000000")
				.withMessage(
						getResources().getString(
								R.string.create_class_produce_desc1))
				.withMessageColor("#cc0099cc").withButtonDrawable(
						R.color.holo_blue_dark).withDialogColor("#FFFFFFFF")
				.withIcon(
						getResources().getDrawable(
								R.drawable.icon_setting_about)).isCancelable(
						true).withDuration(700).withEffect(effect)
				.withButton1Text(
						getResources().getString(
								R.string.create_class_produce_cancel)).withButton2Text(
						getResources().getString(
								R.string.create_class_produce_ok))
				.setCustomView(R.layout.custom_view_class, v.getContext())
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						dialogBuilder.dismiss();
					}
				}).setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// An empty id is sent when no entry in ImApp.mSubject has a name equal to
						// the chosen subject's tag_name.
						String Subject_id_select = "";
						if (ImApp.mSubject != null) {
							for (int i = 0; i < ImApp.mSubject.size(); i++) {
								if (ImApp.mSubject.get(i).name
										.equals(ImApp.Book_subject.tag_name)) {
									Subject_id_select = ImApp.mSubject.get(i).id;
									break;
								}
							}

							// Joins a leading 0 with the subject, version and level ids. For
							// example, ids 12, 3 and 7 give "0,12,3,7".
							String stags = "0," + ImApp.Book_subject.id + ","
									+ ImApp.Ver_id_select + ","
									+ ImApp.Book_lever_id_select;
							FennotroRequest.requestCreateClazz(ImApp.uid,
									ImApp.token, stags, Subject_id_select,
									ImApp.Lever_id_select, mClass.getText()
											.toString(), ImApp.Lever_select,
									ServiceRequestClassProduceActivity.this);
						}

						dialogBuilder.dismiss();
					}

				}).show();
	}

	/**
	 * The success message wraps the id in ImApp.ClazzId between two string resources. With an id
	 * of 501 it reads s1 + "501" + s2.
	 */
	public void dialogSubmitShow() {
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
				.getInstance(this);

		effect = Effectstype.Slidetop;
		String s1 = getResources().getString(
				R.string.create_class_produce_success1);
		String s2 = getResources().getString(
				R.string.create_class_produce_success2);
		String s = s1 + ImApp.ClazzId + s2;
		dialogBuilder
				.withTitle(
						getResources().getString(
								R.string.create_class_produce_success_title))
				.withTitleColor("#ff7f7f7f")
				.withDividerColor("#11000000")
				.withMessage(s)
				.withMessageColor("#cc0099cc").withButtonDrawable(
						R.color.holo_blue_dark).withDialogColor("#FFFFFFFF")
				.withIcon(
						getResources().getDrawable(
								R.drawable.icon_setting_about)).isCancelable(
						true).withDuration(700).withEffect(effect).withButton2Text(
						getResources().getString(
								R.string.create_class_produce_success_ok))
				.removeCustomView().setButton2Click(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Marks that a class now exists, which the demo dialog's branch
								// reads, and then replaces this screen with the class list.
								ImApp.isclass_created = true;
								Intent intent_school_class = new Intent(
										ServiceRequestClassProduceActivity.this,
										SchoolClassListActivity.class);
								startActivity(intent_school_class);
								overridePendingTransition(
										R.anim.slide_in_from_right,
										R.anim.slide_out_to_left);
								ServiceRequestClassProduceActivity.this
										.finish();
								dialogBuilder.dismiss();

							}

						}).show();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		int id = v.getId();
		// Every click clears this shared flag, whichever field was tapped.
		ImApp.isChangeClass = false;

		switch (id) {
		case R.id.name_edit:

			// The subject picker opens only after a level id has been chosen.
			if (ImApp.Lever_id_select.isEmpty()) {
				Toast.makeText(ServiceRequestClassProduceActivity.this,
						getString(R.string.lever_select_title_tip),
						Toast.LENGTH_LONG).show();
			} else {
				Intent intent_subject = new Intent(this,
						BookSubjectListActivity.class);
				startActivity(intent_subject);
				overridePendingTransition(
						R.anim.slide_in_from_right,
						R.anim.slide_out_to_left);
			}

			break;

		case R.id.lever_edit:
			ImApp.isChangeClass = false;

			Intent intent_lever = new Intent(this,
					BookLeverListActivity.class);
			startActivity(intent_lever);
			overridePendingTransition(
					R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);
			// Opening the level picker drops any version already chosen, both on screen and in
			// shared state, so a version has to be picked again after the level.
			mVer.setText("");
			ImApp.Ver_select = "";
			break;

		case R.id.class_edit:

			Intent intent_class = new Intent(this,
					BookClassListActivity.class);
			startActivity(intent_class);
			overridePendingTransition(
					R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);
			// Cleared as the class picker is launched. If no class is chosen, onResume then writes
			// an empty string into the class field.
			ImApp.BookClass_select = "";

			break;

		case R.id.ver_edit:
			if (ImApp.Lever_id_select.isEmpty()) {
				Toast.makeText(ServiceRequestClassProduceActivity.this,
						getString(R.string.lever_select_title_tip),
						Toast.LENGTH_LONG).show();
			} else {
				// Looks up the subject object by the chosen subject's name. It is stored in
				// ImApp.Book_subject because the submit path reads its id and tag_name to build
				// the request.
				ImApp.Book_subject = ImApp.BookSubject_Map.get(ImApp.Subject_select);
				if (ImApp.Book_subject == null) {
					Toast.makeText(ServiceRequestClassProduceActivity.this,
							getString(R.string.lever_select_title_tip1),
							Toast.LENGTH_LONG).show();
					// With no matching subject, the level is cleared as well, so the user starts
					// again from the level picker.
					mLever.setText("");
					ImApp.Lever_select = "";
				} else {
					intent = new Intent(this, BookVerListActivity.class);
					startActivity(intent);

					overridePendingTransition(
							R.anim.slide_in_from_right,
							R.anim.slide_out_to_left);
				}
			}

			break;
		case R.id.submit_button:

			// The demo account never sends a request and is offered the demo dialog instead.
			if (ImApp.uid.equals(ImApp.demo_userid)) {
				dialogDemoShow(null);
			} else {

				if (!issubmit) {
					issubmit = true;
					// The progress dialog is shown before the request. Each exit path below, and
					// both listener callbacks, must hide it and clear issubmit, or the button
					// stays blocked.
					if (checkInput()) {
						showProgressDialog();
						mark = 2;
						String Subject_id_select = "";
						// Without a subject list no request is sent, so the progress dialog is
						// closed straight away.
						if (ImApp.mSubject != null) {
							for (int i = 0; i < ImApp.mSubject.size(); i++) {
								if (ImApp.mSubject.get(i).name
										.equals(ImApp.Book_subject.tag_name)) {
									Subject_id_select = ImApp.mSubject.get(i).id;
									break;
								}
							}

							String stags = "0," + ImApp.Book_subject.id + ","
									+ ImApp.Ver_id_select + ","
									+ ImApp.Book_lever_id_select;
							FennotroRequest.requestCreateClazz(ImApp.uid,
									ImApp.token, stags, Subject_id_select,
									ImApp.Lever_id_select, mClass.getText()
											.toString(), ImApp.Lever_select,
									ServiceRequestClassProduceActivity.this);
						} else {
							hideProgressDialog();
							issubmit = false;
						}
					} else {
						// allow another attempt once the missing fields are filled in
						issubmit = false;
					}

				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A failed request only closes the progress dialog and re-enables submitting; the form
		// keeps its values for a retry.
		hideProgressDialog();
		issubmit = false;
	}

	@Override
	public void onRequestFinished() {
		hideProgressDialog();
		// Flags the class list for a reload before the success dialog offers to open it.
		ImApp.isclass_needrefresh = true;
		dialogSubmitShow();
		issubmit = false;
	}

	@Override
	public void onBackPressed() {
		// Closes the screen with a reverse slide, mirroring the forward animation used when
		// pickers are opened.
		finish();
		overridePendingTransition(R.anim.slide_in_from_left,
				R.anim.slide_out_to_right);
	}

	public void showProgressDialog() {
		if (mProgressDialog == null) {

			// The last argument makes the dialog cancelable by the back key, while the line after
			// it blocks dismissal by an outside touch. Cancelling does not stop the request, so
			// its callback still runs.
			mProgressDialog = ProgressDialog.show(
					this,
					null,
					getResources().getString(
							R.string.weitmoment), true, true);

		} else {
			mProgressDialog.show();
		}
		progressShow = true;
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				progressShow = false;
			}

		});
	}

	public void hideProgressDialog() {
		// Both conditions stop a second dismiss, for example when the user has already cancelled
		// the dialog and the request then finishes.
		if (null != mProgressDialog && progressShow) {
			progressShow = false;
			mProgressDialog.dismiss();
		}
	}

	public void dialogDemoShow(View v) {
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
				.getInstance(this);

		effect = Effectstype.Slidetop;

		dialogBuilder
				.withTitle(getResources().getString(R.string.demo_tip_title))
				.withTitleColor("#ff7f7f7f")
				.withDividerColor("#11000000")
				.withMessage(
						getResources().getString(R.string.demo_tip_content1))
				.withMessageColor("#cc0099cc").withButtonDrawable(
						R.color.holo_blue_dark).withDialogColor("#FFFFFFFF")
				.withIcon(
						getResources().getDrawable(
								R.drawable.icon_setting_about)).isCancelable(
						true).withDuration(700).withEffect(effect)
				.withButton1Text(
						getResources().getString(R.string.demo_tip_cancel))
				.withButton2Text(
						getResources().getString(R.string.demo_tip_ok))
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				})
				.setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Leaving demo mode restores the uid and token saved in the backup fields
						// and sets the manager type before choosing where to go.
						ImApp.isdemo = false;
						ImApp.uid = ImApp.uid_bak;
						ImApp.token = ImApp.token_bak;
						ImApp.TeacherManagerType = "teach_manager";

						// Without a school name the user is sent to ServiceRequestClassActivity.
						// Otherwise the target depends on whether a class has been created yet.
						if (ImApp.getInstance().getSchoolName().isEmpty()) {
							Intent intent;

							intent = new Intent(
									ServiceRequestClassProduceActivity.this,
									ServiceRequestClassActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);

							overridePendingTransition(
									R.anim.slide_in_from_right,
									R.anim.slide_out_to_left);
						} else {
							// When no class exists yet, every selection is reset and this same
							// screen is restarted with CLEAR_TOP, so the real account starts from
							// an empty form.
							if (ImApp.isclass_created == false) {
								ImApp.Subject_select = "";
								ImApp.Book_subject = null;
								ImApp.Lever_select = "";
								ImApp.Lever_id_select = "";
								ImApp.Ver_select = "";
								ImApp.BookClass_select = "";

								Intent intent_request_class_produce = new Intent(
										ServiceRequestClassProduceActivity.this,
										ServiceRequestClassProduceActivity.class);
								intent_request_class_produce
										.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent_request_class_produce
										.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent_request_class_produce);
								overridePendingTransition(
										R.anim.slide_in_from_right,
										R.anim.slide_out_to_left);
							} else {
								Intent intent_school_class = new Intent(
										ServiceRequestClassProduceActivity.this,
										SchoolClassListActivity.class);
								intent_school_class
										.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent_school_class
										.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

								startActivity(intent_school_class);
							}
						}

						dialogBuilder.dismiss();
						// Each branch ends by closing the dialog and this activity, so only the
						// newly started screen remains.
						finish();
					}
				}).show();
	}

}
