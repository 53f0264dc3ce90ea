/*
 * Copies the contact map from ImApp once in onCreate, drops the two fixed entries by user name,
 * and shows the rest with a one-line ArrayAdapter; the list does not refresh while the screen is
 * open. A tap opens ChatActivity with the contact's user name as "userId" and its nick as "nick".
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fennotro.chat.Constant;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.activity.ChatActivity;
import com.fennotro.chat.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表，点一个进入聊天（固定的“新的朋友”“公开课通知”两行不列出）
 */
public class ContactListActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_friends_msg);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.title_contacts);

		// Final so the click listener can read it; the adapter wraps this same list, so a row
		// position is the index here.
		final List<User> users = new ArrayList<User>();
		// Rows follow the iteration order of the contact map's values.
		for (User user : ImApp.getInstance().getContactList().values()) {
			if (!user.getUsername().equals(Constant.NEW_FRIENDS_USERNAME)
					&& !user.getUsername().equals(Constant.NEWS_USERNAME)) {
				users.add(user);
			}
		}
		ListView listView = (ListView) findViewById(R.id.list);
		// Each row shows the string form of its User object, as ArrayAdapter uses toString for its
		// text.
		listView.setAdapter(new ArrayAdapter<User>(this, android.R.layout.simple_list_item_1, users));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				User user = users.get(position);
				Intent intent = new Intent(ContactListActivity.this, ChatActivity.class);
				intent.putExtra("userId", user.getUsername());
				intent.putExtra("nick", user.getNick());
				startActivity(intent);
			}
		});
	}
}
