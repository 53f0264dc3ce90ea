package com.fennotro.app.im.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.fennotro.app.im.base.MainFragmentPagerAdapter;
import com.fennotro.app.im.fragment.AboutMeServiceFragment;
import com.fennotro.app.im.fragment.AppListAllFragment;
import com.fennotro.app.im.fragment.GroupListFragment;
import com.fennotro.app.im.fragment.ServiceIconListFragment;
import com.fennotro.app.im.fragment.ServiceListWrapFragment;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.activity.ChatHistoryFragment;
import com.fennotro.chat.bean.InviteMessage;
import com.fennotro.chat.bean.User;
import com.fennotro.chat.db.InviteMessgeDao;
import com.fennotro.chat.db.SessionUserDao;
import com.fennotro.chat.db.UserDao;

import java.util.ArrayList;

/**
 * 主界面：聊天、教学、家长服务、我、服务、应用市场 六个标签页
 */
public class MainActivity extends AppCompatActivity {

	private static final MainFragmentPagerAdapter.TabSpec[] TABS = {
			new MainFragmentPagerAdapter.TabSpec(ChatHistoryFragment.class, R.string.main_tab_chat),
			new MainFragmentPagerAdapter.TabSpec(GroupListFragment.class, R.string.main_tab_teach),
			new MainFragmentPagerAdapter.TabSpec(ServiceListWrapFragment.class, R.string.main_tab_parent),
			new MainFragmentPagerAdapter.TabSpec(AboutMeServiceFragment.class, R.string.main_tab_me),
			new MainFragmentPagerAdapter.TabSpec(ServiceIconListFragment.class, R.string.main_tab_service),
			new MainFragmentPagerAdapter.TabSpec(AppListAllFragment.class, R.string.label_app_market)};

	private static MainActivity instance;

	/** Set by ChatHistoryFragment when it attaches. */
	public ChatHistoryFragment mChatHistoryFragment;
	/** Unread chat messages; ChatHistoryFragment takes off a row's count when it is opened. */
	public int offline_unreadmsgCount;
	/** Friend requests and answers not yet seen. */
	private int unreadAddContactCount;

	private ViewPager mViewPager;
	private TextView mUnreadLabel;

	/** Takes each message the chat service broadcasts as new. */
	private final BroadcastReceiver mNewMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			EMMessage message = EMChatManager.getInstance().getMessage(intent.getStringExtra("msgid"));
			if (message != null) {
				onNewMessage(message);
			}
		}
	};

	public static MainActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_main);
		mUnreadLabel = (TextView) findViewById(R.id.unread_label);
		mViewPager = (ViewPager) findViewById(R.id.main_pager);
		mViewPager.setOffscreenPageLimit(TABS.length);
		mViewPager.setAdapter(new MainFragmentPagerAdapter(this, getSupportFragmentManager(), TABS));
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setTitle(TABS[position].titleResId);
				supportInvalidateOptionsMenu();
			}
		});
		int[] tabs = {R.id.tab_chat, R.id.tab_teach, R.id.tab_parent, R.id.tab_me, R.id.tab_service, R.id.tab_market};
		for (int i = 0; i < tabs.length; i++) {
			final int position = i;
			findViewById(tabs[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});
		}
		setTitle(TABS[0].titleResId);
		IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(mNewMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mNewMessageReceiver, filter);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateUnreadLabel();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mNewMessageReceiver);
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	/**
	 * The chat tab lists only the users in the session table: the sender gets a row from the
	 * message, as ChatActivity.saveSession does for a receiver, then the tab and badge are refreshed.
	 */
	private void onNewMessage(EMMessage message) {
		User user = new User();
		user.setUsername(message.getFrom());
		user.setNick(message.getStringAttribute("nick", message.getFrom()));
		user.u_face = message.getStringAttribute("uface", null);
		user.setCourseId(message.getStringAttribute("v_id", ""));
		user.setCourseName(message.getStringAttribute("v_title", ""));
		user.catid = message.getStringAttribute("catid", null);
		if (!ImApp.getInstance().getSessionUserList().containsKey(user.getKeyId())) {
			new SessionUserDao(this).saveContact(user);
			ImApp.getInstance().setSessionList(null);
		}
		if (mChatHistoryFragment != null) {
			mChatHistoryFragment.refresh();
		}
		updateUnreadLabel();
	}

	/**
	 * Shows the number of unread messages and friend requests on the chat tab. The messages are
	 * counted afresh: a friend request's conversation is gone once ChatHistoryFragment has taken it.
	 */
	public void updateUnreadLabel() {
		offline_unreadmsgCount = 0;
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			offline_unreadmsgCount += conversation.getUnreadMsgCount();
		}
		int count = offline_unreadmsgCount + unreadAddContactCount;
		mUnreadLabel.setText(String.valueOf(count));
		mUnreadLabel.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Keeps a friend request ("invite") or its answer ("agree") that came as a chat message, for the
	 * new friends screen; one message per user.
	 */
	public void ProcessAddContact(String type, String username, String msg, String nick, String uface) {
		InviteMessgeDao dao = new InviteMessgeDao(this);
		dao.deleteMessage(username);
		InviteMessage invite = new InviteMessage();
		invite.setFrom(username);
		invite.setTime(System.currentTimeMillis());
		invite.setReason(msg);
		invite.setNick(nick);
		invite.setUface(uface);
		invite.setStatus("agree".equals(type) ? InviteMessage.InviteMesageStatus.BEAGREED
				: InviteMessage.InviteMesageStatus.BEINVITEED);
		dao.saveMessage(invite);
		unreadAddContactCount++;
	}

	/** The user agreed to a friend request: the requester joins the contact list. */
	public void onContactAdded(InviteMessage msg) {
		User user = new User();
		user.setUsername(msg.getFrom());
		user.setNick(msg.getNick());
		user.u_face = msg.getUface();
		ImApp.getInstance().getContactList().put(user.getUsername(), user);
		new UserDao(this).saveContactList(new ArrayList<User>(ImApp.getInstance().getContactList().values()));
		if (unreadAddContactCount > 0) {
			unreadAddContactCount--;
		}
		updateUnreadLabel();
		if (mChatHistoryFragment != null) {
			mChatHistoryFragment.refresh();
		}
	}
}
