/*
 * Signs a user in through two network steps: a POST to the login web service with the email and an
 * MD5 digest of the password, then a login to EMChatManager with credentials derived from the
 * reply. Sign-in starts either from the login button handler, which validates and hashes the typed
 * fields, or from onCreate, which replays the uid and password stored in ImApp when both are
 * present. A reply with a token is written into ImApp before signin runs. Once the chat login
 * succeeds, the friends list is requested with this activity as listener, and onRequestFinished
 * saves the contacts and opens the main screen.
 */
package com.fennotro.chat.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.util.HanziToPinyin;
import com.fennotro.app.im.app.GetPasswordMainActivity;
import com.fennotro.app.im.app.MainActivity;
import com.fennotro.app.im.app.MobileActivity;
import com.fennotro.app.im.util.MD5Util;
import com.fennotro.app.im.util.SystemUtils;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.bean.User;
import com.fennotro.chat.db.UserDao;
import com.fennotro.chat.utils.CommonUtils;
import com.fennotro.data.request.FennotroJsonObjectRequest;
import com.fennotro.data.request.FennotroRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆页面
 * 
 */
public class LoginActivity extends AppCompatActivity implements FennotroRequest.RequestFinishListener {

	private static final String TAG = LoginActivity.class.getSimpleName();
	
    /**
     * Keys of the login POST body; when the request comes from login(), the value sent under the
     * password key is the MD5 digest, not the typed text.
     */
    public static final String WS_LOGIN_PARAM_NAME = "email";
    public static final String WS_LOGIN_PARAM_PASSWORD = "password";
    
     public static String LOGIN_URL = "http://i.chat.example/users/login.json";
    /**
     * Shared by login, requestLogin and signin: the last two create a dialog only when this is
     * null, so one dialog can carry through the whole sequence until LoginFial, the chat error
     * handler or onRequestFinished dismisses it.
     */
    public ProgressDialog mProgressDialog;

    private EditText usernameEditText;
    private EditText passwordEditText;
    private Context mContext;

