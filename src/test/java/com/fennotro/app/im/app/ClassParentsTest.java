/*
 * Follows a teacher's path from the teaching tab to the parents of one class, then checks what can
 * be sent to those parents. Setup signs in as 1001 and registers answers for the class list and
 * the class's parents. It waits for ImApp.isclass_created, taps the teaching list's third row and
 * then the first class's icon, and opens the parents screen with courseId 77. One test taps a
 * parent and sends a chat message. The other publishes a class notice through the notify screens,
 * first without text to see it refused, then complete, and reopens the history to see it listed.
 */
package com.fennotro.app.im.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.fennotro.app.im.fragment.GroupListFragment;
import com.fennotro.chat.AppRun;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.activity.ChatActivity;
import com.fennotro.chat.activity.ChatTest;
import com.fennotro.chat.activity.NotifyActivity;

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

/**
 * A teacher's contacts by class: the teaching tab's "parents" row, the class list, the class's
 * parents; a parent opens the chat, the menu the class's notices.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassParentsTest {

    /**
     * The full address the notice is posted to, used to register its answer; the tests look up the
     * recorded request by its last path part.
     */
    private static final String NOTIFY = "www.chat.example/ewj_market/userAjax/userAjax_ajaxSendMsgToGroup.action";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;
    /**
     * The parents screen that setup opens for class 77; both tests start from it.
     */
    private ParentListActivity_new parents;

    @Before
    public void openTheClassParents() throws Exception {
        backend = AppRun.backend(data.getRoot().toPath());
        ChatTest.signIn("1001");
        // The school name is set before the main screen is built and matches the schoolName in the
        // class-list answer.
        ImApp.getInstance().setSchoolName("No. 1 School");
        // The asserts below expect vdo_id 77, not class_id 5, to travel on as courseId and later
        // as classId.
        backend.put("school-api.example/szschoolapi/myclasslist.json", "{\"data\": [{\"vdo_id\": \"77\", \"class_id\": \"5\","
                + " \"className\": \"Class 3\", \"subject\": \"Maths\", \"schoolName\": \"No. 1 School\"}]}");
        backend.put("i.edu-portal.example/studentparents.json", "{\"data\": [{\"userId\": \"5005\", \"zhName\": \"Mrs Chen\","
                + " \"child_name\": \"Lily\", \"u_role\": \"2\"}], \"paging\": {\"count\": 1, \"pageCount\": 1, \"current\": 1}}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen must finish creating its classes before the tab is used; idleUntil runs
        // the looper for up to 60 s until that happens.
        assertTrue(AppRun.idleUntil(() -> ImApp.isclass_created));
        main.findViewById(R.id.tab_teach).performClick();
        ListView teach = null;
        // The teaching list is found by scanning the support fragments for the GroupListFragment;
        // teach stays null if none is found.
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof GroupListFragment) {
                teach = ((GroupListFragment) tab).getListView();
            }
        }
        // Index 2, the third row, is the parents entry of the teaching list.
        shadowOf(teach).performItemClick(2);
        SchoolClassListActivity classes = AppRun.open(AppRun.nextStarted(main));
        final ListView classList = (ListView) classes.findViewById(android.R.id.list);
        assertTrue(AppRun.idleUntil(() -> classList.getAdapter() != null && classList.getAdapter().getCount() > 0));
        // The class row's icon, not the row itself, opens the parents screen; getView builds a
        // fresh row and its icon's click listener is fired directly.
        classList.getAdapter().getView(0, null, classList).findViewById(R.id.icon_new_request).performClick();
        Intent next = AppRun.nextStarted(classes);
        assertEquals("77", next.getStringExtra("courseId"));

        parents = AppRun.open(next);
        final ListView list = (ListView) parents.findViewById(android.R.id.list);
        assertTrue(AppRun.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        // The parents query sends the class as classId=77, the same value passed on as courseId.
        assertTrue(backend.last("studentparents.json").url.contains("classId=77"));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void aParentOpensTheChat() throws Exception {
        ListView list = (ListView) parents.findViewById(android.R.id.list);
        assertTrue(AppRun.describe(parents), AppRun.describe(parents).contains("Mrs Chen"));
        // Row 0 is built with getView and clicked, so the row's own click listener, not the list's
        // item click, opens the chat.
        list.getAdapter().getView(0, null, list).performClick();
        ChatActivity chat = AppRun.open(AppRun.nextStarted(parents));
        // The chat's title is the parent's zhName, and messages go to the conversation keyed by
        // the userId 5005.
        assertEquals("Mrs Chen", chat.getSupportActionBar().getTitle());
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("Lily did well today");
        chat.findViewById(R.id.btn_send).performClick();
        assertEquals("Lily did well today", EMChatManager.getInstance().getConversation("5005").getLastMessage().getBody().getMessage());
    }

    @Test
    public void aNoticeGoesToTheParentsAndIsListed() throws Exception {
        // The notice endpoint answers 1; with that answer the publish must finish the screen and
        // show the success toast.
        backend.put(NOTIFY, "1");
        // The parents screen's notify item opens the notice history, and the history's own notify
        // item opens the writing screen with the class as course_id.
        shadowOf(parents).clickMenuItem(R.id.menu_notify);
        NotifyListActivity history = AppRun.open(AppRun.nextStarted(parents));
        assertTrue(shadowOf(history).clickMenuItem(R.id.menu_notify));
        Intent write = AppRun.nextStarted(history);
        assertEquals("77", write.getStringExtra("course_id"));
        NotifyActivity notify = AppRun.open(write);

        // the text is checked before the title
        ((EditText) notify.findViewById(R.id.title)).setText("Sports day");
        // publish is called directly with a null view; with only a title set it shows a dialog
        // fragment tagged dialog and sends nothing.
        notify.publish(null);
        // Fragment commits run later, so pending transactions must run before findFragmentByTag
        // can see the dialog.
        notify.getFragmentManager().executePendingTransactions();
        DialogFragment shown = (DialogFragment) notify.getFragmentManager().findFragmentByTag("dialog");
        TextView message = (TextView) shown.getDialog().findViewById(android.R.id.message);
        assertEquals("Please enter the notice text", message.getText().toString());
        assertNull(backend.last("ajaxSendMsgToGroup"));

        ((EditText) notify.findViewById(R.id.content)).setText("Sports day is on Friday; bring trainers.");
        notify.publish(null);
        // A complete notice finishes the writing screen once the answer arrives; isFinishing is
        // polled because that happens later.
        assertTrue(AppRun.idleUntil(notify::isFinishing));
        assertEquals("Notice published", ShadowToast.getTextOfLatestToast());
        String sent = backend.last("ajaxSendMsgToGroup").body;
        // The form body carries isSendToParent=1, the class as v_id and the url-encoded title.
        assertTrue(sent, sent.contains("isSendToParent=1") && sent.contains("v_id=77") && sent.contains("notify_title=Sports+day"));

        // The history is reopened from its own intent, and the looper is idled once so the new
        // notice is read into the list.
        NotifyListActivity again = AppRun.open(history.getIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(AppRun.describe(again), AppRun.describe(again).contains("Sports day"));
    }
}
