/*
 * Registers a user by email from a dialog fragment and reports the server's result code through
 * alert dialogs. onCreateView binds the views and the register and show-password listeners.
 * Register shows mProgressDialog before it validates the email and password, so each early return
 * has to dismiss the dialog. On success it hashes the password and calls requestRegist, whose
 * Volley callbacks dismiss the same dialog and then call RegisterFinish or show a failure message.
 */
package com.fennotro.chat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennotro.app.im.util.MD5Util;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.request.FennotroJsonObjectRequest;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No listener interface is implemented; results are handled only by the anonymous Volley listeners
 * in requestRegist.
 */
public class RegistrationFragment_bak extends DialogFragment {
	private static final String TAG = "RegistrationFragment";
	/**
	 * mCode takes the text of the landing_username field and is passed as the first argument of
	 * requestRegist.
	 */
	private String mEmail, mCode;
	private String mPassword;

	private ImageView mLanding_background_1;
	private ImageView mLanding_background_2;
	private TextView mLanding_email;
	private ImageView mLanding_email_check;
	private ImageView mLanding_email_x;
	private TextView mLanding_code;
	private ImageView mLanding_code_check;
	private ImageView mLanding_code_x;
	private TextView mLanding_password;
	private ImageView mLanding_password_check;
	private ImageView mLanding_password_x;
	private CheckBox mLanding_showpassword;

	private TextView mLanding_email_popup;
	private TextView mLanding_code_popup;
	private TextView mLanding_password_popup;
	private TextView mLanding_disclaimer;
	
	private Button mLanding_register_button;
	private TextView mLanding_error;
	private TextView mLanding_try_again;
	
	/**
	 * Created at the start of each Register call; the response and error callbacks check it for
	 * null before dismissing it.
	 */
	public ProgressDialog mProgressDialog;
	

    
    public static RegistrationFragment_bak newInstance() {
    	return new RegistrationFragment_bak();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.landing_registration_fragment_bak,
				container, false);
		
		mLanding_background_1 = (ImageView) v
				.findViewById(R.id.landing_background_1);
		mLanding_background_2 = (ImageView) v
				.findViewById(R.id.landing_background_2);
		mLanding_email = (TextView) v.findViewById(R.id.landing_email);
		mLanding_email_check = (ImageView) v.findViewById(R.id.landing_email_check);
		mLanding_email_x = (ImageView) v.findViewById(R.id.landing_email_x);
		
		mLanding_code = (TextView) v.findViewById(R.id.landing_username);
		mLanding_code_check = (ImageView) v.findViewById(R.id.landing_username_check);
		mLanding_code_x = (ImageView) v.findViewById(R.id.landing_username_x);
		mLanding_password = (TextView) v.findViewById(R.id.landing_password);
		mLanding_password_check = (ImageView) v.findViewById(R.id.landing_password_check);
		mLanding_password_x = (ImageView) v.findViewById(R.id.landing_password_x);
		mLanding_showpassword = (CheckBox) v
				.findViewById(R.id.landing_show_password);
		mLanding_email_popup = (TextView) v.findViewById(R.id.email_popup);
		mLanding_code_popup = (TextView) v.findViewById(R.id.username_popup);
		mLanding_password_popup = (TextView) v.findViewById(R.id.password_popup);
		mLanding_disclaimer = (TextView) v.findViewById(R.id.landing_disclaimer);		
		// Must run after mLanding_disclaimer is assigned, because setDisclaimer dereferences that
		// field.
		setDisclaimer();
		mLanding_register_button = (Button) v
				.findViewById(R.id.landing_register_button);
		mLanding_error = (TextView) v.findViewById(R.id.landing_error);
		mLanding_try_again = (TextView) v.findViewById(R.id.landing_try_again);
		
		
		
