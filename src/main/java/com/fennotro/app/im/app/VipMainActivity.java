/*
 * Shows a menu of three membership tiers, each a clickable row that opens its own detail screen,
 * and fills each row's title and subtitle from tier data held in static fields of ImApp. Clicks
 * reach one listener and are told apart by view id. Text updates come through the FennotroRequest
 * finish callback, which reads ImApp.VipParentData, AdvancedVipParentData and SuperVipParentData.
 */
package com.fennotro.app.im.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.request.FennotroRequest;

public class VipMainActivity extends BaseActionBarActivity  implements View.OnClickListener,FennotroRequest.RequestFinishListener {
	
	private View mVipLey;
	private View mAdvancedVipLey;
	private View mSuperVipLey;
	
	private ImageView vip_face,advanced_vip_face,super_face;
	private TextView vip_title,advanced_vip_title,super_title;
	private TextView vip_subtitle,advanced_vip_subtitle,super_subtitle;
	
	int remark = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_vip_main_fragment);
		
		// The three row containers are the only click targets registered here, and all share this
		// activity as listener, so onClick tells them apart by id.
		mVipLey = findViewById(R.id.vip_ley);
		mVipLey.setOnClickListener(this);
		mAdvancedVipLey = findViewById(R.id.advanced_vip_ley);
		mAdvancedVipLey.setOnClickListener(this);
		mSuperVipLey = findViewById(R.id.super_vip_ley);
		mSuperVipLey.setOnClickListener(this);
		
		vip_face =  (ImageView)findViewById(R.id.vip_face);
		advanced_vip_face =  (ImageView)findViewById(R.id.advanced_vip_face);
		super_face =  (ImageView)findViewById(R.id.super_face);
		vip_title =  (TextView)findViewById(R.id.vip_title);
		advanced_vip_title =  (TextView)findViewById(R.id.advanced_vip_title);
		vip_subtitle =  (TextView)findViewById(R.id.vip_subtitle);
		super_title =  (TextView)findViewById(R.id.super_title);
		advanced_vip_subtitle =  (TextView)findViewById(R.id.advanced_vip_subtitle);
		super_subtitle =  (TextView)findViewById(R.id.super_subtitle);
	}
	 @Override
	   public void onClick(View v) {
        // Each id maps to one screen: vip_ley opens VipActivity, advanced_vip_ley opens
        // AdvancedVipActivity and super_vip_ley opens SuperVipActivity; any other id does nothing.
        if (v.getId() == R.id.vip_ley) {
        	// 初级会员
         
	       	   Intent vipIntent = new Intent(this, VipActivity.class);
			   startActivity(vipIntent);
	    
        }
        else if(v.getId() == R.id.advanced_vip_ley){
        	// 高级会员
        	
        	Intent intent = new Intent(this, AdvancedVipActivity.class);
			startActivity(intent);
        }else if(v.getId() == R.id.super_vip_ley){
        	// 超级会员
        	
        	Intent superVipIntent = new Intent(this, SuperVipActivity.class);
			startActivity(superVipIntent);
        }
	   }

	
	
	
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void onErrorResponse(VolleyError error) {
		
	}


	@SuppressLint("ResourceAsColor")
	@Override
	public void onRequestFinished() {
	
		// A tier is updated only when its static data is non-null, so a tier with no data keeps
		// its layout text. The excerpt is parsed as HTML, and a null excerpt clears the subtitle
		// to an empty string. Any exception while reading the shared data is logged and not passed
		// back to the request callback.
		try{
			if(ImApp.VipParentData != null){
				vip_title.setText(ImApp.VipParentData.title);
				vip_subtitle.setText(ImApp.VipParentData.excerpt != null ? Html.fromHtml(ImApp.VipParentData.excerpt) : "");
			}
			if(ImApp.AdvancedVipParentData != null){
				advanced_vip_title.setText(ImApp.AdvancedVipParentData.title);
				advanced_vip_subtitle.setText(ImApp.AdvancedVipParentData.excerpt != null ? Html.fromHtml(ImApp.AdvancedVipParentData.excerpt) : "");
			}
			if(ImApp.SuperVipParentData != null){
				super_title.setText(ImApp.SuperVipParentData.title);
				super_subtitle.setText(ImApp.SuperVipParentData.excerpt != null ? Html.fromHtml(ImApp.SuperVipParentData.excerpt) : "");
			}
		}catch(Exception e){
			Log.e("VipMainActivity", "onRequestFinished", e);
		}
	}
}
