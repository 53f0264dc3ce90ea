/*
 * Lists the user's recent chat sessions under a header row that opens new-friend notices and
 * public accounts. The list is built by matching ImApp's session users against the EM
 * conversations that hold messages. A session whose last message carries addContact equal to 1 is
 * treated as a contact request: its conversation is deleted and the request is handed to
 * MainActivity, so it never appears as a row. refresh() rebuilds the adapter whenever the fragment
 * is resumed or unhidden. Because of the header, list positions run one ahead of adapter indexes
 * in the click and context-menu handlers.
 */
package com.fennotro.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.fennotro.app.im.app.MainActivity;
import com.fennotro.app.im.app.MyPublicNumListActivity;
import com.fennotro.chat.Constant;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.adapter.ChatHistoryAdapter;
import com.fennotro.chat.bean.User;
import com.fennotro.chat.db.InviteMessgeDao;
import com.fennotro.chat.db.SessionUserDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ChatHistoryFragment extends Fragment {

	private ChatHistoryAdapter adapter;
	private InviteMessgeDao inviteMessgeDao;
	private ListView listView;
	private EditText query;
	private ImageButton clearSearch;
	/**
	 * Set by onHiddenChanged and read by onResume; it is false until the first hide, so the first
	 * resume refreshes.
	 */
	private boolean hidden;
	private InputMethodManager inputMethodManager;
	/**
	 * Session users from ImApp; each list build walks its values in the map's own iteration order.
	 */
	private Map<String, User> contactList;
	private View head;
	/**
	 * Public and bound in onActivityCreated, so other code can show connection errors in this row.
	 */
	public RelativeLayout errorItem;
	public TextView errorText;
	
	 @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			return inflater.inflate(R.layout.fragment_conversation_history, container, false);
		}
	 
	 /**
	  * getView() is already available here because onCreateView has run. contactList has to be
	  * read before loadUsersWithRecentChatAll, which iterates it.
	  */
	 @Override
	 public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			inviteMessgeDao = new InviteMessgeDao(getActivity());
			inputMethodManager = (InputMethodManager) getActivity().getSystemService(
					Context.INPUT_METHOD_SERVICE);
			errorItem = (RelativeLayout) getView().findViewById(R.id.rl_error_item);
			errorText = (TextView) errorItem.findViewById(R.id.tv_connect_errormsg);
			contactList = ImApp.getInstance().getSessionUserList();
			listView = (ListView) getView().findViewById(R.id.list);
			adapter = new ChatHistoryAdapter(getActivity(), 1,
					loadUsersWithRecentChatAll());
			
			adapter.notifyDataSetChanged();
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// 列表有头部视图，位置需减一
					int i = position-1;
					// Position 0 is the header row. Returning early keeps a header tap from
					// calling adapter.getItem(-1).
					if (i < 0) {
						return;
					}
					User user = adapter.getItem(i);
					// Before the self check below, the activity's offline unread total is lowered
					// by this row's count on every row tap, including a tap that then ends in the
					// toast.
					String username = user.getUsername();
				
					((MainActivity)getActivity()).offline_unreadmsgCount -= user.UnreadMsgCount;
					
					// A chat with the signed-in user's own name is refused with a toast instead of
					// opening ChatActivity.
					if (adapter.getItem(i).getUsername().equals(
						    ImApp.getInstance().getUserName()))
					{
					    Toast.makeText(getActivity(), R.string.chatself_error,   Toast.LENGTH_SHORT).show();
					}
					else{
					    // 进入聊天页面
					    Intent intent = new Intent(getActivity(), ChatActivity.class);
					    // ChatActivity receives the peer id plus the nick, course id, course name
					    // and catid stored on the session User.
					    intent.putExtra("userId", user.getUsername());
					    intent.putExtra("nick", user.getNick());
					    intent.putExtra("course_id", user.getCourseId());
					    intent.putExtra("course_name", user.getCourseName());
					    intent.putExtra("catid", user.catid);
					    
					    startActivity(intent);
					}
				}
			
			});
			registerForContextMenu(listView);

			listView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Touching the list hides the soft keyboard when one may be showing and some
					// view has focus.
					if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
							&& getActivity().getCurrentFocus() != null)
						inputMethodManager.hideSoftInputFromWindow(getActivity()
								.getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
					// Returning false leaves the touch unconsumed, so scrolling and item clicks
					// still work.
					return false;
				}
			});
			
			// 点击推送消息
			head = LayoutInflater.from(getActivity()).inflate(
					R.layout.row_chat_history_head, null);
			View notify_container = head.findViewById(R.id.notify_container);
			notify_container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					User user = ImApp.getInstance().getContactList()
							.get(Constant.NEW_FRIENDS_USERNAME);
					startActivity(new Intent(getActivity(),
							NewFriendsMsgActivity.class));
				}
			});
			//点击公众号
			View publicnum_container = head.findViewById(R.id.publicnum_container);
			publicnum_container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(getActivity(),
							MyPublicNumListActivity.class));
				}
			});
			// The header is added before setAdapter, which older Android versions require.
			// refresh() later swaps only the adapter, so the header stays.
			listView.addHeaderView(head);
			listView.setAdapter(adapter);
		}
	 @Override
	 public void onCreateContextMenu(android.view.ContextMenu menu, View v, android.view.ContextMenu.ContextMenuInfo menuInfo) {
		    super.onCreateContextMenu(menu, v, menuInfo);
		    // menuInfo.position counts the header, so the delete menu appears for conversation
		    // rows only.
		    if (((AdapterView.AdapterContextMenuInfo)menuInfo).position > 0) { // 屏蔽掉清空聊天记录
		        getActivity().getMenuInflater().inflate(R.menu.delete_message, menu);
		    }
		}  
	 
	 @Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			MainActivity mainactivity = (MainActivity) activity;
			mainactivity.mChatHistoryFragment = this;
		}     
	 @Override
		public boolean onContextItemSelected(MenuItem item) {
		 	if (item.getItemId() == R.id.delete_message) {
			    // Subtracting one undoes the header offset, in the same way as onItemClick.
			    User tobeDeleteUser = adapter.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position - 1);
			    // 删除此会话
			    EMConversation conversation = EMChatManager.getInstance().getConversation(tobeDeleteUser.getUsername());
	    	    List<EMMessage> messages = conversation.getAllMessages();
	    	    // A conversation is deleted only when every message's v_id equals this user's
	    	    // course id. For example, with course A and messages tagged A, A, B, the B sets
	    	    // hasmore and the conversation is kept; with A, A, A it is deleted.
	    	    boolean hasmore = false;
	    	    for(EMMessage message:messages){
	    	    	if(!message.getStringAttribute("v_id","").equals(tobeDeleteUser.getCourseId())){
	    	    		hasmore = true;
	    	    		break;
	    	    	}
	    	    }
	    	    if(!hasmore){
	    	    	EMChatManager.getInstance().deleteConversation(tobeDeleteUser.getUsername());
	    	    }
			    
			    // The invite messages and the session record are removed whether or not the
			    // conversation was deleted above.
			    InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
			    inviteMessgeDao.deleteMessage(tobeDeleteUser.getUsername());
			    SessionUserDao sessionDao = new SessionUserDao(getActivity());
			    sessionDao.deleteContact(tobeDeleteUser.getKeyId());
			    
			    // Only the current adapter loses the row; refresh() later rebuilds the list from
			    // the DAO and EM data.
			    adapter.remove(tobeDeleteUser);
			    adapter.notifyDataSetChanged();
		 	  	return true;
			} 
		 	return super.onContextItemSelected(item);
		}
	 
	 /**
	  * Called from onResume and onHiddenChanged. It builds a new adapter from freshly loaded lists
	  * instead of editing the old one, and the list view's header stays in place.
	  */
	 public void refresh(){
		 ImApp.getInstance().setSessionList(null);
		 contactList = ImApp.getInstance().getSessionUserList();
		 adapter = new ChatHistoryAdapter(getActivity(), R.layout.row_chat_history,
					loadUsersWithRecentChatAll());
		 listView.setAdapter(adapter);
		 adapter.notifyDataSetChanged();
	 }

	 //查询出对话列表
	 	private List<EMContact> loadUsersWithRecentChat() {
		 	
		    // Keeps every session user whose conversation has at least one message, then sorts
		    // them with the newest chat first.
		    List<EMContact> resultList = new ArrayList<EMContact>();
		    for (User user : contactList.values()) {
		        EMConversation conversation = EMChatManager.getInstance().getConversation(user.getUsername());
		        if (conversation.getMsgCount() > 0) {
		            resultList.add(user);
		        }
		    }
		    sortUserByLastChatTime(resultList);
		    return resultList;
		}
	 	private List<User> loadUsersWithRecentChatAll() {
	 		SessionUserDao sessiondao = new SessionUserDao(getActivity());
	 		
	 		List<EMConversation> consessions = loadConversationsWithRecentChat();
	 		List<User> resultList = new ArrayList<User>();
		    for (User user : contactList.values()) {
		    	
		        // Each user is compared with every non-empty conversation until the names match.
		        // The result therefore follows contactList's order, not the recency order of the
		        // conversations.
		        for(int i=0;i<consessions.size();i++){
		        	
		        	
		        	EMConversation conversation  = consessions.get(i);
		        	if(conversation.getUserName().equals(user.getUsername())){
		        		EMMessage lastMessage  = conversation.getLastMessage();
		        	    // Falls back to the sender id when the last message has no nick attribute.
		        	    String nick = lastMessage.getStringAttribute("nick", lastMessage.getFrom());
		        	    int addContact = lastMessage.getIntAttribute("addContact", 0);
		        	    // An addContact value of 1 marks the last message as a contact request
		        	    // rather than a chat.
		        	    if(addContact == 1){
							String MessageType = lastMessage.getStringAttribute(
									"type", null);
							String uface = lastMessage.getStringAttribute(
									"uface", "");
							String username = lastMessage.getFrom();
					    	// The conversation is deleted even when the request came from the
					    	// signed-in uid; only requests from other users are forwarded to
					    	// MainActivity.
					    	EMChatManager.getInstance().deleteConversation(
										conversation.getUserName());
		        	    	if (!username.equals(ImApp.uid)) {
								// The body is cast to TextMessageBody, so a contact request must
								// arrive as a text message.
								TextMessageBody txtBody = (TextMessageBody) lastMessage
											.getBody();
								((MainActivity) getActivity())
											.ProcessAddContact(MessageType,
										username, txtBody.getMessage(),
										nick, uface);
								((MainActivity) getActivity())
								.updateUnreadLabel();
							}	
		        	    }
		        	    
		        	    
		        	    // Request conversations yield no row; every other matched user is added
		        	    // once, and the break moves on to the next user.
		        	    if(addContact != 1){
		        	    	resultList.add(user);
		        	    }
		        		 break;
		        	}
		        }
		    }
		    
		   
		    ImApp.getInstance().getContactList();
			
		    return resultList;
		}
	 	
	 	/**
	 	 * Iterates conversations rather than users. A user object is built from the last message's
	 	 * nick, v_id and v_title whenever no read conversation matched a session user.
	 	 */
	 	private List<User> loadUsersWithRecentChatAll_Old()
	 	{	
	 		List<EMConversation> consessions = loadConversationsWithRecentChat();
	 		List<User> resultList = new ArrayList<User>();
			for(int i=0;i<consessions.size();i++){
				   EMConversation conversation  = consessions.get(i);
				   boolean isadd = false;
		        	
				   // With no unread messages, the row reuses the matching session user, unless the
				   // last message is a contact request.
				   if(conversation.getUnreadMsgCount()<=0){
					   EMMessage lastMessage  = conversation.getLastMessage();	
					   int addContact = lastMessage.getIntAttribute("addContact", 0);
					   for (User user : contactList.values()) {
						   if(user.getUsername().equals(conversation.getUserName()) && addContact != 1)
						   {
							  resultList.add(user);
							  isadd = true; 
							  break;
						   }
					   
					   }
				   }else{
					   
		        	EMMessage lastMessage  = conversation.getLastMessage();
		        	String nick = lastMessage.getStringAttribute("nick", lastMessage.getFrom());
		        	String course_id = lastMessage.getStringAttribute("v_id", "");
		        	String course_name = lastMessage.getStringAttribute("v_title", "");
		        	User user = new User();
				    user.setUsername(conversation.getUserName());
				    user.setNick(nick);
				    user.setCourseId(course_id);
				    user.setCourseName(course_name);
				    
					int addContact = lastMessage.getIntAttribute("addContact", 0);
					if(addContact != 1){
						
						resultList.add(user);
						// An unread non-request conversation ends the loop here, so the list holds
						// only the rows gathered so far plus this one.
						return resultList;
					}
				   }
				   // This branch covers read conversations with no matching session user and
				   // unread contact requests. Requests are deleted and forwarded, and they yield
				   // no row.
				   if(!isadd){
					    EMMessage lastMessage  = conversation.getLastMessage();
					    String nick = lastMessage.getStringAttribute("nick", lastMessage.getFrom());
					    String course_id = lastMessage.getStringAttribute("v_id", "");
					    String course_name = lastMessage.getStringAttribute("v_title", "");
					    User user = new User();
					    user.setUsername(conversation.getUserName());
					    user.setNick(nick);
					    user.setCourseId(course_id);
					    user.setCourseName(course_name);
					    
						int addContact = lastMessage.getIntAttribute("addContact", 0);
						if(addContact == 1){
							String MessageType = lastMessage.getStringAttribute(
									"type", null);
						
							String uface = lastMessage.getStringAttribute(
									"uface", "");
							String username = lastMessage.getFrom();
						
							EMChatManager.getInstance().deleteConversation(
										username);
							
							if (!username.equals(ImApp.uid)) {
								TextMessageBody txtBody = (TextMessageBody) lastMessage
											.getBody();
								((MainActivity) getActivity())
											.ProcessAddContact(MessageType,
										username, txtBody.getMessage(),
										nick, uface);
								((MainActivity) getActivity())
								.updateUnreadLabel();
							}	
						
						}
					
						inviteMessgeDao
							.selectMessage(lastMessage.getFrom());
					 
						if(addContact != 1){
							resultList.add(user);
						}
				   }
			
		    }
	 		return resultList;
	 	}
	 
	 	private List<EMConversation> loadConversationsWithRecentChat()
	 	{

	 		// Only conversations that hold messages are kept, so each one has a last message for
	 		// the comparator below.
	 		Hashtable<String ,EMConversation> convers = EMChatManager.getInstance().getAllConversations();
	 		List<EMConversation> conversationList = new ArrayList<EMConversation>();
	 		for(EMConversation conversation:convers.values())
	 		{
	 		   if(conversation.getAllMessages().size() != 0)
	 		   {
	 			   conversationList.add(conversation);
	 		   }
	 		}
	 		sortConversationByLastChatTime(conversationList);
	 		return conversationList;
	 	}
	 
	 	private void sortConversationByLastChatTime(List<EMConversation> conversationList)
	 	{
	 		// Sorts in descending order of last-message time. For example, with con1 at time 100
	 		// and con2 at time 200, compare returns 1, so con2 sorts first.
	 		Collections.sort(conversationList, new Comparator<EMConversation>()
	 		{
	 			@Override
	 			public int compare(final EMConversation con1, final EMConversation con2)
	 			{

	 				EMMessage con2LastMessage = con2.getLastMessage();
					EMMessage con1LastMessage = con1.getLastMessage();
					if(con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime())
					{
						return 0;
					}else if(con2LastMessage.getMsgTime() > con1LastMessage.getMsgTime())
					{
						return 1;
					}else
					{
						return -1;
					}
	 			}

	 		});
	 	}

	 	private void sortUserByLastChatTime(List<EMContact> contactList)
	 	{
	 		Collections.sort(contactList, new Comparator<EMContact>()
	 		{
	 			@Override
	 			public int compare(final EMContact user1, final EMContact user2)
	 			{
	 			  // Each comparison looks up both conversations again by username; the ordering
	 			  // matches sortConversationByLastChatTime, with the newest first.
	 			  EMConversation conversation1 = EMChatManager.getInstance().getConversation(user1.getUsername());
	 			  EMConversation conversation2 = EMChatManager.getInstance().getConversation(user2.getUsername());

	 			  EMMessage user2LastMessage = conversation2.getLastMessage();
				  EMMessage user1LastMessage = conversation1.getLastMessage();
				  if(user2LastMessage.getMsgTime() == user1LastMessage.getMsgTime())
				  {
					  return 0;
				   }else if(user2LastMessage.getMsgTime() > user1LastMessage.getMsgTime())
				   {
					   return 1;
				   }else
				   {
				      return -1;
				   }
	 			}

	 		});
	 	}
	
	/**
	 * Records visibility for onResume and rebuilds the list each time the fragment is shown again.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		this.hidden = hidden;
		if (!hidden) {
			refresh();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A hidden fragment skips the rebuild; it refreshes later, when onHiddenChanged reports it
		// visible.
		if (!hidden) {
			refresh();
		}
			

	}
}
