/*
 * Shows and sends a text chat with one user whose id comes from the launching intent, loading that
 * user's conversation from the chat SDK into a simple two-line list. onCreate reads the extras,
 * marks the conversation read and binds the adapter. onResume registers a receiver for the SDK's
 * new-message broadcast and onPause removes it, so live updates arrive only while the screen is in
 * front. send builds a message carrying the sender's nick and face plus the course fields, adds it
 * to the conversation and sends it, and only on success records the peer through saveSession.
 */
package com.fennotro.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.fennotro.app.im.app.BaseActionBarActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.bean.User;
import com.fennotro.chat.db.SessionUserDao;

import java.util.List;

/**
 * 和一个联系人聊天。参数 userId、nick；从会话列表进来时还有 course_id、course_name、catid，
 * 随每条消息发出（v_id、v_title、catid）。
 */
public class ChatActivity extends BaseActionBarActivity {

	/**
	 * Chat user name of the peer: it keys the conversation, is the receipt of each sent message
	 * and is the username saved by saveSession.
	 */
	private String toChatUsername;
	private String nick;
	/**
	 * onCreate turns a missing course_id or course_name into an empty string, while catid stays
	 * null and is then left off sent messages.
	 */
	private String course_id;
	private String course_name;
	private String catid;

	private EMConversation conversation;
	private ListView listView;
	private EditText mEditTextContent;
	private MessageAdapter adapter;

	/** Takes a new message from the user chatting with while the screen is shown; others are left to MainActivity. */
	private final BroadcastReceiver mNewMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts from any other sender return early and leave their unread counts
			// untouched.
			if (!toChatUsername.equals(intent.getStringExtra("from"))) {
				return;
			}
			// The user is looking at this chat, so the unread count is cleared again before the
			// list is redrawn and scrolled to its last row.
			conversation.resetUnreadMsgCount();
			adapter.notifyDataSetChanged();
			listView.setSelection(adapter.getCount() - 1);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);

		Intent intent = getIntent();
		toChatUsername = intent.getStringExtra("userId");
		nick = intent.getStringExtra("nick");
		course_id = intent.getStringExtra("course_id");
		course_name = intent.getStringExtra("course_name");
		catid = intent.getStringExtra("catid");
		// Empty strings keep the v_id and v_title attributes on every sent message even when no
		// course was passed.
		if (course_id == null) {
			course_id = "";
		}
		if (course_name == null) {
			course_name = "";
		}

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The title falls back to the user id when nick is null or empty.
		getSupportActionBar().setTitle(TextUtils.isEmpty(nick) ? toChatUsername : nick);

		listView = (ListView) findViewById(R.id.list);
		mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);

		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		// 打开即已读
		conversation.resetUnreadMsgCount();
		adapter = new MessageAdapter(this, conversation.getAllMessages());
		listView.setAdapter(adapter);
		listView.setSelection(adapter.getCount() - 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EMChatManager.getInstance().activityResumed();
		IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// From API 33 the receiver is registered as not exported, so only broadcasts from within
		// the app reach it; older versions take no such flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mNewMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mNewMessageReceiver, filter);
		}
	}

	@Override
	protected void onPause() {
		// Pairs with the registration in onResume, so each resume registers the receiver once and
		// each pause removes it.
		unregisterReceiver(mNewMessageReceiver);
		super.onPause();
	}

	/**
	 * 发送按钮
	 */
	public void send(View view) {
		String content = mEditTextContent.getText().toString();
		// An empty input sends nothing; text made only of spaces is still sent.
		if (TextUtils.isEmpty(content)) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		// 自己的昵称和头像随消息发出
		if (ImApp.userInfo != null) {
			message.setAttribute("nick", ImApp.userInfo.zhName);
			message.setAttribute("uface", ImApp.userInfo.u_face);
		} else {
			// Without a loaded profile, the user id and the stored face URL are sent as nick and
			// uface.
			message.setAttribute("nick", ImApp.uid);
			message.setAttribute("uface", ImApp.uface_url);
		}
		message.setAttribute("v_id", course_id);
		message.setAttribute("v_title", course_name);
		if (catid != null) {
			message.setAttribute("catid", catid);
		}
		message.setReceipt(toChatUsername);
		// The message goes into the local conversation before sending; if sendMessage throws, its
		// error text is toasted and the method returns with the input kept and no session saved.
		conversation.addMessage(message);
		try {
			EMChatManager.getInstance().sendMessage(message);
		} catch (EaseMobException e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		// Only after a successful send is the peer recorded, the input cleared and the list
		// scrolled to the new last row.
		saveSession();
		mEditTextContent.setText("");
		adapter.notifyDataSetChanged();
		listView.setSelection(adapter.getCount() - 1);
	}

	/**
	 * 会话列表只显示 sessionuers 表里的人：第一次发消息时把对方记进去
	 */
	private void saveSession() {
		User user = new User();
		user.setUsername(toChatUsername);
		user.setNick(nick);
		user.setCourseId(course_id);
		user.setCourseName(course_name);
		user.catid = catid;
		// The user is saved only when getSessionUserList has no entry under its key id, so later
		// sends to the same key add nothing; setSessionList(null) then resets the application's
		// list that this check reads.
		if (!ImApp.getInstance().getSessionUserList().containsKey(user.getKeyId())) {
			new SessionUserDao(this).saveContact(user);
			ImApp.getInstance().setSessionList(null);
		}
	}

	private static class MessageAdapter extends ArrayAdapter<EMMessage> {

		MessageAdapter(Context context, List<EMMessage> objects) {
			super(context, android.R.layout.simple_list_item_2, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused; a new simple_list_item_2 row is inflated only when none is
			// given.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
			}
			EMMessage message = getItem(position);
			// The first line shows the nick attribute carried on the message, or the sender's user
			// name when it has none, then two spaces and the send time, so a message sent at 14:05
			// on the 3rd of March reads "sender  03-03 14:05".
			String sender = message.getStringAttribute("nick", message.getFrom());
			((TextView) convertView.findViewById(android.R.id.text1)).setText(
					sender + "  " + DateFormat.format("MM-dd HH:mm", message.getMsgTime()));
			((TextView) convertView.findViewById(android.R.id.text2)).setText(message.getBody().getMessage());
			return convertView;
		}
	}
}
