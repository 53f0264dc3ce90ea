/*
 * Checks the trimmed address against the platform email pattern, then disables the button and asks
 * FennotroRequest.requestChangePasswordEmail to send the reset, with no login data. On finish the
 * screen closes; on error the button is enabled again so the address can be retried.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fennotro.chat.R;
import com.fennotro.data.request.FennotroRequest;

/**
 * 找回密码（邮箱）：把重置邮件发到注册邮箱，发出后关闭
 */
public class EmailGetPasswordActivity extends BaseActionBarActivity implements View.OnClickListener, FennotroRequest.RequestFinishListener {

	private EditText mEmail;
	private Button mSubmit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_email_fragment);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.title_email_getpassword);
		mEmail = (EditText) findViewById(R.id.email);
		mSubmit = (Button) findViewById(R.id.submit_button);
		mSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String email = mEmail.getText().toString().trim();
		// Input is trimmed first; an empty or malformed address only shows the toast and sends
		// nothing.
		if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
			Toast.makeText(this, R.string.invalid_email_format, Toast.LENGTH_SHORT).show();
			return;
		}
		// Blocked during the request so repeated taps cannot send several reset requests.
		mSubmit.setEnabled(false);
		FennotroRequest.requestChangePasswordEmail(email, this);
	}

	// 成功与失败的提示由请求自己弹出
	@Override
	public void onRequestFinished() {
		finish();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Restores the button; the entered address stays in the field for a retry.
		mSubmit.setEnabled(true);
	}
}
