/*
 * Builds a fixed test screen by inflating three copies of the news item layout into the content
 * container of the news list layout, each with 10-pixel side margins. Only the third copy gets a
 * title and a click handler that shows a short toast.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fennotro.chat.R;

public class TestActivity extends BaseActionBarActivity {
	private LinearLayout mContent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listitem_news);
		mContent=(LinearLayout)findViewById(R.id.content);
		LayoutInflater flater=LayoutInflater.from(this);
		// Inflated with no parent, so the margins apply only through the params set explicitly
		// below; the same params object is reused for all three items.
		LinearLayout view=(LinearLayout) flater.inflate(R.layout.listitem_news_item, null);
		LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		p.leftMargin=10;
		p.rightMargin=10;
		view.setLayoutParams(p);
		LinearLayout view1=(LinearLayout) flater.inflate(R.layout.listitem_news_item, null);
		view1.setLayoutParams(p);
		LinearLayout view2=(LinearLayout) flater.inflate(R.layout.listitem_news_item, null);
		view2.setLayoutParams(p);
		TextView mTitle=(TextView) view2.findViewById(R.id.title);
		mTitle.setText("测试测试");
		view2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(TestActivity.this, "view2", Toast.LENGTH_SHORT).show();
			}
		});
		mContent.addView(view);
		mContent.addView(view1);
		mContent.addView(view2);
	}
	 @Override
	    public void onBackPressed() {
	        finish();
	    }
}