    /**
     * Set true when signin starts and false if the user cancels the dialog; both chat callbacks
     * check it and return without doing anything after a cancel.
     */
    private boolean progressShow;
    public String mUserName;
    /**
     * Chat credentials built in LoginSuccess: the decimal uid and the MD5 of the server token.
     */
    public String mHuanxinUserName;
    public String mHuanxinPassword;
    public String mPassword_md5;
    public TextView mForgetPassword;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.account_activity_login);
		mContext = this;

		 Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
	        setSupportActionBar(toolbar);

	        final ActionBar ab = getSupportActionBar();
	        ab.setDisplayHomeAsUpEnabled(false);


	        getSupportActionBar().setDisplayShowTitleEnabled( false );
	        // The helper screen is started with no transition animation, on top of this activity,
	        // which still finishes its own setup below.
	        if (SystemUtils.isFirstOpen(this)) {
				Intent helpintent = new Intent(this, HelperActivity.class);
				startActivity(helpintent);
				this.overridePendingTransition(0, 0);
			}
	        
        mForgetPassword = (TextView) findViewById(R.id.forget_password);
        mForgetPassword.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v)
				{
					ForgetPassword(v);
				}
			});
		usernameEditText = (EditText) findViewById(R.id.username);
		passwordEditText = (EditText) findViewById(R.id.password);
		
         // Pre-fills the username from the "fennotro_num" extra; any failure while reading it is
         // swallowed and leaves the field empty.
         try {
        	 String   fennotro_num  = getIntent().getStringExtra("fennotro_num");
        	 if (fennotro_num  != null) {
        	
        		 usernameEditText.setText(fennotro_num);
				
			}
        	
           
        } catch (Exception e) {
           
        }
    // When offline, only a toast is shown; neither the automatic sign-in nor the username watcher
    // below is installed.
    if (!CommonUtils.isNetWorkConnected(this)) 
    {
   	 Toast.makeText(this, R.string.network_isnot_available,Toast.LENGTH_SHORT).show();
   
    } else
    {
    	// Automatic sign-in needs both a stored uid and a stored password; the uid is sent as the
    	// email parameter, and the stored password is sent as is, without hashing it again.
    	if ((ImApp.getInstance().getUid() != null) && (ImApp.getInstance().getPassword() != null))
        {
        	ImApp.getInstance().getUid();
         ImApp.getInstance().getToken();
         ImApp.getInstance().getDeveloper();
         ImApp.getInstance().getSchoolId();
         ImApp.getInstance().getSchoolName();
     
        	requestLogin(ImApp.getInstance().getUid(), ImApp.getInstance().getPassword());
        }

		// Any edit to the username empties the password field. The setText at 113 runs before this
		// watcher exists, so it leaves the password alone, but the setText calls in onResume do
		// trigger it.
		usernameEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				passwordEditText.setText(null);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
    }
	}
  public void ForgetPassword(View view)
  {
    Intent intent = new Intent(this, GetPasswordMainActivity.class);
    startActivity(intent);
  }

  @TargetApi(Build.VERSION_CODES.KITKAT)
  private void setTranslucentStatus(boolean on)
  {
    Window win = getWindow();
    WindowManager.LayoutParams winParams = win.getAttributes();
    int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    // bits ^ 0xFFFFFFFF is the bitwise complement of the flag, so the AND clears only
    // FLAG_TRANSLUCENT_STATUS and keeps every other window flag.
    if (on)
      winParams.flags |= bits;
    else
      winParams.flags &= (bits ^ 0xFFFFFFFF);
    win.setAttributes(winParams);
  }

  public void showMessageDialog(int titleId, int messageId)
  {
    LandingAlertDialogFragment newFragment = LandingAlertDialogFragment.newInstance(titleId, messageId);
    newFragment.show(getFragmentManager(), "dialog");
  }

  public void login(View view)
  {
  	// ImApp state is reset before any check, so a login attempt that fails validation still clears
  	// the previous session values.
  	ImApp.Reset();
    if (!CommonUtils.isNetWorkConnected(this)) 
    {
  		 Toast.makeText(this, R.string.network_isnot_available,Toast.LENGTH_SHORT).show();
  
    } else
    {
    // The dialog opens before validation, so each early return below must dismiss it itself.
    mProgressDialog = ProgressDialog.show(this, null, null, true, true);

    String username = this.usernameEditText.getText().toString();
    String password = this.passwordEditText.getText().toString();
    if (TextUtils.isEmpty(username))
    {
      this.mProgressDialog.dismiss();
      showMessageDialog(R.string.sign_in, R.string.invalid_username);
      return;
    }

    if (TextUtils.isEmpty(password))
    {
      this.mProgressDialog.dismiss();
      showMessageDialog(R.string.sign_in, R.string.invalid_password);
      return;
    }

    String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
    Pattern p = Pattern.compile(regex);
    p.matcher(username);

    // Kept so that LoginSuccess can store the typed email in ImApp.email.
    this.mUserName = username;

    this.mPassword_md5 = MD5Util.MD5(password);
    requestLogin(username, this.mPassword_md5);
    
    }
  }

  /**
   * Each of the keys uid, token, schoolId, schoolName, developer and ispaypassword must be present
   * in the reply; a missing key throws JSONException and ends in LoginFial. ispaypassword is
   * stored before the token check, so it is updated even when the login is then refused.
   */
  public void requestLogin(final String name, final String password_md5)
  {
    
    if (mProgressDialog == null) {
		mProgressDialog = ProgressDialog.show(this, null, null, true, true);
	}

    String url = LOGIN_URL;
    
   HashMap<String,String> params = new HashMap<String, String>();
    params.put(WS_LOGIN_PARAM_NAME,name);
    params.put(WS_LOGIN_PARAM_PASSWORD,password_md5);
    params.put("fennotro","1");
    params.put("client","mofingchat");
    FennotroJsonObjectRequest request = new FennotroJsonObjectRequest(Request.Method.POST, url,params,
    		new Response.Listener<JSONObject>() {

		@Override
		public void onResponse(JSONObject response) {
			try {
				 int uid = response.getInt("uid");
				 String token = response.getString("token");
				 String schoolId = response.getString("schoolId");
                  String schoolName = response.getString("schoolName");
				 boolean developer = response.getBoolean("developer");
               ImApp.ispaypassword = response.getBoolean("ispaypassword");
				 //设置登录状态为true
				 if ((token != null) && (!token.isEmpty())) {
					 LoginSuccess(password_md5, uid, token,schoolId,developer,schoolName);
				 } else {
					LoginFial();
				}
			} catch (JSONException e) {
				LoginFial();
			}
		}
	}, new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			LoginFial();
		}
	});

    // 3000 ms timeout with one retry; with Volley's default backoff multiplier of 1 the retry
    // waits 3000 + 3000 × 1 = 6000 ms. Caching is off, so every attempt reaches the server.
    request.setRetryPolicy(new DefaultRetryPolicy(3000 , 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    request.setShouldCache(false);
    ImApp.mRequestQueue.add(request);
  }

  /**
   * Acts only for a non-zero uid; with uid 0 nothing is stored and signin does not run. For uid 42
   * the chat user name is "42" and the chat password is MD5(token). The uid and token are written
   * both to the live ImApp fields and to the _bak copies.
   */
  public void LoginSuccess(String password_md5, int uid, String token,String schoolId,boolean developer,String schoolName) {
	if (uid != 0) {
		
		mHuanxinUserName = String.valueOf(uid);
		mHuanxinPassword = MD5Util.MD5(token);
		try {
			ImApp.uid = String.valueOf(uid);
			ImApp.token = token;

			ImApp.uid_bak = String.valueOf(uid);
			ImApp.token_bak = token;
			ImApp.isLogined = true;
			ImApp.email = mUserName;
			ImApp.SchoolId = schoolId;
            ImApp.SchoolName = schoolName;
			ImApp.isdeveloper = developer;
			ImApp.getInstance().setUid(String.valueOf(uid));
			ImApp.getInstance().setToken(token);
			ImApp.getInstance().setSchoolId(schoolId);
             ImApp.getInstance().setSchoolName(schoolName);
	        ImApp.getInstance().setDeveloper(developer);
	        ImApp.getInstance().setUserName(mHuanxinUserName);
			// This stored digest is what onCreate later replays through requestLogin.
			ImApp.getInstance().setPassword(password_md5);
			signin();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
  /**
   * Relies on mProgressDialog being non-null, which requestLogin ensures before any request is
   * sent.
   */
  public void LoginFial() {
	mProgressDialog.dismiss();
	showMessageDialog(R.string.sign_in, R.string.login_fail);
}

  public void signin()
  {
    if (mProgressDialog == null) {
		mProgressDialog = ProgressDialog.show(this, null, null, true, true);
	}
    progressShow = true;
    mProgressDialog.setCanceledOnTouchOutside(false);
    mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

        @Override
        public void onCancel(DialogInterface dialog) {
            progressShow = false;
        }
    });
    mProgressDialog.setMessage(getResources().getString(R.string.loginning));
    // UI work inside these callbacks is posted through runOnUiThread, since the callbacks may
    // arrive off the main thread.
    EMChatManager.getInstance().login(mHuanxinUserName, mHuanxinPassword , new EMCallBack() {//回调
        @Override
        public void onSuccess() {
        	if(!progressShow){
        		return;
        	}
            runOnUiThread(new Runnable() {
                public void run() {
                	mProgressDialog.setMessage(getResources().getString(R.string.login_connect));
                }
            });
           // 获取好友列表
            try {
	            // This activity is the listener, so the result arrives in onRequestFinished or
	            // onErrorResponse below.
	            FennotroRequest.requestFriendsList(mContext,ImApp.uid,LoginActivity.this);
            } catch (Exception e) {
	            e.printStackTrace();
            }

        }

        @Override
        public void onProgress(int progress, String status) {

        }

        @Override
        public void onError(int code, final String message) {
            if(!progressShow){
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    });
  
  }

  public void register(View view)
  {
  		Intent intent = new Intent(this, MobileActivity.class);
      startActivity(intent);
  }

	@Override
	protected void onResume() {
	    super.onResume();
	    // A number left by registration takes priority; otherwise, if a user name is stored, the
	    // field shows ImApp.email rather than that user name.
	    if (ImApp.regist_fennotro_num != null) {
	    	 usernameEditText.setText(ImApp.regist_fennotro_num);
		}else
	    if (ImApp.getInstance().getUserName() != null) {
	        usernameEditText.setText(ImApp.email);
	    }
	    EMChatManager.getInstance().activityResumed();
	}
	 /**
	  * Sets the index letter used to group a contact. The nick is preferred over the username,
	  * "item_new_friends" gets an empty header, and a name starting with a digit gets "#".
	  * Otherwise the first character is converted through HanziToPinyin and upper-cased, so
	  * "zhang" gives "Z"; any result outside a–z falls back to "#".
	  */
	 protected void setUserHearder(String username, User user) {
	        String headerName = null;
	        if (!TextUtils.isEmpty(user.getNick())) {
	            headerName = user.getNick();
	        } else {
	            headerName = user.getUsername();
	        }
	        if (username.equals("item_new_friends")) {
	            user.setHeader("");
	        } else if (Character.isDigit(headerName.charAt(0))) {
	            user.setHeader("#");
	        } else {
	            user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1)
	                    .toUpperCase());
	            char header = user.getHeader().toLowerCase().charAt(0);
	            if (header < 'a' || header > 'z') {
	                user.setHeader("#");
	            }
	        }
	    }
	

    @Override
    public void onErrorResponse(VolleyError error) {
    	LoginFial();
    }

    @Override
    public void onRequestFinished() {

    	// The contacts gathered in ImApp by the friends-list request are saved to the database
    	// before the main screen opens; finish() keeps Back from returning to the login screen.
    	new UserDao(this).saveContactList(new ArrayList(ImApp.getInstance().getContactList().values()));

        mProgressDialog.dismiss();

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
