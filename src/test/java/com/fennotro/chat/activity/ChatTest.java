/*
 * Exercises one-to-one chat and the chat tab of MainActivity, with user 1001 signed in before each
 * test by signIn. Helpers build incoming EMMessage objects by reflection (message) and push them
 * through EMChatManager.deliverMessage (arrive). chatList and row read the chat tab's ListView,
 * where position 0 is a header row and conversations start at position 1. Tests open ChatActivity
 * with intents carrying userId and nick, and send by filling the edit box and clicking send. They
 * then pause and resume the MainActivity controller before checking rows, so the tab shows the
 * chat manager's current state. NewFriendsTest reuses the static helpers.
 */
package com.fennotro.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.fennotro.app.im.app.MainActivity;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;

import backend.Backend;

/** Chatting with a contact, and the chat tab's conversation list. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void logIn() throws Exception {
        // Every test starts as user 1001; the sender of sent messages is checked against this id.
        backend = AppRun.backend(data.getRoot().toPath());
        signIn("1001");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * What the login leaves behind for the main screen: the saved uid and the chat sign-in. The
     * logout first drops what an earlier test left in the app's singletons.
     */
    public static void signIn(String uid) {
        ImApp.getInstance().logout();
        // The static fields and the instance setters are both set; the token is "t" plus the uid,
        // e.g. "t1001".
        ImApp.uid = uid;
        ImApp.token = "t" + uid;
        ImApp.getInstance().setUid(uid);
        ImApp.getInstance().setUserName(uid);
        // The chat sign-in reports through callbacks: progress and success are ignored, and
        // onError throws an AssertionError carrying the service's message.
        EMChatManager.getInstance().login(uid, "pw", new EMCallBack() {
            public void onSuccess() {
            }

            public void onProgress(int progress, String status) {
            }

            public void onError(int code, String message) {
                throw new AssertionError(message);
            }
        });
    }

    /** A text message from another user, not yet delivered. */
    static EMMessage message(String from, String text) throws Exception {
        // EMMessage's Type constructor is not public, so reflection builds a TXT message. The
        // private from and msgTime fields are then set so it looks received from another user.
        Constructor<EMMessage> constructor = EMMessage.class.getDeclaredConstructor(EMMessage.Type.class);
        constructor.setAccessible(true);
        EMMessage message = constructor.newInstance(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        Field f = EMMessage.class.getDeclaredField("from");
        f.setAccessible(true);
        // The sender id decides which conversation deliverMessage files the message under.
        f.set(message, from);
        Field time = EMMessage.class.getDeclaredField("msgTime");
        time.setAccessible(true);
        // The current time matters because the chat tab orders conversations by their last
        // message's time.
        time.setLong(message, System.currentTimeMillis());
        return message;
    }

    /** A text message from another user as the chat service hands it over: unread, in that user's conversation. */
    static EMMessage arrive(String from, String text) throws Exception {
        EMMessage message = message(from, text);
        // Goes through the same delivery call as a real incoming message; the message is returned
        // so a test can inspect it.
        EMChatManager.getInstance().deliverMessage(message);
        return message;
    }

    static ListView chatList(MainActivity main) {
        // Reads the fragment's view, so it only works once the activity has been set up.
        return (ListView) main.mChatHistoryFragment.getView().findViewById(R.id.list);
    }

    /** The texts of a list row. */
    static String row(ListView list, int position) {
        // Builds a fresh row view, with no recycled view, and joins name, message and unread count
        // with "|". The count is left empty when its badge is not VISIBLE, e.g. "Ms Li|And page
        // 13|2" versus "Ms Li|And page 13|".
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.name)).getText() + "|" + ((TextView) row.findViewById(R.id.message)).getText()
                + "|" + (row.findViewById(R.id.unread_msg_number).getVisibility() == View.VISIBLE
                        ? ((TextView) row.findViewById(R.id.unread_msg_number)).getText() : "");
    }

    /**
     * Sends exactly as a user would; an empty text is clicked through too, so tests can check it
     * is not sent.
     */
    private static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    @Test
    public void sentMessagesShowInTheConversationAndTheChatTab() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals(1, chatList(main).getCount()); // the header row alone

        // a contact list opens the chat with the contact's id and name
        Intent intent = new Intent(main, ChatActivity.class).putExtra("userId", "2002").putExtra("nick", "Ms Li");
        ChatActivity chat = AppRun.open(intent);
        assertEquals("Ms Li", chat.getSupportActionBar().getTitle());
        // The empty send must add nothing: only the two non-empty texts are counted below.
        send(chat, "");
        send(chat, "Hello");
        send(chat, "Is there homework today?");
        ListView messages = (ListView) chat.findViewById(R.id.list);
        assertEquals(2, messages.getAdapter().getCount());
        // Lets posted UI work finish before the screen's text is read.
        shadowOf(Looper.getMainLooper()).idle();
        String shown = AppRun.describe(chat);
        assertTrue(shown, shown.contains("Hello") && shown.contains("Is there homework today?"));
        assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
        List<EMMessage> kept = EMChatManager.getInstance().getConversation("2002").getAllMessages();
        assertEquals(2, kept.size());
        // Index 1 is the second message sent, and its sender is the signed-in 1001.
        assertEquals("1001", kept.get(1).getFrom());

        // Pausing and resuming makes the tab reload. Row 1 shows the last text and no unread
        // count, since the user's own messages are not unread.
        controller.pause().resume();
        ListView list = chatList(main);
        assertEquals(2, list.getCount());
        assertEquals("Ms Li|Is there homework today?|", row(list, 1));

        // the row opens the conversation again
        shadowOf(list).performItemClick(1);
        // The item click at position 1, the first conversation below the header, started a chat
        // with the same extras the contact list used.
        Intent again = AppRun.nextStarted(main);
        assertEquals(ChatActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("2002", again.getStringExtra("userId"));
        assertEquals("Ms Li", again.getStringExtra("nick"));
    }

    @Test
    public void theHeaderRowOpensNoChat() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Position 0 is the header row; clicking it must start nothing.
        shadowOf(chatList(main)).performItemClick(0);
        assertNull(AppRun.nextStarted(main));
    }

    @Test
    public void aFirstMessageFromSomeoneNewIsListed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EMMessage message = message("4004", "Can we meet on Friday?");
        // The nick attribute gives the row its name, since 4004 is not a contact; the row and the
        // badge both count the message as 1 unread.
        message.setAttribute("nick", "Ms Chen");
        EMChatManager.getInstance().deliverMessage(message);
        assertTrue(AppRun.idleUntil(() -> chatList(main).getCount() == 2));
        assertEquals("Ms Chen|Can we meet on Friday?|1", row(chatList(main), 1));
        assertEquals("1", ((TextView) main.findViewById(R.id.unread_label)).getText().toString());
    }

    @Test
    public void aReplyShowsInTheOpenConversation() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        EMMessage first = message("2002", "Hello");
        first.setAttribute("nick", "Ms Li");
        EMChatManager.getInstance().deliverMessage(first);
        assertTrue(AppRun.idleUntil(() -> chatList(main).getCount() == 2));
        shadowOf(chatList(main)).performItemClick(1);
        // MainActivity is paused so the opened ChatActivity is the front screen when the replies
        // arrive.
        controller.pause();
        ChatActivity chat = AppRun.open(AppRun.nextStarted(main));

        // One reply goes to the open conversation and one to another user. The open chat should
        // show only 2002's two messages, while 3003's stays unread.
        arrive("2002", "Page 12, please");
        arrive("3003", "Are you there?");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ListView) chat.findViewById(R.id.list)).getAdapter().getCount());
        assertTrue(AppRun.describe(chat).contains("Page 12, please"));

        chat.finish();
        controller.resume();
        ListView list = chatList(main);
        // Rows are joined with newlines and checked with contains, so either order passes; the
        // 3003 message carries no nick, so only its text and count are checked.
        String rows = row(list, 1) + "\n" + row(list, 2) + "\n"; // in the order of the last messages' times
        assertTrue(rows, rows.contains("Ms Li|Page 12, please|\n") && rows.contains("|Are you there?|1\n"));
        // Only 3003's message counts as unread, because 2002's were read in the open chat.
        assertEquals("1", ((TextView) main.findViewById(R.id.unread_label)).getText().toString());
    }

    @Test
    public void chatTabCountsUnreadAndDeletesAConversation() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ChatActivity chat = AppRun.open(new Intent(main, ChatActivity.class).putExtra("userId", "2002").putExtra("nick", "Ms Li"));
        send(chat, "Hello");
        chat.finish();
        // Mr Wu's chat is opened but nothing is sent; the count below shows it is not listed.
        AppRun.open(new Intent(main, ChatActivity.class).putExtra("userId", "2003").putExtra("nick", "Mr Wu"));
        // Two arrivals for 2002 make its unread count 2, both in the row and in the tab's badge.
        arrive("2002", "Yes: page 12");
        arrive("2002", "And page 13");

        controller.pause().resume();
        ListView list = chatList(main);
        assertEquals(2, list.getCount()); // Mr Wu's empty conversation is not listed
        assertEquals("Ms Li|And page 13|2", row(list, 1));
        TextView label = (TextView) main.findViewById(R.id.unread_label);
        assertEquals("2", label.getText().toString());

        // opening it reads it
        shadowOf(list).performItemClick(1);
        // Opening the conversation reads it, so after the reload the row's count is empty and the
        // badge is GONE.
        AppRun.open(AppRun.nextStarted(main));
        controller.pause().resume();
        assertEquals("Ms Li|And page 13|", row(chatList(main), 1));
        assertEquals(View.GONE, label.getVisibility());

        // long-press menu: delete
        list = chatList(main);
        // Position 1 and id 1 select the Ms Li row. The RoboMenuItem is overridden so the item
        // carries this info, as a long-press would give it.
        final ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, 1, 1);
        RoboMenuItem delete = new RoboMenuItem(R.id.delete_message) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        };
        // The delete is handled: the adapter loses the row at once, and the conversation is
        // removed from the chat manager.
        assertTrue(main.mChatHistoryFragment.onContextItemSelected(delete));
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(EMChatManager.getInstance().getAllConversations().containsKey("2002"));
        // After a reload only the header is left, so the removal was not just in the adapter.
        controller.pause().resume();
        assertEquals(1, chatList(main).getCount());
    }
}