		mLanding_register_button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// No network check is made here; Register runs on every click.
				Register();
			}
		});
		mLanding_showpassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked){
					mLanding_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}
				else{
					mLanding_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}
		});
		return v;
	}

	public void setDisclaimer(){
		String str = getActivity().getResources().getString(R.string.registration_disclaimer);
		String linkstr = String.format(str, "<a href=\"http://www.app.example/docs.html?id=16869\">","</a>");   
		mLanding_disclaimer.setMovementMethod(LinkMovementMethod.getInstance());
		mLanding_disclaimer.setText(Html.fromHtml(linkstr));
		mLanding_disclaimer.setLinkTextColor(getResources().getColor(R.color.actionbar_bg_green));
	}
	
	public void Register(){
		Context context =getActivity();
		
		// The dialog is shown before any validation, which is why each failed check below
		// dismisses it before showing its message.
		mProgressDialog = ProgressDialog.show(context, null, null, true, true);
		
		String email = mLanding_email.getText().toString().trim();
		String code =  mLanding_code.getText().toString().trim();
		String password = mLanding_password.getText().toString().trim();
		Pattern pattern = Pattern
				.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		Matcher matcher = pattern.matcher(email);		

		if (!matcher.matches()) {
			mProgressDialog.dismiss();
			showMessageDialog(R.string.sign_in, R.string.invalid_email_format);
			return;
		}
		// An empty password and a password shorter than 6 characters get different messages. This
		// path applies no upper length limit and no rule about digits.
		if (TextUtils.isEmpty(password)) {
			mProgressDialog.dismiss();
			showMessageDialog(R.string.create_account, R.string.invalid_password);
			return;
		}
		else if (password.length() < 6) {
			mProgressDialog.dismiss();
			showMessageDialog(R.string.create_account, R.string.invalid_password_length);
			return;
		}

		mCode = code;
		// Only the result of MD5Util.MD5 is kept in a field and sent, and it is passed twice as
		// both password and confirm_password.
		mPassword = MD5Util.MD5(password);
		mEmail = email;
		requestRegist(mCode, mEmail, mPassword, mPassword);

	}
	
    /**
     * On code 1 the email is stored and a success dialog is shown, but the activity stays open.
     * Codes -4 to -7 show their messages, and any other code, including -1, shows nothing.
     */
    public void RegisterFinish(int code) {
		if (code == 1) {			
			ImApp.email = mEmail;
			showMessageDialog(R.string.create_account,R.string.regist_success);
		} else if (code == -4) {		
			showMessageDialog(R.string.create_account,R.string.regist_code_4);
		} else if (code == -5) {
			showMessageDialog(R.string.create_account,R.string.regist_code_5);
		} else if (code == -6) {
			showMessageDialog(R.string.create_account,R.string.regist_code_6);
		} else if (code == -7) {
			showMessageDialog(R.string.create_account,R.string.regist_code_7);
		} 
	}
	
	public void showMessageDialog(int title, int message) {
		// Skips the dialog when the fragment is no longer attached, since a late network callback
		// would otherwise use a missing fragment manager.
		if (!isAdded()) {
			return;
		}
        LandingAlertDialogV4Fragment newFragment = LandingAlertDialogV4Fragment.newInstance(title,message);
        // Show the Alert dialog fragment
        newFragment.show(getFragmentManager(), "dialog");
    }
	
	public void requestRegist(final String invite_code,
			final String email, final String password,
			final String confirm_password) {
		String lang = getResources().getConfiguration().locale.getLanguage();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("email", email);
		params.put("password", password);
		params.put("confirm_password", confirm_password);
		params.put("seccodeverify", "v3");
		params.put("lang", lang);
		params.put("openid", ImApp.sMacAddress);
		params.put("name",Build.MODEL);

		FennotroJsonObjectRequest request = new FennotroJsonObjectRequest(
				Request.Method.POST, "http://i.app.example/users/regist.json", params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Stays -1 if the "code" key cannot be read as a string, and RegisterFinish then
				// shows nothing.
				int code = -1;
				if(mProgressDialog!=null){
					mProgressDialog.dismiss();
				}
				try {
					code = Integer.parseInt(response.getString("code"));
				} catch (JSONException err) {
					Log.e(TAG, "JSONException", err);
				}								
				RegisterFinish(code);
			}}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The failure is reported through an alert dialog, which the isAdded guard in
				// showMessageDialog suppresses once the fragment has detached.
				if(mProgressDialog!=null){
					mProgressDialog.dismiss();
				}
				showMessageDialog(R.string.create_account,R.string.regist_fail);
			}});
		// Sets a 3000 ms timeout with one retry at the same timeout, since the backoff multiplier
		// is 1.0.
		request.setRetryPolicy(new DefaultRetryPolicy(
				3000, 1, 1.0f));
		request.setShouldCache(false);
		ImApp.mRequestQueue.add(request);
	}
	
	
	
}
