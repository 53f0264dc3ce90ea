/*
 * Shows a paged list of teachers for ImApp.children_new.uid, requesting page 1 on start and
 * passing the adapter along with each request. A pull-to-refresh resets
 * ImApp.TeacherListPageManager to page 1 and requests again. The bottom button requests the next
 * page while the page manager reports more data. Each finish or error ends both loading indicators
 * and sets the bottom button's visibility. Tapping a teacher opens the add-friend dialog when
 * ImApp.isAddFriend is set, and otherwise opens a chat with that teacher.
 */
package com.fennotro.app.im.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.TeacherBucketAdapter;
import com.fennotro.app.im.app.AddFriendDialog;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.activity.ChatActivity;
import com.fennotro.data.bean.Teacher;
import com.fennotro.data.bean.Teachers;
import com.fennotro.data.request.FennotroRequest;

public class TeacherListFragment extends SimpleListFragment implements FennotroRequest.RequestFinishListener {
	/**
	 * Static reference to the current host activity, set in onActivityCreated and cleared in
	 * onDestroyView.
	 */
	public static Context context;
	public static String classId = "0";
	AddFriendDialog dialog;
	private TeacherBucketAdapter mAdapter;

	private DropDownListView mListView;
	private boolean isRefresh = false;
	public int status=3;
	private Teachers teachers;

	@Override
	public void onActivityCreated(Bundle paramBundle)
	{
		super.onActivityCreated(paramBundle);
		context =this.getActivity();
		teachers = new Teachers();
		mAdapter = new TeacherBucketAdapter(getActivity(), teachers.getTeachers());
		setListAdapter(mAdapter);
		
		FennotroRequest.requestTeacherList(ImApp.children_new.uid, 1,mAdapter, this);
		// mListView already exists because onCreateView runs before onActivityCreated.
		mListView.setOnBottomStyle(false);
	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		mPullToRefreshLayout.setRefreshComplete();
		mListView.onBottomComplete();
		// The bottom button follows whether the page manager reports more data.
		if(ImApp.TeacherListPageManager.hasMoreData()){
			mListView.setOnBottomStyle(true);
		}else{
			mListView.setOnBottomStyle(false);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		onRequestFinished();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView =(DropDownListView)v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		mListView.setOnBottomStyle(false);
    	mListView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The guard stops requests past the last page. For example, from current page 2
				// this requests page 3.
				if(ImApp.TeacherListPageManager.hasMoreData()){
					isRefresh = false;
					FennotroRequest.requestTeacherList(ImApp.children_new.uid, ImApp.TeacherListPageManager.getCurrentPage() + 1, mAdapter, TeacherListFragment.this);					
				}
			}
		});
		return v;
	}

	@Override
	public void onRefreshStarted(View arg0) {
		isRefresh = true;
		// The page is reset before the request reads getCurrentPage, so the refresh always fetches
		// page 1.
		ImApp.TeacherListPageManager.setCurrentPage(1);
		FennotroRequest.requestTeacherList(ImApp.children_new.uid, ImApp.TeacherListPageManager.getCurrentPage(),mAdapter,this);
	}


	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Teacher item = (Teacher) l.getItemAtPosition(position);
		if(ImApp.isAddFriend){
			// The dialog gets the teacher's id, face image URL and name.
			showDialog(item.userId,item.u_face,item.zhName);
		}else{
			Intent intent = new Intent(getActivity(), ChatActivity.class);
			intent.putExtra("userId", item.userId);
			intent.putExtra("nick", item.zhName);
			getActivity().startActivity(intent);
		}
	}

	@Override
	public void onDestroyView() {
		mAdapter.clear();
		// Cleared only if it still points to this fragment's activity, so a value set by another
		// instance is kept.
		if (context == getActivity()) {
			context = null;
		}
		super.onDestroyView();
	}

    public void showDialog(String id,String imgUrl,String name){
		dialog = new AddFriendDialog(getActivity(), id, R.style.addFriendDialog,imgUrl,name, new AddFriendDialog.PriorityListener() {

			@Override
			public void refreshPriorityUI(String message) {
			    // Both callbacks only dismiss the dialog, and the message is ignored.
			    dialog.dismiss();
			}

			@Override
			public void cancelUI() {
                dialog.dismiss();
			}

		});

		Window win = dialog.getWindow();
		WindowManager.LayoutParams params = win.getAttributes();
		params.y = 0;
		// A dimAmount of 0 leaves the screen behind the dialog undimmed, and y = 0 sets no
		// vertical offset.
		params.dimAmount = 0f;
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
}
