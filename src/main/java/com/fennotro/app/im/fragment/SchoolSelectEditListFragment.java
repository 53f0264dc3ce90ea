/*
 * Loads a list of schools from the server into a pull-to-refresh list, and tapping one records it
 * as the user's school. The first load starts in onActivityCreated; onRefreshStarted repeats the
 * same request, and both end in onRequestFinished, which shows the content and resets the refresh
 * and bottom indicators. A tapped school is copied into static ImApp fields, and its details are
 * requested with the user's uid and token. When the flow was started from
 * ServiceRequestClassActivity, that screen is reopened and this one closes. The options menu
 * offers a way to enter a school by hand.
 */
package com.fennotro.app.im.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.SchoolAdapter;
import com.fennotro.app.im.app.SchoolEditActivity;
import com.fennotro.app.im.app.ServiceRequestClassActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.School;
import com.fennotro.data.request.FennotroRequest;

import java.util.ArrayList;

/**
 * Needed because of the two-argument constructor; when the system recreates the fragment it uses
 * the no-argument one, so Id and city return to their defaults.
 */
@SuppressLint("ValidFragment")
public class SchoolSelectEditListFragment extends SimpleListFragment implements
        FennotroRequest.RequestFinishListener {

    private DropDownListView mListView;
    private boolean isRefresh = false;
    /**
     * Region or parent id sent with every school list request; the two-argument constructor
     * replaces it.
     */
    private String Id = "1";
    /**
     * Level code sent with every school list request; it is never changed.
     */
    private String Lever = "2";
    private String type = "commit";
    private School school;
    private TextView mHeadText;
    private SchoolAdapter mAdapter;
    private ArrayList<School> schools;

    private String city = "";
    private int remark = 0;

    public SchoolSelectEditListFragment() {
    }

    public SchoolSelectEditListFragment(String id, String city) {
        this.Id = id;
        this.city = city;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        // Starts empty. FennotroRequest fills this adapter and calls back through onRequestFinished
        // or onErrorResponse.
        schools = new ArrayList<School>();
        mAdapter = new SchoolAdapter(getActivity(), schools);

        setListAdapter(mAdapter);
        // mListView was set in onCreateView, which runs before this callback, so it is not null
        // here.
        mListView.setOnBottomStyle(false);
        FennotroRequest.requestSchoolList(Id, Lever, mAdapter, this);


    }


    @Override
    public void onRequestFinished() {
        // mLoadingDataViewManager comes from SimpleListFragment and must be set up before any
        // request ends.
        Asserts.checkNotNull(mLoadingDataViewManager);
        mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
        // Errors from resetting the refresh layout or the list are caught and ignored, so a failed
        // reset does not stop the content state set above.
        try {
            mPullToRefreshLayout.setRefreshComplete();
            mListView.onBottomComplete();
            mListView.setOnBottomStyle(false);

        } catch (Exception e) {

        }
    }

    @Override
    public void onErrorResponse(VolleyError paramVolleyError) {
        // Errors take the same path as success, so the loading view is replaced with the content
        // view even when the list stays empty.
        onRequestFinished();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mListView = (DropDownListView) v.findViewById(android.R.id.list);
        // The view with id empty shows while the adapter has no schools.
        mListView.setEmptyView(v.findViewById(android.R.id.empty));
        mListView.setOnBottomStyle(false);
        return v;
    }

    @Override
    public void onRefreshStarted(View view) {
        // Re-sends the same Id and Lever request into the same adapter; onRequestFinished then
        // ends the pull-to-refresh.
        FennotroRequest
                .requestSchoolList(Id, Lever, mAdapter, SchoolSelectEditListFragment.this);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Read through the ListView rather than the adapter, so any header offset is accounted
        // for; the null check skips rows that are not School items.
        school = (School) l.getItemAtPosition(position);
        if(school != null) {
            ImApp.school = school.cname;
            ImApp.school_id = school.id;
            // Fetches details for the chosen school with the current uid and token. It returns no
            // value here, and the screen does not wait for it.
            FennotroRequest.requestSchoolInfo(ImApp.school_id, ImApp.uid, ImApp.token);
        }
        // This check runs even when no school was read. The hand-back only happens when the flow
        // was started from ServiceRequestClassActivity; otherwise this screen stays open after a
        // tap.
        if(ImApp.StartSubjectActivity.equals("ServiceRequestClassActivity")){
            ImApp.city_addr_finish =true;
            Intent intent = new Intent(getActivity(), ServiceRequestClassActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
            // Closed after starting the target screen, so going back does not return to this list.
            getActivity().finish();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.bookclass_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {

            case R.id.zizhu_menu_item: {
                // Opens the screen for entering a school by hand and closes this list in its
                // place.
                Intent intent = new Intent(getActivity(), SchoolEditActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
                getActivity().finish();
                handled = true;
                break;
            }

            default:
                // Any other item goes to the default handling, and its result is returned.
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



}
