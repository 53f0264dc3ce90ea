/*
 * Shows the signed-in user's subscribed public accounts as a list, loaded by one request sent when
 * the screen is created. The activity passes its adapter to that request and registers itself as
 * the finish listener. When the request finishes or fails, the loading view switches to an empty
 * or content state based on the adapter's count. Tapping a row opens that account's news list, and
 * the single menu item opens the full public-account list.
 */
package com.fennotro.m.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.PublicNum;
import com.fennotro.data.request.FennotroRequest;
import com.fennotro.m.app.adapter.MPublicNumAdapter;
import com.fennotro.m.app.base.SimpleBaseListActivity;

import java.util.ArrayList;

public class MMyPublicNumListActivity extends SimpleBaseListActivity implements
		FennotroRequest.RequestFinishListener {

	private MPublicNumAdapter mAdapter;
	private ArrayList<PublicNum> publicNumList = new ArrayList<PublicNum>();
	private boolean isRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toolbar_title.setText("订阅号");
		initViews();
		// The request is sent only after initViews so that mAdapter already exists when it is
		// handed over. The uid and token come from the shared ImApp fields.
		FennotroRequest.requestMyPublicNums(ImApp.uid, ImApp.token, mAdapter,
				this);
	}

	private void initViews() {
		mAdapter = new MPublicNumAdapter(this, publicNumList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ListView l = (ListView) parent;
				// Reading the row through ListView.getItemAtPosition lets the position account for
				// any header views before it reaches the adapter.
				PublicNum num = (PublicNum) l.getItemAtPosition(position);
				Intent intent = new Intent(MMyPublicNumListActivity.this,
						MNewsListActivity.class);
				// MNewsListActivity reads "id" with getStringExtra and "public_num" as a
				// Parcelable, which it uses for its title.
				intent.putExtra("id", num.id);
				intent.putExtra("public_num", num);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onRequestFinished() {
		// Fails fast if the base class has not set up the loading manager before this callback
		// runs.
		Asserts.checkNotNull(mLoadingDataViewManager);
		// A zero count after loading shows the no-subscription tip in the empty view. Any other
		// count shows the list content.
		if (mAdapter.getCount() == 0) {
			if (mEmptyView != null) {
				mEmptyView.setText(R.string.public_no_tip);
			}
			mListView.setEmptyView(mEmptyView);
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
		} else {
			mLoadingDataViewManager
					.setViewState(LoadingDataViewManager.STATE_CONTENT);
		}

		try {
			// Any exception from these bottom-loading calls is caught and discarded, so it never
			// leaves the callback.
			mListView.onBottomComplete();
			mListView.setOnBottomStyle(false);
		} catch (Exception e) {

		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Failures take the same path as success, so a failed first load ends in the empty state.
		onRequestFinished();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Clearing the menu first keeps a repeated call from adding the item twice.
		menu.clear();
		getMenuInflater().inflate(R.menu.add_public_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue = true;
		switch (item.getItemId()) {
		case R.id.menu_add_public:
			Intent add_intent = new Intent(this, MPublicNumListActivity.class);
			startActivity(add_intent);
			break;
		default:
			// Items other than the add entry fall back to the base class, and its result is
			// returned.
			retValue = super.onOptionsItemSelected(item);
			break;
		}
		return retValue;
	}
}
