/*
 * Sets up, in @Before, a friend request from 3003 as a chat message marked with addContact, type
 * and nick attributes, delivered to the signed-in user 1001. It then opens NewFriendsMsgActivity
 * from the chat tab's notify container and keeps its one row view. Each test puts an answer for
 * the agree path and clicks that row's agree button. Status "1" adds the contact and hides the
 * button; "-1" shows a toast and leaves the request as it was.
 */
package com.fennotro.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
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
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Friend requests: one arrives as a chat message, the chat tab's header opens the list, agree adds the contact. */
@RunWith(RobolectricTestRunner.class)
public class NewFriendsTest {

    private static final String AGREE = "user.example/feedbackfrequest.json";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;
    private MainActivity main;
    private View row;

    @Before
    public void requestArrives() throws Exception {
        backend = AppRun.backend(data.getRoot().toPath());
        // Reuses ChatTest's sign-in, so the app's singletons start clean as user 1001.
        ChatTest.signIn("1001");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Mr Zhao (3003), found by a search and never chatted with, asks: a message marked addContact
        EMMessage request = ChatTest.message("3003", "I teach your son maths");
        // These attributes mark the message as a request: the badge counts it as 1, yet the chat
        // list keeps only its header row.
        request.setAttribute("addContact", 1);
        request.setAttribute("type", "invite");
        request.setAttribute("nick", "Mr Zhao");
        EMChatManager.getInstance().deliverMessage(request);
        TextView badge = (TextView) main.findViewById(R.id.unread_label);
        assertTrue(AppRun.idleUntil(() -> "1".equals(badge.getText().toString())));
        assertEquals(1, ChatTest.chatList(main).getCount()); // a request is not a conversation

        // The notify container in the chat tab's header is what opens the request list.
        main.mChatHistoryFragment.getView().findViewById(R.id.notify_container).performClick();
        Intent next = AppRun.nextStarted(main);
        assertEquals(NewFriendsMsgActivity.class.getName(), next.getComponent().getClassName());
        NewFriendsMsgActivity requests = AppRun.open(next);
        ListView list = (ListView) requests.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        // The row is kept in a field so each test checks the same view after the click has updated
        // it.
        row = list.getAdapter().getView(0, null, list);
        // The name shows the nick followed by the uid in parentheses.
        assertEquals("Mr Zhao(3003)", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("I teach your son maths", ((TextView) row.findViewById(R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.verify_ok_btn).getVisibility());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void agreeAddsTheContact() throws Exception {
        // The status is a JSON string here, not a number.
        backend.put(AGREE, "{\"status\": \"1\"}");
        row.findViewById(R.id.verify_ok_btn).performClick();
        assertTrue(AppRun.idleUntil(() -> ImApp.getInstance().getContactList().containsKey("3003")));
        // The agree request carries the signed-in uid, the requester's id and status=1.
        assertTrue(backend.last("feedbackfrequest.json").url.contains("uid=1001&id=3003&status=1"));
        assertEquals("Mr Zhao", ImApp.getInstance().getContactList().get("3003").getNick());
        // After agreeing, the agree button is hidden and add_btn reads "Accept"; the badge goes
        // and no conversation row appears.
        assertEquals(View.GONE, row.findViewById(R.id.verify_ok_btn).getVisibility());
        assertEquals("Accept", ((TextView) row.findViewById(R.id.add_btn)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.unread_label).getVisibility());
        assertEquals(1, ChatTest.chatList(main).getCount());
    }

    @Test
    public void refusedByTheServerKeepsTheRequest() throws Exception {
        backend.put(AGREE, "{\"status\": \"-1\"}");
        row.findViewById(R.id.verify_ok_btn).performClick();
        // Waits for the toast with the text "return err" that the refusal shows.
        assertTrue(AppRun.idleUntil(() -> ShadowToast.showedToast("return err")));
        assertEquals(View.VISIBLE, row.findViewById(R.id.verify_ok_btn).getVisibility());
        // The refused request leaves the contact list without 3003.
        assertTrue(!ImApp.getInstance().getContactList().containsKey("3003"));
    }
}
