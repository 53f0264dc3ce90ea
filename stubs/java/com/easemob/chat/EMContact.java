// Stand-in for the Easemob chat SDK (the chat service isn't rebuilt; sign-in accepted, conversations and messages kept in memory).
package com.easemob.chat;

/**
 * A chat user: the chat user name and a display nick. The app's User extends it and reads the
 * fields directly.
 */
public class EMContact {

    protected String username;
    protected String nick;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
