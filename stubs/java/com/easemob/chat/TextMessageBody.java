// Stand-in for the Easemob chat SDK (the chat service isn't rebuilt; sign-in accepted, conversations and messages kept in memory).
package com.easemob.chat;

/**
 * The text of a message.
 */
public class TextMessageBody {

    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
