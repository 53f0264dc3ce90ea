/*
 * Follows the add-friend screen's group rows down to a contact offered as a friend. Setup signs in
 * as 1001 and registers a relationship answer with one child, uid 7 named Lily. childsGroup walks
 * from the main screen through the teaching tab's menu and the add-friend screen to the child list
 * for a given group row. It then taps the child and checks which screen opens. offered reads the
 * name shown in the add-friend dialog. One test reaches the child's teachers; the other reaches
 * the parents of the child's class, confirms the request and checks the addfriend call.
 */
package com.fennotro.app.im.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotro.chat.AppRun;
import com.fennotro.chat.R;
import com.fennotro.chat.activity.ChatTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/**
 * Contacts by group: the add-friend screen's teacher and parent rows open the child list, a child opens its
 * teachers or the other parents of its class, and a contact there is offered as a friend (the rows set
 * ImApp.isAddFriend, so the lists offer the add-friend dialog rather than the chat).
 */
@RunWith(RobolectricTestRunner.class)
public class ContactGroupsTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private Backend backend;

    @Before
    public void signIn() throws Exception {
        backend = AppRun.backend(data.getRoot().toPath());
        ChatTest.signIn("1001");
        // The relationship answer is one child, uid 7 named Lily; both group screens later query
        // with that uid.
        backend.put("market.service.example/users/relationship.json", "[{\"uid\": 7, \"zhName\": \"Lily\"}]");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The teaching tab's menu, the add-friend screen's group row, the child list, the child tapped: what it opens. */
    private Activity childsGroup(int groupRow, Class<?> expected) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_teach).performClick();
        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_add_friend));
        AddFriendActivity add = AppRun.open(AppRun.nextStarted(main));
        // groupRow picks the group screen that the child opens; both rows lead through the same
        // child list.
        add.findViewById(groupRow).performClick();
        ChildListActivity children = AppRun.open(AppRun.nextStarted(add));
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(children).contains("Lily")));
        // The child list asks for the type=1 relations of the signed-in user 1001.
        assertTrue(backend.last("relationship.json?uid=1001&type=1") != null);
        // containt is the child row's view; its click starts the group screen, whose class is
        // compared with expected before it is opened.
        children.findViewById(R.id.containt).performClick();
        Intent next = AppRun.nextStarted(children);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return AppRun.open(next);
    }

    private static String offered() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must already be showing; its message field holds the offered contact's name.
        assertTrue(dialog instanceof AddFriendDialog && dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
    }

    @Test
    public void childsTeacherIsOfferedAsFriend() throws Exception {
        backend.put("market.edu-portal.example/cloud/video/myteachers.json", "{\"status\": 200, \"paging\": {\"current\": 1,"
                + " \"pageCount\": 1, \"count\": 1}, \"data\": [{\"userId\": \"300\", \"zhName\": \"Ms Chen\", \"classname\": \"Class 2\"}]}");
        Activity teachers = childsGroup(R.id.layout_addcontact_teacher, TeacherListActivity.class);
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(teachers).contains("Ms Chen")));
        // The teachers query uses the child's uid 7, not the user's 1001, and asks for page 1 with
        // lan=zh.
        assertTrue(backend.last("myteachers.json?uid=7&lan=zh&page=1") != null);
        ListView list = (ListView) teachers.findViewById(android.R.id.list);
        // The first data row comes after any header views, so the header count is its position;
        // performItemClick gets that number as both position and id.
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, row);
        assertEquals("Ms Chen", offered());
        // Tapping the teacher must only show the dialog: no activity is started.
        assertEquals(null, shadowOf(teachers).getNextStartedActivity());
    }

    @Test
    public void parentOfTheChildsClassIsOfferedAsFriend() throws Exception {
        backend.put("i.edu-portal.example/studentparents.json", "{\"status\": 200, \"paging\": {\"current\": 1, \"pageCount\": 1,"
                + " \"count\": 1}, \"data\": [{\"userId\": \"500\", \"zhName\": \"Wang Fang\", \"u_role\": \"1\", \"child_name\": \"Tom\"}]}");
        backend.put("user.example/addfriend.json", "1");
        Activity parents = childsGroup(R.id.layout_addcontact_parent, ParentListActivity.class);
        // The child's uid reaches the parents screen as the studentid extra, a string.
        assertEquals("7", parents.getIntent().getStringExtra("studentid"));
        // The row pairs the child's name with the parent's role; u_role 1 is shown here as (妈妈).
        assertTrue(AppRun.idleUntil(() -> AppRun.describe(parents).contains("Tom的(妈妈)")));
        // This query carries both the user's uid and the child as studentId, with page 1 and size
        // 30.
        assertTrue(backend.last("studentparents.json?uid=1001&p=1&size=30&studentId=7") != null);
        parents.findViewById(R.id.layout_item_container).performClick();
        assertEquals("Wang Fang", offered());
        // Confirming sends the request later, so it is polled; the parent's userId 500 goes as
        // fuid.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        assertTrue(AppRun.idleUntil(() -> backend.last("addfriend.json") != null));
        assertTrue(backend.last("addfriend.json").url.contains("uid=1001&fuid=500"));
    }
}
