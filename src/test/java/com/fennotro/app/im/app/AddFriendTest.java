/*
 * Drives the add-friend flow under Robolectric. Setup signs in as 1001 and registers a one-user
 * search answer. It then walks from the teaching tab's menu through the name search to the result
 * list, taps the first row and keeps the add-friend dialog that appears. Each test presses the
 * dialog's confirm button in a different state. With a new user and a remark, the request must
 * reach the backend, the chat and the invite store. With a user already in the contact list, no
 * request may go out.
 */
package com.fennotro.app.im.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.activity.ChatTest;
import com.fennotro.chat.bean.InviteMessage;
import com.fennotro.chat.bean.User;
import com.fennotro.chat.db.InviteMessgeDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Adding a friend: the teaching tab's menu, a search by name, the user list, the dialog with a remark. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {

    /**
     * A new folder for each test holds the backend's data, so each test starts the backend on an
     * empty folder.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;
    /**
     * The add-friend dialog that setup leaves showing; both tests act on it directly rather than
     * repeating the walk to it.
     */
    private Dialog dialog;

    @Before
    public void searchAndPick() throws Exception {
        backend = AppRun.backend(data.getRoot().toPath());
        ChatTest.signIn("1001");
        // The search answer holds one user, 4004 named Wang Fang, on a single page, so the result
        // list has one row and row 0 below is that user.
        backend.put("user.example/users/search/1001.json", "{\"data\": [{\"userId\": \"4004\", \"zhName\": \"Wang Fang\","
                + " \"u_face\": \"\"}], \"paging\": {\"count\": 1, \"pageCount\": 1, \"current\": 1}}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_teach).performClick();
        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_add_friend));
        AddFriendActivity add = AppRun.open(AppRun.nextStarted(main));
        // The find button starts disabled while the field is empty; typing must enable it, or the
        // click would start nothing and the intent below would be null.
        assertFalse(add.findViewById(R.id.btn_find).isEnabled());
        ((EditText) add.findViewById(R.id.friend_edit_momoid)).setText("Wang");
        add.findViewById(R.id.btn_find).performClick();
        Intent next = AppRun.nextStarted(add);
        // The typed name reaches the result screen as the keyname extra, which shows up in its
        // query as name=Wang&p=1.
        assertEquals("Wang", next.getStringExtra("keyname"));

        SearchUserListActivity found = AppRun.open(next);
        final ListView list = (ListView) found.findViewById(android.R.id.list);
        // The list fills later, so idleUntil runs the main looper for up to 60 s until the adapter
        // has a row, before any request or row text is checked.
        assertTrue(AppRun.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        assertTrue(backend.last("users/search/1001.json").url.contains("name=Wang&p=1"));
        // The row shows the name followed by the id in brackets; describe is also the failure
        // message, so a failure prints every text on the screen.
        assertTrue(AppRun.describe(found), AppRun.describe(found).contains("Wang Fang(4004)"));
        shadowOf(list).performItemClick(0);
        dialog = ShadowDialog.getLatestDialog();
        // Tapping the row must show the add-friend dialog rather than start another screen; the
        // tests rely on dialog being this instance.
        assertTrue(dialog instanceof AddFriendDialog && dialog.isShowing());
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void requestWithARemarkIsSentAndAwaitsApproval() throws Exception {
        backend.put("user.example/addfriend.json", "1");
        ((EditText) dialog.findViewById(R.id.dialog_message_edit)).setText("Tom's father");
        // Confirming closes the dialog at once; the request and the toast come later, hence
        // idleUntil on the toast.
        dialog.findViewById(R.id.dialog_yes).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(AppRun.idleUntil(() -> ShadowToast.showedToast("Request sent, waiting for approval")));
        // The remark is form-encoded in the url: the apostrophe becomes %27 and the space becomes
        // +.
        assertTrue(backend.last("addfriend.json").url.endsWith("uid=1001&fuid=4004&remark=Tom%27s+father"));
        // the request goes to Wang Fang as a chat message, and waits in the new friends list
        EMMessage sent = EMChatManager.getInstance().getConversation("4004").getLastMessage();
        assertEquals("Tom's father", sent.getBody().getMessage());
        // The addContact attribute of 1 marks the chat message as a friend request; 0 is the
        // default returned when the attribute is absent.
        assertEquals(1, sent.getIntAttribute("addContact", 0));
        InviteMessage waiting = new InviteMessgeDao(ImApp.getInstance()).selectMessage("4004");
        // The invite is stored under the friend's id with the INVITEED status and the nick from
        // the search result.
        assertEquals(InviteMessage.InviteMesageStatus.INVITEED, waiting.getStatus());
        assertEquals("Wang Fang", waiting.getNick());
    }

    @Test
    public void aFriendAlreadyIsNotAskedAgain() throws Exception {
        User wang = new User();
        wang.setUsername("4004");
        // Putting 4004 into the in-memory contact list is enough for the dialog to treat Wang Fang
        // as a friend already.
        ImApp.getInstance().getContactList().put("4004", wang);
        dialog.findViewById(R.id.dialog_yes).performClick();
        assertEquals("This user is already your friend", ShadowToast.getTextOfLatestToast());
        // No addfriend answer is registered here, and null shows that no such request was
        // recorded.
        assertNull(backend.last("addfriend.json"));
    }
}
