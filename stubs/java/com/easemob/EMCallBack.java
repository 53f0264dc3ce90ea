// Stand-in for the Easemob chat SDK (the chat service isn't rebuilt; sign-in accepted, conversations and messages kept in memory).
package com.easemob;

/**
 * Result of a call to the chat service, such as {@link com.easemob.chat.EMChatManager#login}.
 */
public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
