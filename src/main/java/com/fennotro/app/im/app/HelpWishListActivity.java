/*
 * Shows a scrollable help page for the wish list with two image buttons. One button opens
 * VipMainListActivity. The other opens WebUrlPreviewActivity with a fixed page passed in the "url"
 * extra. After setup, the scroll view jumps to its bottom so the end of the page shows first.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.fennotro.chat.R;

public class HelpWishListActivity extends BaseActionBarActivity{
	private ScrollView mScrollView;
	
	private ImageView mOpen;
	private ImageView mCc;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_wishlist);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mScrollView = (ScrollView)findViewById(R.id.scrollview);
        
        mOpen = (ImageView) findViewById(R.id.open);
        mOpen.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent_d = new Intent(HelpWishListActivity.this,VipMainListActivity.class);
				startActivity(intent_d);
			}
		});
        
        
        mCc = (ImageView) findViewById(R.id.cc);
        mCc.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent_up = new Intent(HelpWishListActivity.this, WebUrlPreviewActivity.class);
				String url = "http://activity.site.example/Wish";
				// The address travels under the extra key "url", so renaming the key changes what
				// the preview screen is given.
				intent_up.putExtra("url", url);
				startActivity(intent_up);
			}
		});
        
        // Scroll to the bottom once the layout is ready
        mScrollView.post(new Runnable() {  
            public void run() {  
                // FOCUS_DOWN scrolls to the bottom and can also move focus to the bottom-most
                // focusable view.
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);

            }  
        }); 

	}
}
