/*
 * Hosts a ViewPager whose pages come from an ImageAdapter built with this activity and the "type"
 * extra.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.fennotro.app.im.adapter.ImageAdapter;
import com.fennotro.chat.R;

public class ImageGalleryActivity extends  BaseActionBarActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_gallery);
		String type = "photo";
    	try{
    		// The extra's value replaces the "photo" default even when it is null, because
    		// getStringExtra returns null for a missing key rather than throwing.
    		type = getIntent().getStringExtra("type");
    	}catch(Exception e){}
    	ViewPager viewPager = (ViewPager)findViewById(R.id.view_pager);
    	ImageAdapter adapter = new ImageAdapter(this,type);
    	viewPager.setAdapter(adapter);
	}

}
