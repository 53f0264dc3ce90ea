// Stand-in for the Easemob chat SDK (the chat service isn't rebuilt; sign-in accepted, conversations and messages kept in memory).
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * A chat message: sender, receiver, time, a body and extra attributes (ints and strings).
 */
public class EMMessage {

    public enum Type {
        TXT
    }

    Type type;
    private final String msgId = UUID.randomUUID().toString();
    String from;
    String to;
    long msgTime;
    /** Messages this side creates are read; only received ones count as unread. */
    boolean unread;
    private TextMessageBody body;
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    EMMessage(Type type) {
        this.type = type;
    }

    /**
     * A new outgoing message from the signed-in user, stamped with the current time.
     */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.from = EMChatManager.getInstance().getCurrentUser();
        message.msgTime = System.currentTimeMillis();
        message.unread = false;
        return message;
    }

    public void addBody(TextMessageBody body) {
        this.body = body;
    }

    public TextMessageBody getBody() {
        return body;
    }

    /** Sets the receiver: the user whose conversation the message goes to. */
    public void setReceipt(String username) {
        this.to = username;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setAttribute(String name, int value) {
        attributes.put(name, Integer.valueOf(value));
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    /** The attribute as text, or defaultValue when it is not set. */
    public String getStringAttribute(String name, String defaultValue) {
        Object value = attributes.get(name);
        return value == null ? defaultValue : value.toString();
    }

    /** The attribute as an int, or defaultValue when it is not set or not a number. */
    public int getIntAttribute(String name, int defaultValue) {
        Object value = attributes.get(name);
        if (value instanceof Integer) {
            return ((Integer) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
