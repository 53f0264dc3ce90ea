/*
 * Collects profile edits on one form and sends them in one request. Nickname and birthday are
 * prefilled from ImApp.userInfo. The city comes back from CitySelectActivity through
 * onActivityResult, the birthday comes from a date dialog, and the radio group listener writes the
 * sex code into mSex_str. Submitting runs checkInput and then a confirmation dialog, whose confirm
 * button passes the field values to FennotroRequest with this activity as listener, so the outcome
 * arrives through onRequestFinished or onErrorResponse.
 */
package com.fennotro.app.im.app;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.UserInfo;
import com.fennotro.data.request.FennotroRequest;
import com.mrwujay.cascade.activity.CitySelectActivity;

import java.util.Calendar;

/**
 * Edits the signed-in user's nickname, sex, birthday and city. It submits them after a
 * confirmation dialog and closes when the server reports success.
 */
public class MyInfoEditActivity extends BaseActionBarActivity implements
		  View.OnClickListener,FennotroRequest.RequestFinishListener {

	/**
	 * Request code passed when the city field starts CitySelectActivity.
	 */
	public static final int REQUEST_CODE = 9162;
	private Button mButton;
	private EditText mNick,mCity,mBirthday;
	private RadioGroup sex = null;
	private RadioButton male = null;
	private RadioButton female = null;
	private DatePickerDialog dialog;
	/**
	 * Sex code sent with the request, "0" for male and "1" for female, set only by
	 * OnCheckedChangeListenerImp; it stays null until a button is checked.
	 */
	private String mSex_str;
	private Effectstype effect;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_info_edit_fragment);
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		mButton = (Button) findViewById(R.id.submit_button);
		mButton.setOnClickListener(this);
		mNick = (EditText) findViewById(R.id.nick_edit);
		//实例化控件  
	        sex = (RadioGroup) super.findViewById(R.id.sex);  
	        this.male = (RadioButton) super.findViewById(R.id.male);  
	        this.female = (RadioButton) super.findViewById(R.id.female);  
	        //为rg加入新的监听  
	        sex.setOnCheckedChangeListener(new OnCheckedChangeListenerImp()); 

		mBirthday = (EditText) findViewById(R.id.age_edit);
		mCity = (EditText) findViewById(R.id.city_edit);
		mCity.setOnClickListener(this);
		// City and birthday never take focus, so a tap reaches onClick and opens a picker instead
		// of the keyboard.
		mCity.setFocusable(false);
		mBirthday.setOnClickListener(this);
		mBirthday.setFocusable(false);
		// Prefill runs only after the views are bound, because filldata writes into mNick and
		// mBirthday.
		filldata();
		DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker datePicker, int year, int month,
					int dayOfMonth) {
				// The picker's month is zero-based, so one is added, and no zero padding is
				// applied; a month index of 2 and day 5 gives text ending in "-3-5".
				mBirthday.setText(year+"-"+(month+1)+"-"+dayOfMonth);
			}
		};
		// The dialog is built once and opens on the current date; later taps on the birthday field
		// reuse this instance.
		Calendar calendar = Calendar.getInstance();
		dialog = new DatePickerDialog(this, dateListener,
				calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DATE));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_button:
			// The confirmation dialog appears only when nickname, birthday and city are all
			// non-empty.
			if (checkInput()){
			dialogTipShow(v);
			}
			break;
		case R.id.city_edit:
			Intent intent_city = new Intent(MyInfoEditActivity.this, CitySelectActivity.class);
			startActivityForResult(intent_city, REQUEST_CODE);
			break;
		case R.id.age_edit:
			dialog.show();
			break;
		
		default:
			break;
		}
		
	}
	private class OnCheckedChangeListenerImp implements  
	    RadioGroup.OnCheckedChangeListener { 
	@Override  
	public void onCheckedChanged(RadioGroup rg, int checkedId) {  
	if (male.getId() == checkedId) {  
	     mSex_str = "0";  
	  } else if (female.getId() == checkedId) {  
	     mSex_str = "1";  
	  }

	} 
	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		switch (resultCode) {
		// The request code is not checked, and the "result" extra holds the city text.
		case RESULT_OK:
			String result_data = result.getExtras().getString("result");
			mCity.setText(result_data);
			break;
		default:
			break;
		}
	}

	/**
	 * Fields are checked in the order nickname, birthday, city. The first empty one shows the
	 * shared toast and returns false, and true comes back only when none is empty.
	 */
	public boolean checkInput() {
		boolean ret = false;
		if (mNick.getText().length() == 0) {
			Toast.makeText(this, getString(R.string.modify_bankinfo_empty), Toast.LENGTH_LONG).show();
			return ret;
		} else if (mBirthday.getText().length() == 0) {
			Toast.makeText(this, getString(R.string.modify_bankinfo_empty), Toast.LENGTH_LONG).show();
			return ret;
		} else if (mCity.getText().length() == 0) {
			Toast.makeText(this, getString(R.string.modify_bankinfo_empty), Toast.LENGTH_LONG).show();
			return ret;
		}
		return true;
	}

	/**
	 * Copies userInfo.zhName and birthday into the form when ImApp.userInfo is set; any exception
	 * is swallowed and leaves the fields as they are.
	 */
	public void filldata() {
		UserInfo userInfo=ImApp.userInfo;
		if(userInfo!=null){
			try {
				mNick.setText(userInfo.zhName);
				mBirthday.setText(userInfo.birthday);
			} catch (Exception e) {
			}
			
		}
		
	}


	/**
	 * The first button only closes the dialog and the second sends the request; the view argument
	 * is not read.
	 */
	public void dialogTipShow(View v) {
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
				.getInstance(this);

		effect = Effectstype.Slidetop;

		dialogBuilder
				.withTitle(getResources().getString(R.string.userinfo_submit_tip))
				.withTitleColor("#ff7f7f7f")
				.withDividerColor("#11000000")
				.withButtonDrawable(R.color.holo_blue_dark)
				.withDialogColor("#FFFFFFFF")//使用此方式颜色只支持硬编码
				.withIcon(getResources().getDrawable(R.drawable.icon_setting_about))
				.isCancelable(true)
				.withDuration(700)
				.withEffect(effect)
				.withButton1Text(getResources().getString(R.string.bankinfo_back))
				.withButton2Text(getResources().getString(R.string.bankinfo_submit))
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				})
				.setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Values are read when confirm is pressed, not when the dialog opens.
						String nickname=mNick.getText().toString();
						String birthday=mBirthday.getText().toString();
						String address=mCity.getText().toString();
						// Uses the stored ImApp.uid and ImApp.token, and passes this activity as
						// listener so a success closes the screen.
						FennotroRequest.requestModifyUserInfo(ImApp.uid, ImApp.token, nickname, mSex_str, birthday, address, MyInfoEditActivity.this);
						dialogBuilder.dismiss();
					}
					})
				.show();

	}

	/**
	 * An error keeps the screen open; the request has already shown its message.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
	}
	@Override
	public void onRequestFinished() {
		finish();
	}
}
