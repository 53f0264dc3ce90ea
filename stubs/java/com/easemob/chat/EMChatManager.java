// Stand-in for the Easemob chat SDK (the chat service isn't rebuilt; sign-in accepted, conversations and messages kept in memory).
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;

import java.util.Hashtable;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

/**
 * Sign-in and conversations. There is no chat server: any non-empty user name signs in, and
 * conversations live in memory, keyed by the other user's name, until logout. Sent messages go
 * to the receiver's conversation. A message from another user comes in through deliverMessage,
 * which stands for the chat server: it is kept and broadcast as a new message.
 */
public class EMChatManager {

    private static EMChatManager instance;

    Context context;
    private String currentUser;
    private final Hashtable<String, EMConversation> conversations = new Hashtable<String, EMConversation>();

    private EMChatManager() {
    }

    public static synchronized EMChatManager getInstance() {
        if (instance == null) {
            instance = new EMChatManager();
        }
        return instance;
    }

    /**
     * Signs in and reports the result on the calling thread.
     */
    public void login(String username, String password, EMCallBack callback) {
        if (username == null || username.length() == 0) {
            callback.onError(-1, "user name is empty");
            return;
        }
        synchronized (this) {
            if (!username.equals(currentUser)) {
                conversations.clear();
            }
            currentUser = username;
        }
        callback.onSuccess();
    }

    /** Signs out and forgets the conversations. */
    public synchronized void logout() {
        currentUser = null;
        conversations.clear();
    }

    synchronized String getCurrentUser() {
        return currentUser;
    }

    /** Called when an activity comes to the front; there are no notifications to clear here. */
    public void activityResumed() {
    }

    /** The conversation with a user, created empty on first use. */
    public synchronized EMConversation getConversation(String username) {
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation(username);
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        return conversations;
    }

    /** The action of the broadcast sent for each new message, with the extras "msgid" and "from". */
    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg." + context.getPackageName();
    }

    /** A message of any conversation by its id, or null. */
    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversations.values()) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (message.getMsgId().equals(msgId)) {
                    return message;
                }
            }
        }
        return null;
    }

    /**
     * A message from another user reaches the signed-in user: it is kept, unread, in the sender's
     * conversation, and the new message action is broadcast.
     */
    public void deliverMessage(EMMessage message) {
        message.to = getCurrentUser();
        message.unread = true;
        getConversation(message.from).addMessage(message);
        context.sendBroadcast(new Intent(getNewMessageBroadcastAction())
                .putExtra("msgid", message.getMsgId()).putExtra("from", message.from));
    }

    public synchronized void deleteConversation(String username) {
        conversations.remove(username);
    }

    /**
     * Sends a message: it is kept in the receiver's conversation (once, if the caller already
     * added it there).
     */
    public void sendMessage(EMMessage message) throws EaseMobException {
        if (getCurrentUser() == null) {
            throw new EaseMobException("not logged in");
        }
        if (message.to == null) {
            throw new EaseMobException("no receiver");
        }
        getConversation(message.to).addMessage(message);
    }
}
