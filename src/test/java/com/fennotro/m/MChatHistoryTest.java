package com.fennotro.m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.fennotro.app.im.app.MainActivity;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.activity.ChatActivity;
import com.fennotro.chat.bean.Contacts;
import com.fennotro.chat.bean.InviteMessage;
import com.fennotro.chat.bean.User;
import com.fennotro.chat.db.InviteMessgeDao;
import com.fennotro.chat.db.SessionUserDao;
import com.fennotro.m.app.fragment.MChatHistoryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import backend.Backend;

/** The m package's recent chat list: session users with a conversation, a friend request handed to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MChatHistoryTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void logIn() throws Exception {
        backend = AppRun.backend(data.getRoot().toPath());
        // What the login leaves: the saved uid, the chat sign-in and the contact list with its two fixed rows.
        ImApp.getInstance().logout();
        ImApp.uid = "1001";
        ImApp.token = "t1001";
        ImApp.getInstance().setUid("1001");
        ImApp.getInstance().setUserName("1001");
        EMChatManager.getInstance().login("1001", "pw", new EMCallBack() {
            public void onSuccess() {
            }

            public void onProgress(int progress, String status) {
            }

            public void onError(int code, String message) {
                throw new AssertionError(message);
            }
        });
        ImApp.getInstance().setContactListFrom(new Contacts());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void recentChatsAndAFriendRequest() throws Exception {
        // Each chat opened keeps its user in the session table, as ChatActivity does.
        sessionUsers(new String[][] {{"2002", "Ms Li"}, {"3003", "Mr Wang"}, {"1001", "Me"}});
        // Nothing in the app hosts this list; it is hosted on the main screen as its sibling ChatHistoryFragment is.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        arrive("2002", "Hello");
        arrive("1001", "A note to myself");
        EMMessage request = arrive("3003", "Please add me");
        request.setAttribute("addContact", 1);
        request.setAttribute("type", "apply");
        request.setAttribute("nick", "Mr Wang");

        MChatHistoryFragment list = new MChatHistoryFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        AppRun.idleUntil(() -> AppRun.describe(main).contains("Ms Li"));
        String shown = AppRun.describe(main);
        assertTrue(shown, shown.contains("新的朋友") && shown.contains("Ms Li") && shown.contains("Hello") && !shown.contains("Please add me"));

        // The request is not a chat row: its conversation is gone and it waits among the new friends.
        assertNull(EMChatManager.getInstance().getAllConversations().get("3003"));
        InviteMessage invite = new InviteMessgeDao(main).selectMessage("3003");
        assertEquals("Mr Wang", invite.getNick());
        assertEquals(InviteMessage.InviteMesageStatus.BEINVITEED, invite.getStatus());

        RecyclerView rows = (RecyclerView) list.getView();
        for (int i = 2; i < rows.getAdapter().getItemCount(); i++) {
            rows.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        // One's own row is refused; the other opens the chat.
        assertEquals(main.getString(R.string.chatself_error), ShadowToast.getTextOfLatestToast());
        Intent chat = AppRun.nextStarted(main);
        while (chat != null && !ChatActivity.class.getName().equals(chat.getComponent().getClassName())) {
            chat = AppRun.nextStarted(main);
        }
        assertEquals("2002", chat.getStringExtra("userId"));
        assertEquals("Ms Li", chat.getStringExtra("nick"));
    }

    @Test
    public void anAcceptedRequestKeepsMyOwnConversation() throws Exception {
        sessionUsers(new String[][] {{"3003", "Mr Wang"}, {"1001", "Me"}});
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        arrive("1001", "A note to myself");
        // the agree message the new-friends list sends ends the requester's conversation
        EMMessage agree = EMMessage.createSendMessage(EMMessage.Type.TXT);
        agree.addBody(new TextMessageBody("Accept"));
        agree.setAttribute("addContact", 1);
        agree.setAttribute("type", "agree");
        agree.setReceipt("3003");
        EMChatManager.getInstance().getConversation("3003").addMessage(agree);

        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MChatHistoryFragment()).commitNow();
        assertNull(EMChatManager.getInstance().getAllConversations().get("3003"));
        assertNotNull(EMChatManager.getInstance().getAllConversations().get("1001"));
    }

    /** A text message from another user as the chat service hands it over. */
    private static EMMessage arrive(String from, String text) throws Exception {
        Constructor<EMMessage> constructor = EMMessage.class.getDeclaredConstructor(EMMessage.Type.class);
        constructor.setAccessible(true);
        EMMessage message = constructor.newInstance(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        Field f = EMMessage.class.getDeclaredField("from");
        f.setAccessible(true);
        f.set(message, from);
        Field time = EMMessage.class.getDeclaredField("msgTime");
        time.setAccessible(true);
        time.setLong(message, System.currentTimeMillis());
        EMChatManager.getInstance().getConversation(from).addMessage(message);
        return message;
    }

    /** Keeps each user name and nick in the session table, as ChatActivity does for a chat opened. */
    private static void sessionUsers(String[][] users) {
        for (String[] u : users) {
            User user = new User();
            user.setUsername(u[0]);
            user.setNick(u[1]);
            new SessionUserDao(RuntimeEnvironment.getApplication()).saveContact(user);
        }
    }
}
