/*
 * Collects sign-up input in a dialog fragment, checks it locally, and then submits either a mobile
 * or an email registration. onCreate copies type, phonenum and code from the hosting
 * RegisterActivity, and onCreateView uses type to hide either the email field or the nickname
 * field. A click on the register button runs Register only while the network is connected.
 * Register validates the input, shows the shared mProgressDialog, then branches on type. A type of
 * "code" goes through FennotroRequest.requestRegistFromMobile with this fragment as listener; any
 * other type goes through requestRegist's Volley POST, whose parsed result code reaches
 * RegisterFinish. The completion paths dismiss mProgressDialog and check isAdded before using the
 * activity or the fragment manager.
 */
package com.fennotro.chat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennotro.app.im.app.MobileRegistFinishActivity;
import com.fennotro.app.im.util.MD5Util;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.utils.CommonUtils;
import com.fennotro.data.request.FennotroJsonObjectRequest;
import com.fennotro.data.request.FennotroRequest;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mobile request reports back through the two listener methods, onRequestFinished for success
 * and onErrorResponse for failure; the email request also routes its errors to onErrorResponse.
 */
public class RegistrationFragment extends  DialogFragment implements FennotroRequest.RequestFinishListener {	
	private static final String TAG = "RegistrationFragment";
	/**
	 * mEmail is set only by RegisterEmail, and RegisterFinish copies it to ImApp.email when the
	 * server answers with code 1.
	 */
	private String mEmail, mCode;
	/**
	 * Holds the result of MD5Util.MD5 applied to the trimmed password; this value, not the typed
	 * text, is what both registration paths send.
	 */
	private String mPassword;

	private TextView mLanding_disclaimer;
	private TextView mLanding_email;
	private TextView mLanding_nickname;
	private TextView mLanding_password;
	private TextView mInvite_code;
	private CheckBox mLanding_showpassword;

	private Button mLanding_register_button;
	/**
	 * Stays null until a Register call passes validation, which is why every callback checks it
	 * for null before dismissing it.
	 */
	public ProgressDialog mProgressDialog;
	
	/**
	 * "code" selects the mobile path and "email" the email path; onCreate overwrites this default
	 * with the host activity's value.
	 */
	public String type="email";
	public String phonenum="";
	public String code ="";

    private boolean  progressShow = false;
	
    
    public static RegistrationFragment newInstance() {
    	return new RegistrationFragment();
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the host to be a RegisterActivity. Because onCreate runs before
		// onCreateView, type is already set when the view visibility is decided.
		type = ((RegisterActivity)getActivity()).type;
		phonenum = ((RegisterActivity)getActivity()).phonenum;
		code = ((RegisterActivity)getActivity()).code;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.landing_registration_fragment,
				container, false);
		
	
		mLanding_email = (TextView) v.findViewById(R.id.landing_email);
		// Only "code" hides the email field and only "email" hides the nickname field, so any
		// other type leaves both visible, while Register still validates the email for every type
		// except "code".
		if(type.equals("code")){
			mLanding_email.setVisibility(View.GONE);
		}
		mLanding_nickname = (TextView) v.findViewById(R.id.landing_username);
		if(type.equals("email")){
			mLanding_nickname.setVisibility(View.GONE);
		}	
		mLanding_password = (TextView) v.findViewById(R.id.landing_password);
		mLanding_showpassword = (CheckBox) v
				.findViewById(R.id.landing_show_password);
		mInvite_code = (TextView) v.findViewById(R.id.invite_code);
		mLanding_disclaimer = (TextView) v
				.findViewById(R.id.landing_disclaimer);
		mLanding_register_button = (Button) v
				.findViewById(R.id.landing_register_button);
		
