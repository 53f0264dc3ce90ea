package com.fennotro.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.bean.User;

import java.util.List;

/**
 * 会话列表的行（row_chat_history）：昵称、最后一条消息、时间、未读数
 */
public class ChatHistoryAdapter extends ArrayAdapter<User> {

	private LayoutInflater inflater;

	public ChatHistoryAdapter(Context context, int textViewResourceId, List<User> objects) {
		super(context, textViewResourceId, objects);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_chat_history, parent, false);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.message = (TextView) convertView.findViewById(R.id.message);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.unreadLabel = (TextView) convertView.findViewById(R.id.unread_msg_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bindRow(getItem(position), holder.avatar, holder.name, holder.message, holder.time, holder.unreadLabel);
		return convertView;
	}

	/**
	 * 填一行；手机版的 MChatHistoryAdapter 也用它
	 */
	public static void bindRow(User user, ImageView avatar, TextView name, TextView message, TextView time,
			TextView unreadLabel) {
		String nick = TextUtils.isEmpty(user.getNick()) ? user.getUsername() : user.getNick();
		// 同一老师的不同课程各占一行，课程名跟在昵称后面
		if (!TextUtils.isEmpty(user.getCourseName())) {
			nick = nick + " (" + user.getCourseName() + ")";
		}
		name.setText(nick);
		if (!TextUtils.isEmpty(user.u_face)) {
			ImApp.imageLoader.displayImage(user.u_face, avatar);
		}
		EMConversation conversation = EMChatManager.getInstance().getConversation(user.getUsername());
		EMMessage lastMessage = conversation.getLastMessage();
		if (lastMessage != null && lastMessage.getBody() != null) {
			message.setText(lastMessage.getBody().getMessage());
			time.setText(DateFormat.format("MM-dd HH:mm", lastMessage.getMsgTime()));
		} else {
			message.setText("");
			time.setText("");
		}
		int unread = conversation.getUnreadMsgCount();
		if (unread > 0) {
			unreadLabel.setText(String.valueOf(unread));
			unreadLabel.setVisibility(View.VISIBLE);
		} else {
			unreadLabel.setVisibility(View.INVISIBLE);
		}
	}

	private static class ViewHolder {
		ImageView avatar;
		TextView name;
		TextView message;
		TextView time;
		TextView unreadLabel;
	}
}
