/*
 * Builds the list of session users who have a non-empty chat conversation and shows it in a
 * RecyclerView. A conversation whose last message has the addContact attribute set to 1 does not
 * produce a row. Instead it is deleted, and unless it came from the current user it is passed to
 * MainActivity for processing. Two fixed entries from the contact list are then put at the top.
 * The options menu replaces the host's items with an add-friend action.
 */
package com.fennotro.m.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.fennotro.app.im.app.AddFriendActivity;
import com.fennotro.app.im.app.MainActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.bean.User;
import com.fennotro.chat.db.InviteMessgeDao;
import com.fennotro.chat.db.SessionUserDao;
import com.fennotro.m.app.adapter.MChatHistoryAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * A fragment showing the list of users with recent chats.
 */
public class MChatHistoryFragment extends Fragment {

    /**
     * Built once in setupRecyclerView and handed to the adapter. Rows follow the iteration order
     * of contactList.values(), not conversation time.
     */
    private List<User> UserLists;
    private MChatHistoryAdapter adapter;
    /**
     * Refreshed from ImApp's session user map on each load and iterated as the outer loop.
     */
    private Map<String, User> contactList;
    /**
     * Assigned in onActivityCreated, which runs after onCreateView, so it is still null while the
     * list is first built.
     */
    private InviteMessgeDao inviteMessgeDao;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root view is cast to RecyclerView, so the root of fragment_cheese_list must
        // be a RecyclerView or this throws ClassCastException.
        View v = inflater.inflate(R.layout.fragment_cheese_list, container, false);
        RecyclerView rv = (RecyclerView) v;
        setupRecyclerView(rv);
        return rv;
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        // Runs synchronously on the UI thread inside onCreateView. Any add-contact handling it
        // triggers happens before the view is returned.
        UserLists = loadUsersWithRecentChatAll();
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(new MChatHistoryAdapter(getActivity(),UserLists));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inviteMessgeDao = new InviteMessgeDao(getActivity());
    }

    /**
     * get list of conversation with recent chat
     *
     * @return
     */
    private List<EMConversation> loadConversationsWithRecentChat() {
        // get all conversations
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        List<EMConversation> conversationList = new ArrayList<EMConversation>();
        // filter out the conversation that not contains chat history
        for (EMConversation conversation : conversations.values()) {
            // Empty conversations are dropped here, so the later getLastMessage calls in the
            // comparator and the user loop always have a message to return.
            if (conversation.getAllMessages().size() != 0)
                conversationList.add(conversation);
        }
        // sort conversation by last chat time
        sortConversationByLastChatTime(conversationList);
        return conversationList;
    }

    /*
     * Collects the session users that have a recent conversation. A last message
     * flagged as an add-contact request is handed to the activity instead, and its
     * conversation is deleted. The "new friends" and "news" entries are put first.
     */
    private List<User> loadUsersWithRecentChatAll() {
        contactList = ImApp.getInstance().getSessionUserList();
        new SessionUserDao(getActivity());
        // get list of conversation with recent chat
        List<EMConversation> conversationList = loadConversationsWithRecentChat();
        List<User> resultList = new ArrayList<User>();

        // The nested scan costs users × conversations comparisons. The break below stops at the
        // first conversation whose user name matches.
        for (User user : contactList.values()){
            for ( int i=0; i < conversationList.size(); ++i ) {
                EMConversation conversation = conversationList.get(i);
                if (conversation.getUserName().equals(user.getUsername())) {
                    EMMessage extMessage = conversation.getLastMessage();
                    // Falls back to the sender id when the message has no "nick" attribute.
                    String nickname = extMessage.getStringAttribute("nick", extMessage.getFrom());
                    // A missing attribute reads as 0. Only the exact value 1 is treated as a
                    // contact request.
                    int isAddContact = extMessage.getIntAttribute("addContact", 0);
                    if( isAddContact==1)
                    {
                        String MessageType = extMessage.getStringAttribute("type",null);
                        String uface = extMessage.getStringAttribute("uface", "");
                        String username = extMessage.getFrom();
                        // The conversation is deleted before the request is forwarded, so a later
                        // reload no longer finds it and does not forward it again.
                        EMChatManager.getInstance().deleteConversation(conversation.getUserName());
                        // Requests whose sender is the current user (ImApp.uid) are only deleted
                        // and never forwarded.
                        if (!username.equals(ImApp.uid))
                        {
                            // The cast assumes a text body, and the call below assumes the host
                            // activity is MainActivity. Either mismatch throws ClassCastException.
                            TextMessageBody txtBody = (TextMessageBody) extMessage.getBody();
                                ((MainActivity)getActivity()).ProcessAddContact(MessageType, username, txtBody.getMessage(), nickname,uface);
                                ((MainActivity)getActivity()).updateUnreadLabel();
                        }
                    }
                    // A user whose last message is a contact request is left out, even if earlier
                    // chat messages exist.
                    if( isAddContact != 1)
                        resultList.add(user);
                    break;
                }
            }
        }
        // The two fixed entries come from the contact map by key. A missing key makes get return
        // null, and that null is inserted. For example, matched users A and B give [new_friends,
        // news, A, B].
        Map<String, User> users = ImApp.getInstance().getContactList();
        resultList.add(0, users.get("item_new_friends"));
        resultList.add(1, users.get("item_news"));
        return resultList;
    }
    /**
     * sort conversations according time stamp of last message
     *
     * @param conversationList
     */
    private void sortConversationByLastChatTime(List<EMConversation> conversationList) {
        // Newest first: for last-message times 100 and 200, compare returns 1, so the conversation
        // at time 200 sorts ahead. Comparing the long values directly avoids the overflow a
        // subtraction cast to int could cause.
        Collections.sort(conversationList, new Comparator<EMConversation>() {
            @Override
            public int compare(final EMConversation con1, final EMConversation con2) {

                EMMessage con2LastMessage = con2.getLastMessage();
                EMMessage con1LastMessage = con1.getLastMessage();
                if (con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime()) {
                    return 0;
                } else if (con2LastMessage.getMsgTime() > con1LastMessage.getMsgTime()) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Clears items already in the menu so that only the addfriend_menu entries remain.
        menu.clear();
        inflater.inflate(R.menu.addfriend_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;

        switch (item.getItemId()) {

            // Opens AddFriendActivity and reports the item as handled. Any other item goes to the
            // superclass.
            case R.id.menu_add_friend:
                Intent add_intent = new Intent(getActivity(), AddFriendActivity.class);
                startActivity(add_intent);
                ret = true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }
}
