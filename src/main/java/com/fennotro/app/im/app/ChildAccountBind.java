/*
 * Links a child account to the signed-in user. The screen collects the child's login name,
 * password and a relationship picked from a spinner, checks them locally, and sends a binding
 * request. The result comes back through the RequestFinishListener callbacks, which read it from
 * ImApp.children_new. A success code opens ChildListActivity and closes this screen; any other
 * code shows the server's message. Demo users get a dialog instead of a request.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.app.im.util.MD5Util;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.activity.RegisterActivity;
import com.fennotro.data.request.FennotroRequest;

public class ChildAccountBind extends BaseActionBarActivity implements
		FennotroRequest.RequestFinishListener {

	Button bindingButton;
	EditText binding_name;
	EditText binding_password;
	TextView iek_to;
	private Effectstype effect;

	int puid = 0;
	/**
	 * Starts as "zh" but onCreate replaces it with the device locale's language code, which is
	 * sent with the bind request.
	 */
	String lan_sort = "zh";
	/**
	 * Index of the last selected spinner entry, 0 (the first entry) until the user picks another;
	 * passed as the first argument of the bind request.
	 */
	private int role = 0;

	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this precedes
		// setContentView; the bind click shows and hides this indeterminate progress indicator.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.child_bind);
		// getLanguage gives a bare language code, for example "en" for an English locale, with no
		// country part.
		String locale = getResources().getConfiguration().locale.getLanguage();
		lan_sort = locale;

		bindingButton = (Button) findViewById(R.id.btnBind);
		binding_name = (EditText) findViewById(R.id.childemail);
		binding_password = (EditText) findViewById(R.id.childpassword);

		bindingButton.setOnClickListener(bindingClick);
		iek_to = (TextView)findViewById(R.id.iek);
		
		iek_to.setOnClickListener( new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				Intent intent_iek = new Intent(ChildAccountBind.this,
	                    GalleryFileIekActivity.class);
	            startActivity(intent_iek);// 跳转到相应的Activity进行展示

			}
		});

		getSupportActionBar().setTitle(R.string.child_bind);

		spinner = (Spinner) findViewById(R.id.spinner1);

		// The array position, not the label, becomes role, so reordering these entries changes the
		// value sent to the server.
		String[] arr = new String[] { "爸爸", "妈妈", "爷爷", "奶奶", "外公", "外婆" };
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item, arr);

		spinner.setAdapter(arrayAdapter);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				Spinner spinner = (Spinner) parent;
				role = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

	}

	public View.OnClickListener bindingClick = new View.OnClickListener() {
		public void onClick(View v) {

			if (ImApp.uid.equals(ImApp.demo_userid)) {
				dialogDemoShow(null);
			} else {
				// Progress is shown before validation, so every branch that rejects input below
				// must hide it again.
				setProgressBarIndeterminateVisibility(true);

				final String userName = binding_name.getText().toString();
				final String password = binding_password.getText().toString();

				// Checks run in order: empty name, empty password, then binding to oneself. Only
				// input that passes all three reaches the request.
				if (userName.equals("")) {
					Toast.makeText(ChildAccountBind.this,
							R.string.regist_email_hint, Toast.LENGTH_SHORT)
							.show();
					setProgressBarIndeterminateVisibility(false);
				} else if (password.equals("")) {
					String string = getResources().getString(
							R.string.regist_check_password);
					Toast.makeText(ChildAccountBind.this, string,
							Toast.LENGTH_SHORT).show();
					setProgressBarIndeterminateVisibility(false);
				} else if (ImApp.userInfo != null
						&& (ImApp.userInfo.email.equals(userName) || ImApp.userInfo.userId
								.equals(userName))) {
					Toast.makeText(ChildAccountBind.this, "不能关联自己",
							Toast.LENGTH_SHORT).show();
					setProgressBarIndeterminateVisibility(false);

				} else {
					// The password is sent as its MD5 hash. Progress stays visible until a
					// callback hides it.
					FennotroRequest.requestBindingChildNew(role, ImApp.uid,
							userName, MD5Util.MD5(password), 1, lan_sort,
							ChildAccountBind.this);
				}
			}
		}
	};

	/**
	 * A network error goes through onRequestFinished too, so progress is hidden and the outcome is
	 * read from ImApp.children_new.
	 */
	public void onErrorResponse(VolleyError error) {
		onRequestFinished();
	}

	@Override
	public void onRequestFinished() {
		setProgressBarIndeterminateVisibility(false);
		// Code 1 is treated as success; finish() removes this screen so Back from the child list
		// does not return here.
		if (ImApp.children_new.code == 1) {
			Intent b = new Intent(this, ChildListActivity.class);
			startActivity(b);
			finish();
		} else {
			Toast.makeText(this, ImApp.children_new.msg, Toast.LENGTH_SHORT).show();
		}

	}

	public void register(View view) {
		Intent intent = new Intent(this, RegisterActivity.class);
		startActivity(intent);
	}

	private Spinner spinner;

	/**
	 * The dialog's only button dismisses it and also closes this screen.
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
								.getString(R.string.demo_tip_content2))
				.withMessageColor("#cc0099cc")
				.withButtonDrawable(R.color.holo_blue_dark)
				.withDialogColor("#FFFFFFFF")
				.withIcon(
						getResources().getDrawable(
								R.drawable.icon_setting_about))
				.isCancelable(true)
				.withDuration(700)
				.withEffect(effect)
				.withButton2Text(
						getResources().getString(
								R.string.answer_request_know))
				.setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();

						ChildAccountBind.this.finish();

					}
				}).show();

	}
}
