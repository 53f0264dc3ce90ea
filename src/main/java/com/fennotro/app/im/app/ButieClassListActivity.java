/*
 * Builds the list once in initViews, then FennotroRequest.requestClassButies fills the adapter and
 * reports back through onRequestFinished or onErrorResponse, which switch the loading view between
 * content and empty. The header total is read from the shared ImApp.butie_All_blance only when the
 * request finishes, so it shows whatever value that field holds at that moment. A tap passes the
 * chosen class to the next screen only through ImApp.vdo_id; the intent carries no extras.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.ButieClassAdapter;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.ClassButie;
import com.fennotro.data.request.FennotroRequest;
import com.fennotro.m.app.base.SimpleBaseListActivity;

import java.util.ArrayList;

/**
 * Allowance income by class: the total (ImApp.butie_All_blance) over one row per class with its
 * sum. A row opens that class's students with their allowances; the menu opens the help page.
 */
public class ButieClassListActivity extends SimpleBaseListActivity implements FennotroRequest.RequestFinishListener {

	/**
	 * Starts with an empty list and is handed to the request, which fills it; its count later
	 * decides between the content and empty states.
	 */
	private ButieClassAdapter mAdapter;
	/**
	 * Total view inside the list header; it is written only in onRequestFinished.
	 */
	private TextView rmb_income;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toolbar_title.setText(R.string.label_butie_income);
		initViews();
		// initViews must run before this call, because it creates mAdapter, the target the results
		// are written into.
		FennotroRequest.requestClassButies(ImApp.uid, ImApp.token, mAdapter, this);
	}

	private void initViews() {
		mAdapter = new ButieClassAdapter(this, new ArrayList<ClassButie>());
		mListView.setOnBottomStyle(false);
		View Header = LayoutInflater.from(this).inflate(R.layout.listitem_income_head_mg, null);
		// The header is added before setAdapter, which older ListView versions require for header
		// views.
		mListView.addHeaderView(Header);
		rmb_income = (TextView) Header.findViewById(R.id.rmb_income);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The header takes position 0, so the list's own item is asked for.
				Object item = parent.getItemAtPosition(position);
				// The header row has no ClassButie behind it, so a click on it matches nothing
				// here and is ignored.
				if (item instanceof ClassButie) {
					ImApp.vdo_id = ((ClassButie) item).id;
					Intent intent = new Intent(ButieClassListActivity.this, StudentButieListActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// A failed request shows the empty state and leaves the header total as it was.
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_EMPTY);
	}

	@Override
	public void onRequestFinished() {
		// Writes the shared total after a fixed prefix character.
		rmb_income.setText("\uffe5" + ImApp.butie_All_blance);
		// No rows means empty even when the request succeeded: a count of 0 gives STATE_EMPTY, a
		// count of 3 gives STATE_CONTENT.
		mLoadingDataViewManager.setViewState(mAdapter.getCount() == 0 ? LoadingDataViewManager.STATE_EMPTY : LoadingDataViewManager.STATE_CONTENT);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.help_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the help item is handled here; every other item, including home-up, goes to the
		// superclass.
		if (item.getItemId() == R.id.help_menu_item) {
			Intent intent = new Intent(this, HelpButieActivity.class);
			startActivity(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
