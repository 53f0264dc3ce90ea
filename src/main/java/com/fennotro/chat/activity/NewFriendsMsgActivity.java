/*
 * Lists the stored friend requests: onCreate reads every row of the request table through
 * InviteMessgeDao, highest id first, and hands them to NewFriendsMsgAdapter once, so the list is
 * not reloaded while the screen stays open.
 */
package com.fennotro.chat.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.fennotro.app.im.app.BaseActionBarActivity;
import com.fennotro.chat.R;
import com.fennotro.chat.adapter.NewFriendsMsgAdapter;
import com.fennotro.chat.bean.InviteMessage;
import com.fennotro.chat.db.InviteMessgeDao;

import java.util.List;

/**
 * 申请与通知：好友申请列表，在行里同意
 */
public class NewFriendsMsgActivity extends BaseActionBarActivity {

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_friends_msg);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.label_new_friends);

		listView = (ListView) findViewById(R.id.list);
		InviteMessgeDao dao = new InviteMessgeDao(this);
		// The query runs on the main thread while the screen is being created.
		List<InviteMessage> msgs = dao.getMessagesList();
		NewFriendsMsgAdapter adapter = new NewFriendsMsgAdapter(this, 1, msgs);
		listView.setAdapter(adapter);
	}
}
