/*
 * Shows a paged list of users found by a keyword taken from the host SearchUserListActivity, and
 * opens an AddFriendDialog for a tapped user. Page 1 is requested once the activity is created, a
 * bottom tap requests the next page, and pull-to-refresh resets to page 1. Paging state lives in
 * the shared ImApp.FriendUserListPageManager. onRequestFinished, also run on error, picks the
 * empty or content view from that manager's count and stops both indicators.
 */
package com.fennotro.app.im.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.SearchUserBucketAdapter;
import com.fennotro.app.im.app.AddFriendDialog;
import com.fennotro.app.im.app.SearchUserListActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Friend;
import com.fennotro.data.bean.Friends;
import com.fennotro.data.request.FennotroRequest;

public class SearchUserListFragment extends SimpleListFragment implements  FennotroRequest.RequestFinishListener{

	//当前页面对象
	public static Context context;
	private SearchUserBucketAdapter mAdapter;
	private DropDownListView mListView;
	private Friends friends;
	private boolean isRefresh = false;
	public static String classId = "0";
	AddFriendDialog dialog;
	public int status = 3;
	/**
	 * Search keyword sent with every request; it stays "" when the host activity's keyname is
	 * null.
	 */
	public String keyname = "";
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = this.getActivity();
		friends = new Friends();
		mAdapter = new SearchUserBucketAdapter(this.getActivity(), friends.getFriends());
		setListAdapter(mAdapter);
		// The cast requires the host to be a SearchUserListActivity, otherwise a
		// ClassCastException is thrown here.
		SearchUserListActivity act = (SearchUserListActivity)getActivity();
		if (act.keyname != null) {
			keyname = act.keyname;
		}
		FennotroRequest.requestSearchUser(ImApp.uid,keyname,1, mAdapter, this);
		// Fragments run onCreateView before onActivityCreated, so mListView is already assigned at
		// this point.
		mListView.setOnBottomStyle(false);
	}
	
	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		if (ImApp.FriendUserListPageManager.getDataCount() == 0) {
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
		} else {
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		}
		mPullToRefreshLayout.setRefreshComplete();
		mListView.onBottomComplete();
		// The bottom control is only switched on here, never off, so after one page with more data
		// it stays visible; the hasMoreData check in the bottom listener then blocks requests past
		// the last page.
		if (ImApp.FriendUserListPageManager.hasMoreData()) {
			mListView.setOnBottomStyle(true);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		onRequestFinished();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		mListView.setOnBottomStyle(false);
		mListView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ImApp.FriendUserListPageManager.hasMoreData()) {
					isRefresh = false;
					// With current page 1 and more data, page 2 is requested for the same keyword.
					FennotroRequest.requestSearchUser(ImApp.uid,keyname,ImApp.FriendUserListPageManager.getCurrentPage() + 1, mAdapter, SearchUserListFragment.this);
				}
			}
		});
		return v;
	}

	@Override
	public void onRefreshStarted(View view) {
		isRefresh = true;
		// The shared counter goes back to 1 so that the next bottom tap asks for page 2.
		ImApp.FriendUserListPageManager.setCurrentPage(1);
		FennotroRequest.requestSearchUser(ImApp.uid,keyname,1, mAdapter, this);
	}

	//点击事件
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Friend friend = (Friend) l.getItemAtPosition(position);
   	 	// Only the user's id, face image and name are handed to the dialog, not the Friend object.
   	 	showDialog(friend.userId,friend.u_face,friend.zhName);
		
	}
	
	@Override
	public void onDestroyView() {
		mAdapter.clear();
		if (context == getActivity()) {
			context = null;
		}
		super.onDestroyView();
	}
	
	/**
	 * Both callbacks dismiss whatever dialog the field holds when they run, which is the one
	 * created by the latest call.
	 */
	public void showDialog(String id, String imgUrl, String name){
		dialog = new AddFriendDialog(getActivity(), id, R.style.addFriendDialog, imgUrl, name, new AddFriendDialog.PriorityListener() {

            @Override
            public void refreshPriorityUI(String message) {
                dialog.dismiss();
            }

            @Override
            public void cancelUI() {
            	dialog.dismiss();
            }
        });
   	 // The window's attribute object gets a zero vertical offset and zero background dimming
   	 // before the dialog is shown.
   	 Window win = dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.y = 0;
        params.dimAmount = 0;
        dialog.setCanceledOnTouchOutside(true);
             
        dialog.show();
    }
}
