/*
 * Picks one of two help texts from the "type" extra. "zizhu" shows the zizhu text, while any other
 * value, including a missing extra, shows the exam text and changes the action bar title.
 */
package com.fennotro.app.im.app;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import com.fennotro.chat.R;

public class HelpZiZhuActivity extends BaseActionBarActivity {
	private String type;
	private TextView zizhu;
	private TextView exam;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_zizhu);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        
        zizhu = (TextView)findViewById(R.id.TextView_zizhu);
        exam = (TextView)findViewById(R.id.TextView_exam);
        
        
        type =  getIntent().getStringExtra("type");
        // The null check comes first because getStringExtra returns null when the extra is absent,
        // and calling equals on null would throw.
        if(type != null  && type.equals("zizhu")){
        	zizhu.setVisibility(View.VISIBLE);
        	exam.setVisibility(View.GONE);
        }else{
        	// Only this branch sets a title, so the zizhu view keeps the activity's existing
        	// title.
        	actionBar.setTitle(R.string.moni_zizhu_title);
        	exam.setVisibility(View.VISIBLE);
        	zizhu.setVisibility(View.GONE);
        	
        }
	}
}
