/*
 * Shows the children bound to the signed-in user, deletes the child picked in the adapter through
 * a popup menu, and opens the bind screen from the options menu. The list load and the delete both
 * report through the same RequestFinishListener, so the isDeleting flag tells onRequestFinished
 * which one finished: a delete restarts ChildListActivity, and a list load sets the empty or
 * content state. A demo user gets an explanatory dialog instead of a delete. The list has no
 * paging, so the bottom loader stays off.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.app.im.adapter.ChildBucketAdapter;
import com.fennotro.app.im.app.ChildAccountBind;
import com.fennotro.app.im.app.ChildListActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListChildFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Child;
import com.fennotro.data.request.FennotroRequest;

import java.util.ArrayList;

public class ChildListFragment extends SimpleListChildFragment implements
        PopupMenu.OnMenuItemClickListener, FennotroRequest.RequestFinishListener {

	/**
	 * Built with this fragment as an argument; its mCrentChild field supplies the child that a
	 * delete acts on.
	 */
	private ChildBucketAdapter mAdapter;

	private View headView;
	private TextView mEmptyView;
	private DropDownListView mListView;
	private ArrayList<Child> childList = new ArrayList<Child>();
	private boolean isRefresh = false;
	/**
	 * Set just before a delete request and cleared by the first completion that follows, whether
	 * it is a success or an error.
	 */
	private boolean isDeleting = false;
	private Effectstype effect;
	

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		mAdapter = new ChildBucketAdapter(getActivity(),childList,this);
		setListAdapter(mAdapter);
		setHasOptionsMenu(true);
		// Runs after onCreateView, so mListView is ready when this request completes.
		FennotroRequest.requestChildList(ImApp.uid,mAdapter,this);
	}


	/* (non-Javadoc)
	 * @see com.fennotro.data.request.FennotroRequest.RequestFinishListener#onRequestFinished()
	 */
	@Override
	public void onRequestFinished() {

		// A finished delete, including a failed one routed through onErrorResponse, skips the
		// list-state update and reloads the whole screen instead.
		if (isDeleting) {
			isDeleting = false;
			// getActivity returns null once the fragment is detached, and restartChildList needs
			// the activity.
			if (getActivity() != null) {
				restartChildList();
			}
			return;
		}

		Asserts.checkNotNull(mLoadingDataViewManager);

		// The count of loaded children decides the state, e.g. a count of 0 shows the empty state.
		if (mAdapter.getCount() == 0) {
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
		} else {
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		}

		// 结束刷新状态
		try {
			// Any exception thrown while ending the refresh or bottom states is caught and
			// ignored.
			mPullToRefreshLayout.setRefreshComplete();
			mListView.onBottomComplete();
			mListView.setOnBottomStyle(false);
		}catch (Exception e){

		}

	}

	/* (non-Javadoc)
	 * @see com.android.volley.Response.ErrorListener#onErrorResponse(com.android.volley.VolleyError)
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		onRequestFinished();

	}

	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mEmptyView = (TextView) v.findViewById(android.R.id.empty);
		mListView.setEmptyView(mEmptyView);
		// The activity is already attached when onCreateView runs, so its resources can be read
		// here.
		mListView.setDivider(getActivity().getResources().getDrawable(R.drawable.line));
		mListView.setOnBottomStyle(false);

		return v ;
	}


	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {}
	

	@Override
	public void onRefreshStarted(View arg0) {
		// Refresh reloads the whole list; there is no page to rewind.
		FennotroRequest.requestChildList(ImApp.uid, mAdapter, this);
	}

	@Override
	public void onDestroyView() {
		mAdapter.clear();
		super.onDestroyView();
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		boolean isProcessed = true;
		switch (item.getItemId()) {
		case R.id.child_del:
			// For the demo account only a dialog is shown, and nothing is deleted.
			if(ImApp.uid.equals(ImApp.demo_userid)){
				dialogDemoShow(null);
			}else{
				// The child chosen in the adapter; if none is chosen, the menu item does nothing.
				Child child = mAdapter.mCrentChild;
				if (child != null){
					// Once the delete request finishes, the activity is finished and
					// ChildListActivity restarted, with no transition animation, so the
					// list is reloaded in a fresh screen.
					isDeleting = true;
					FennotroRequest.requestDelChild(ImApp.uid, child.uid, this);

				}
				
				
			}
		
			break;

		default:
			// Other items are passed to the base class's options-menu handler.
			isProcessed = super.onOptionsItemSelected(item);
			break;
		}
		return isProcessed;
	}
	
	private void restartChildList() {
		// The activity is finished before the new one starts. getActivity still returns it after
		// finish, so the intent and transition calls below still work.
		getActivity().finish();
		Intent intent = new Intent(getActivity(), ChildListActivity.class);
		startActivity(intent);
		// Passing zero for both animations makes the restarted screen appear in place, with no
		// transition.
		getActivity().overridePendingTransition(0, 0);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Existing items are removed first, so only the items of the bind menu show.
		menu.clear();
		inflater.inflate(R.menu.child_bind_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isProcessed = true;
		switch (item.getItemId()) {
			case R.id.menu_child_bind:
			Intent intent = new Intent(getActivity(), ChildAccountBind.class);
			startActivity(intent);
			break;
			default:
					isProcessed = super.onOptionsItemSelected(item);
					break;
		}
		return isProcessed;
	}

	public void dialogDemoShow(View v) {
		// The builder is tied to the hosting activity, and the dialog's single button only
		// dismisses it.
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());
		effect = Effectstype.Slidetop;
		dialogBuilder.withTitle(getResources().getString(R.string.demo_tip_title))
				.withTitleColor("#ff7f7f7f")
				.withDividerColor("#11000000")
				.withMessage(getResources().getString(R.string.demo_tip_content2))
				.withMessageColor("#cc0099cc")
				.withIcon(getResources().getDrawable(R.drawable.icon_setting_about))
				.withDialogColor("#FFFFFFFF")
				.withButtonDrawable(R.color.holo_blue_dark)
				.isCancelable(true)
				.withDuration(700).withEffect(effect)
				.withButton2Text(getResources().getString(R.string.answer_request_know))
				.setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).show();
	}	
	
}
