// Stand-in for the chat SDK (the chat service isn't rebuilt; sign-in accepted, conversations and messages kept in memory).
package com.easemob.chat;

import android.content.Context;

public class EMChat {

    private static final EMChat instance = new EMChat();

    public static EMChat getInstance() {
        return instance;
    }

    /** The SDK's set-up at application start: keeps the context new messages are broadcast in. */
    public void init(Context context) {
        EMChatManager.getInstance().context = context.getApplicationContext();
    }
}
