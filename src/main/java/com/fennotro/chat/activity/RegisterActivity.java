/*
 * Hosts RegistrationFragment and fills the public fields it reads. An extra overrides its field's
 * default only when present, and the fragment is added to the content view only on a fresh start.
 */
package com.fennotro.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.fennotro.app.im.app.BaseActionBarActivity;
import com.fennotro.chat.R;

/**
 * 注册页：承载 RegistrationFragment，它从这里的 type、phonenum、code 字段读取注册方式。
 * type 为 "code"（手机号加验证码）或 "email"；不带参数打开时按邮箱注册。
 */
public class RegisterActivity extends BaseActionBarActivity {

	public String type = "email";
	public String phonenum = "";
	public String code = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 先读参数再 super.onCreate：恢复出来的 RegistrationFragment 在其中就会读这些字段
		Intent intent = getIntent();
		// Each extra is applied only when non-null, so a missing one keeps its default of "email"
		// or "".
		if (intent.getStringExtra("type") != null) {
			type = intent.getStringExtra("type");
		}
		// 调用方把手机号放在 "mobile" 里
		if (intent.getStringExtra("mobile") != null) {
			phonenum = intent.getStringExtra("mobile");
		}
		if (intent.getStringExtra("code") != null) {
			code = intent.getStringExtra("code");
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.label_register);
		// On recreation the fragment manager restores the existing RegistrationFragment, so adding
		// one here as well would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager()
				.beginTransaction()
				.add(android.R.id.content, new RegistrationFragment())
				.commit();
		}
	}
}
