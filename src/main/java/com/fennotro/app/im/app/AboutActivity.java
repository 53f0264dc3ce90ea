/*
 * Shows an about screen: a toolbar with an up arrow and a custom title, the installed version
 * name, the date of the last update, and a policy sentence with a tappable link. onCreate gets
 * both values through the two static helpers, which ask the package manager about the package
 * com.fennotro.chat. It formats the update time as yyyy-MM-dd, fills the format strings, then
 * calls setDisclaimer to build the link.
 */
package com.fennotro.app.im.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

import com.fennotro.chat.R;

import java.text.SimpleDateFormat;

public class AboutActivity extends AppCompatActivity {

	private TextView mAbout_version;
	private TextView mAbout_update_time;
	private TextView mAbout_policy;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		// Hides the built-in action bar title so only the toolbar_title TextView shows the
		// heading.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		TextView title = (TextView) findViewById(R.id.toolbar_title);
		title.setText(R.string.about_title);
		
		mAbout_version = (TextView) findViewById(R.id.about_version);
		mAbout_update_time = (TextView) findViewById(R.id.about_update_time);
		mAbout_policy = (TextView) findViewById(R.id.about_policy);

		// 版本号
		String version = getVerName(this);  
		//更新时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// lastUpdateTime is in epoch milliseconds; when the lookup fails the helper returns 0,
		// which formats as the epoch date (1970-01-01 or 1969-12-31 depending on the device time
		// zone).
		String dateString = formatter.format(getLastUpdateTime(this));

		mAbout_version.setText(String.format(getString(R.string.about_ver),version));
		mAbout_update_time.setText(String.format(getString(R.string.about_update_time),dateString));
		setDisclaimer();
	}
	
	/**
	 * 获取最后更新版本时间
	 * @param context
	 * @return
	 */
	public static long getLastUpdateTime(Context context) {
		// Stays 0 if the package is not found, so callers get epoch time rather than an exception.
		long updatetime = 0;
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo("com.fennotro.chat", 0);  
			updatetime = info.lastUpdateTime;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("update", e.getMessage());  
		}  
		System.out.println("-------------------version "+updatetime);
		return updatetime;
	}

	/**
	 * 设置免责声明链接
	 */
	public void setDisclaimer(){
		String str = getResources().getString(R.string.about_policy);
		// The policy string receives the opening anchor tag and the closing tag as its two format
		// arguments, so the text between its placeholders becomes the link.
		String linkstr = String.format(str, "<a href=\"http://www.app-vendor.example/docs.html?id=16869\">",
				"</a>");

		// LinkMovementMethod is what makes the anchor produced by Html.fromHtml respond to taps;
		// without it the link is only styled.
		mAbout_policy.setMovementMethod(LinkMovementMethod.getInstance());
		mAbout_policy.setText(Html.fromHtml(linkstr));	
		mAbout_policy.setLinkTextColor(getResources().getColor(R.color.about_policy_txt_color));
	}

	/**
	 * 获取版本号
	 * @param context
	 * @return
	 */
	public static String getVerName(Context context) {  
		// Returned unchanged when the lookup throws, so the version line shows an empty version
		// instead of failing.
		String verName = "";  
		try {  
			PackageInfo info = context.getPackageManager().getPackageInfo("com.fennotro.chat", 0);  
			verName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {  
			Log.e("update", e.getMessage());  
		}  
		System.out.println("-------------------version "+verName);
		return verName;  
	} 
}
