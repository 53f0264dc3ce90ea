/*
 * Entry screen for adding contacts: a search box opens SearchUserListActivity with the typed text
 * as the "keyname" extra, and two rows open ChildListActivity in teacher or parent mode. The
 * search button starts disabled, and a TextWatcher enables it whenever the box holds at least one
 * character. The two rows do not pass their mode through the Intent; they set static flags on
 * ImApp before starting the same activity, so those flags act as shared state between screens.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

public class AddFriendActivity extends BaseActionBarActivity {

	Button search_btn;
	EditText friends_search_edit;
	View TeacherGroup, ParentGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addfriend);
		ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.add_friend);

		search_btn = (Button) findViewById(R.id.btn_find);
		friends_search_edit = (EditText) findViewById(R.id.friend_edit_momoid);

		// Stays disabled until afterTextChanged sees text; the empty check in onClick still guards
		// the search.
		search_btn.setEnabled(false);
		//搜索好友
		search_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String keyname = friends_search_edit.getText().toString();
				// Whitespace counts as text here and in the watcher, so a query of only spaces is
				// still sent.
				if (!keyname.isEmpty()) {				
					Intent intent = new Intent(AddFriendActivity.this,SearchUserListActivity.class);
					intent.putExtra("keyname", keyname);
					startActivity(intent);
				}
			}
		});
		
		// 查看老师
		TeacherGroup = findViewById(R.id.layout_addcontact_teacher);

		// 查看家长
		ParentGroup = findViewById(R.id.layout_addcontact_parent);

		// 跳转班级列表（老师）
		TeacherGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every mode flag is written, not just the one being turned on, so a value left
				// over from an earlier visit cannot combine with teacher mode; the parent row
				// mirrors this with isTeacherGroup and isParentGroup swapped.
				ImApp.isAddFriend = true;
				ImApp.isTeacherGroup = true;
				ImApp.isParentGroup = false;
				ImApp.isChildChat = false;
				ImApp.isStudentManager = false;
				Intent intent_child = new Intent(AddFriendActivity.this,
						ChildListActivity.class);					
				startActivity(intent_child);					
			}
		});

		// 跳转老师列表（家长）
		ParentGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImApp.isAddFriend = true;
				ImApp.isParentGroup = true;
				ImApp.isTeacherGroup = false;
				ImApp.isChildChat = false;
				ImApp.isStudentManager = false;
				Intent intent = new Intent(AddFriendActivity.this,
						ChildListActivity.class);					
				startActivity(intent);					
			}
		});

		//editText 输入监听器（文本被修改时会被调用）
		friends_search_edit.addTextChangedListener( new TextWatcher() {			
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }           
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }            
            @Override
            public void afterTextChanged(Editable s) { 
            	if(s.length() > 0){
            		search_btn.setEnabled(true);
            	}else{
            		search_btn.setEnabled(false);
            	}
            }
        });
	}

	@Override
	public void onBackPressed() {
		finish();
		// Passing 0, 0 drops the closing animation.
		overridePendingTransition(0, 0);
	}
}