		mLanding_register_button.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// When offline, a toast is shown and Register is skipped, so no progress dialog is
				// created.
				if(!CommonUtils.isNetWorkConnected(getActivity())){
					Toast.makeText(getActivity(), R.string.network_isnot_available,Toast.LENGTH_SHORT).show();
				}else{
					Register();
				}
			}
			
		});
		mLanding_showpassword
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							mLanding_password
									.setInputType(InputType.TYPE_CLASS_TEXT
											| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
						} else {
							mLanding_password
									.setInputType(InputType.TYPE_CLASS_TEXT
											| InputType.TYPE_TEXT_VARIATION_PASSWORD);
						}
					}
				});
		return v;
	}

	/**
	 * Formats the disclaimer string with an opening anchor tag and a closing tag as its two
	 * arguments, so the resource must wrap its link text in two string placeholders.
	 * LinkMovementMethod is what makes the resulting link clickable.
	 */
	public void setDisclaimer() {
		String str = getActivity().getResources().getString(
				R.string.registration_disclaimer);
		String linkstr = String.format(str,
				"<a href=\"http://www.app.example/docs.html?id=16869\">", "</a>");
		mLanding_disclaimer.setMovementMethod(LinkMovementMethod.getInstance());
		mLanding_disclaimer.setText(Html.fromHtml(linkstr));
		mLanding_disclaimer.setLinkTextColor(getResources().getColor(
				R.color.actionbar_bg_green));			
	}
	
	public void Register(){
		
		String password = mLanding_password.getText().toString().trim();
		// The check runs on the trimmed text and the range is inclusive: "12345" (5) is rejected,
		// 6 to 16 characters pass, and 17 characters are rejected.
		if(password.length()<6||password.length()>16){
			showMessageDialog(R.string.create_account,R.string.invalid_password_length);
			return;
		}
		// A password made only of digits must have at least 9 of them: "12345678" is rejected,
		// "123456789" passes, and "abc123" passes because it contains letters.
		boolean isNumber=TextUtils.isDigitsOnly(password);
		if(password.length() < 9 && isNumber){
			showMessageDialog(R.string.create_account,R.string.mobile_regist_password_tip);
			return;
		}
		
		if(type.equals("code"))
		{
			String nickname = mLanding_nickname.getText().toString().trim();
			if(TextUtils.isEmpty(nickname)){
				showMessageDialog(R.string.create_account,R.string.invalid_nickname);
				return;
			}
			
		} else {
			String email = mLanding_email.getText().toString().trim();
			Pattern pattern = Pattern
					.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
			Matcher matcher = pattern.matcher(email);		

			if (!matcher.matches()) {
				showMessageDialog(R.string.sign_in, R.string.invalid_email_format);
				return;
			}	
		}
		
		 Context context =getActivity();
		 // The dialog is shown only after validation has passed, so the early returns above have
		 // nothing to dismiss. The arguments make it indeterminate and cancelable.
		 mProgressDialog = ProgressDialog.show(context, null, null, true, true);
		 
		 // Touching outside the dialog does not cancel it, but the back key still does because the
		 // dialog was created cancelable.
		 mProgressDialog.setCanceledOnTouchOutside(false);
		 mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
				    progressShow = false;
				}
			});
		 mProgressDialog.setMessage(getResources().getString(R.string.registing));
		
		if(type.equals("code")){
			RegisterMobile();
		} else{
			RegisterEmail();
		}
	}
	
	public void RegisterMobile(){
		String nickname = mLanding_nickname.getText().toString().trim();
		String password = mLanding_password.getText().toString().trim();
		// phonenum and code come from RegisterActivity rather than from this form.
		mPassword = MD5Util.MD5(password);
		String invitation_code =  mInvite_code.getText().toString().trim();
		 FennotroRequest.requestRegistFromMobile(invitation_code,phonenum, code,  nickname, mPassword, this);
	}
	
	public void RegisterEmail(){
		String email = mLanding_email.getText().toString().trim();
		String password = mLanding_password.getText().toString().trim();
		String invitation_code =  mInvite_code.getText().toString().trim();
		mPassword = MD5Util.MD5(password);
		mEmail = email;
		// The form has a single password field, so the same hash is passed as both password and
		// confirm_password.
		requestRegist(invitation_code,mEmail, mPassword, mPassword);
	}
	
	/**
	 * Code 1 stores the email, shows a toast on the application context and finishes the host
	 * activity if the fragment is still attached. Codes -4 to -7 each map to a message dialog. Any
	 * other code, including the -1 default set in onResponse, produces no visible feedback.
	 */
	public void RegisterFinish(int code) {
		if (code == 1) {			
			ImApp.email = mEmail;
			Toast.makeText(ImApp.applicationContext, R.string.regist_success, Toast.LENGTH_LONG).show();
			if (isAdded()) {
				getActivity().finish();
			}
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
		// Network callbacks can arrive after the fragment has detached, and at that point its
		// fragment manager must not be used.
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
		// The language code is taken from the current locale, for example "en".
		String lang = getResources().getConfiguration().locale.getLanguage();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("email", email);
		params.put("password", password);
		params.put("confirm_password", confirm_password);
		params.put("seccodeverify", "v3");
		params.put("lang", lang);
		params.put("openid", ImApp.sMacAddress);
		params.put("name",Build.MODEL);
		params.put("invitation_code",invite_code);

		FennotroJsonObjectRequest request = new FennotroJsonObjectRequest(
				Request.Method.POST, "http://i.app.example/users/regist.json", params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// -1 is the value RegisterFinish receives when the "code" key cannot be read as a
				// string.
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
				// Delegates to onErrorResponse to dismiss the dialog, then shows the failure toast
				// on the application context so it does not depend on the fragment being attached.
				RegistrationFragment.this.onErrorResponse(error);
				Toast.makeText(ImApp.applicationContext, R.string.regist_fail, Toast.LENGTH_SHORT).show();
			}});
		// Sets a 3000 ms timeout with one retry and a backoff multiplier of 1.0, so the retry also
		// waits 3000 ms, for up to about 6 seconds in total.
		request.setRetryPolicy(new DefaultRetryPolicy(
				3000, 1, 1.0f));
		// Disables the cache so that each submission reaches the server instead of replaying an
		// earlier response.
		request.setShouldCache(false);
		ImApp.mRequestQueue.add(request);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// This method is shared by the mobile request listener and the Volley error callback in
		// requestRegist.
		if(mProgressDialog!=null){
			mProgressDialog.dismiss();
		}
		
	}

	/**
	 * Called when the mobile registration succeeds. It dismisses the dialog first so the dialog
	 * does not outlive the host, then opens MobileRegistFinishActivity with the phone number and
	 * finishes the current activity.
	 */
	@Override
	public void onRequestFinished() {
		
		// result success
		if(mProgressDialog!=null){
			mProgressDialog.dismiss();
		}
		if (!isAdded()) {
			return;
		}
	
		Intent intent = new Intent(getActivity(), MobileRegistFinishActivity.class);
		intent.putExtra("phonenum",phonenum);
		startActivity(intent);
		getActivity().finish();
	}
}
