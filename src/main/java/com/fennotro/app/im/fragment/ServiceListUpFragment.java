/*
 * Shows a fixed menu of service entries as a list and opens a separate screen for each tapped row.
 * On creation it builds the rows from two string arrays and eight drawables. If the network is
 * reachable, it first restores the real user credentials from their backup copies when the shared
 * demo flag is set, then fires four requests with them. Only the answer-info request reports back
 * to this fragment, and its callbacks do nothing. Clicking a row also restores the credentials
 * first, so no screen opened from here starts under the demo identity.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.ServiceChildListAdapter;
import com.fennotro.app.im.app.HelpCollegeExamActivity;
import com.fennotro.app.im.app.HelpDayUpActivity;
import com.fennotro.app.im.app.HelpMidTermActivity;
import com.fennotro.app.im.app.HelpMyClassActivity;
import com.fennotro.app.im.app.HelpSpecialUpActivity;
import com.fennotro.app.im.app.HelpStepUpActivity;
import com.fennotro.app.im.app.HelpWishListActivity;
import com.fennotro.app.im.app.WebUrlPreviewActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.utils.CommonUtils;
import com.fennotro.data.request.FennotroRequest;

public final class ServiceListUpFragment extends ListFragment implements
        FennotroRequest.RequestFinishListener {

    private String[] mMenus;
    private String[] mDesc;
    private ListView mListView;
    public ServiceChildListAdapter mListAdapter;
    private String primarySchoolId = "1434";
    private String middleSchoolId = "1457";
    private String highSchoolId = "1458";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        mMenus = getResources().getStringArray(R.array.service_array_up);
        mDesc = getResources().getStringArray(R.array.service_array_up_desc);
        // Eight icons are passed alongside the menu and description strings. onListItemClick
        // handles positions 0 to 7, so a row added to the string array does nothing when tapped
        // until a matching case is added.
        mListAdapter = new ServiceChildListAdapter(
                getActivity(),
                mMenus,
                new int[] { R.drawable.up1, R.drawable.child_stepup,
                        R.drawable.childdayup, R.drawable.pp7, R.drawable.up8,R.drawable.up9,R.drawable.child_wishlist,R.drawable.help_a }, mDesc);
        setListAdapter(mListAdapter);

        getListView().setDivider(null);

        if (!CommonUtils.isNetWorkConnected(getActivity())) {
            Toast.makeText(getActivity(),
                    R.string.network_isnot_available, Toast.LENGTH_SHORT)
                    .show();
        } else {
            // ImApp.isdemo, uid and token are process-wide statics that ServiceListWrapFragment
            // can switch to demo values. Resetting them here, before the requests, makes every
            // request below carry the backed-up real uid and token.
            if (ImApp.isdemo) {
                ImApp.isdemo = false;
                ImApp.uid = ImApp.uid_bak;
                ImApp.token = ImApp.token_bak;
            }
            // This is the only request that gets a listener; the other three pass null, so this
            // fragment hears nothing about them.
            FennotroRequest.requestAnswerInfo(ImApp.uid, ImApp.token, this);
            FennotroRequest.requestMyClassInfo(ImApp.uid, ImApp.token, null, null);
            // The course list is requested with 1 as its second argument and no token.
            FennotroRequest.requestCourseList(ImApp.uid, 1, null ,null);
            FennotroRequest.requestSubject(ImApp.uid, ImApp.token, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mListView = (ListView) v.findViewById(android.R.id.list);
        mListView.setEmptyView(v.findViewById(android.R.id.empty));
        return v;
    }

    public static ServiceListUpFragment newInstance() {
        return new ServiceListUpFragment();

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The same reset as in onActivityCreated is repeated because another fragment can set the
        // demo flag between this fragment's creation and the click.
        if (ImApp.isdemo) {
            ImApp.isdemo = false;
            ImApp.uid = ImApp.uid_bak;
            ImApp.token = ImApp.token_bak;
        }
        switch (position) {
            case 0:
                Intent intent_class = new Intent(getActivity(),
                        HelpMyClassActivity.class);
                startActivity(intent_class);
                break;
            case 1:
                Intent intent_step = new Intent(getActivity(),
                        HelpStepUpActivity.class);
                startActivity(intent_step);
                break;
            case 2:
                Intent intent_up = new Intent(getActivity(),
                        HelpDayUpActivity.class);
                startActivity(intent_up);
                break;
            case 3:
                Intent intent_search_course = new Intent(getActivity(),
                        HelpSpecialUpActivity.class);
                startActivity(intent_search_course);
                break;
            case 4:
                Intent intent_college_exam = new Intent(getActivity(),
                        HelpCollegeExamActivity.class);
                startActivity(intent_college_exam);
                break;
            case 5:
                Intent intent_midterm = new Intent(getActivity(),
                        HelpMidTermActivity.class);
                startActivity(intent_midterm);
                break;
            case 6:
                Intent intent_wishlist = new Intent(getActivity(),
                        HelpWishListActivity.class);
                startActivity(intent_wishlist);
                break;

            case 7:
                // Row 7 opens a generic in-app web preview instead of a dedicated activity; the
                // address and the screen title travel as the extras "url" and "title".
                String url = "http://static.vendor.example/schoolbag/";
                Intent intent = new Intent(getActivity(), WebUrlPreviewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "智能书包");
                startActivity(intent);
                break;


            // Any position outside 0 to 7 is ignored.
            default:
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onRequestFinished() {

    }

}
