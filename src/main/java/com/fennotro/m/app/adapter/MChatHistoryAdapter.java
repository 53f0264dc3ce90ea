/*
 * Feeds a RecyclerView with one conversation row per User in the given list. Each row is inflated
 * from row_chat_history, and its views are looked up once in a ViewHolder. Filling in the avatar,
 * name, last message, time and unread count is left to ChatHistoryAdapter.bindRow. A tap opens
 * ChatActivity with that user's id, nick, course and category, unless the row is the signed-in
 * user's own.
 */
package com.fennotro.m.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.activity.ChatActivity;
import com.fennotro.chat.adapter.ChatHistoryAdapter;
import com.fennotro.chat.bean.User;

import java.util.List;

/**
 * MChatHistoryFragment 的会话行（RecyclerView），点开进入聊天
 */
public class MChatHistoryAdapter extends RecyclerView.Adapter<MChatHistoryAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * The list is used as passed, not copied; whoever changes it must notify the adapter.
     */
    private final List<User> mUsers;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView message;
        final TextView time;
        final TextView unreadLabel;

        ViewHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.avatar);
            name = (TextView) view.findViewById(R.id.name);
            message = (TextView) view.findViewById(R.id.message);
            time = (TextView) view.findViewById(R.id.time);
            unreadLabel = (TextView) view.findViewById(R.id.unread_msg_number);
        }
    }

    public MChatHistoryAdapter(Context context, List<User> users) {
        mContext = context;
        mUsers = users;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_chat_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below captures this row's user; when the holder is rebound,
        // it gets a new listener.
        final User user = mUsers.get(position);
        ChatHistoryAdapter.bindRow(user, holder.avatar, holder.name, holder.message, holder.time, holder.unreadLabel);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chatting with oneself is refused with a toast; the check compares usernames, so
                // the row's username must not be null here.
                if (user.getUsername().equals(ImApp.getInstance().getUserName())) {
                    Toast.makeText(mContext, R.string.chatself_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("userId", user.getUsername());
                intent.putExtra("nick", user.getNick());
                intent.putExtra("course_id", user.getCourseId());
                intent.putExtra("course_name", user.getCourseName());
                intent.putExtra("catid", user.catid);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }
}
