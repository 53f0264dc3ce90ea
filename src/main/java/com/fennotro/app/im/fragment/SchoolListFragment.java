/*
 * Lists three school levels under a header row, and tapping one opens StudyListActivity for that
 * level. Before launching, the tap records the level's number and display name on the shared
 * ImApp.mAllSum object. The fixed category id for the level is passed as the "id" extra. Because
 * of the header, list positions run one ahead of the menu array.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fennotro.app.im.adapter.ServiceListAdapter;
import com.fennotro.app.im.app.StudyListActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

public final class SchoolListFragment extends ListFragment {

    /**
     * Captured in onCreateView so the header can be attached before onActivityCreated sets the
     * adapter.
     */
    private ListView mListView;
    private String[] mMenus;
    private ServiceListAdapter mListAdapter;
    /**
     * Category ids sent as the "id" extra for the primary, middle and high rows respectively.
     */
    private int primarySchoolId = 3545;
    private int middleSchoolId = 3541;
    private int highSchoolId = 3544;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mMenus = getResources().getStringArray(R.array.school_array_main);

        // Three icons for the three entries of school_array_main, in the same order; no
        // descriptions are passed.
        mListAdapter = new ServiceListAdapter(getActivity(), mMenus, new int[] { R.drawable.im_online,
                R.drawable.im_course,R.drawable.im_schoole_course },null);
        setListAdapter(mListAdapter);

        getListView().setDivider(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mListView = (ListView)v.findViewById(android.R.id.list);
        View Header = LayoutInflater.from(getActivity()).inflate(R.layout.listitem_study_head, null);
        // Added in onCreateView, which runs before onActivityCreated attaches the adapter, so the
        // header is in place first. It takes position 0, which is why the click cases start at 1.
        mListView.addHeaderView(Header);
        return v;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(getActivity(), StudyListActivity.class);
        // Position 0 is the header and has no case, so tapping it opens nothing. Positions 1, 2
        // and 3 are menu rows 0, 1 and 2.
        switch (position) {
            case 1:
                // Stores the level as 1, 2 or 3 together with its display name, so later screens
                // reading mAllSum see the level the user picked.
                ImApp.mAllSum.school_id = 1;
                ImApp.mAllSum.school = getResources().getString(R.string.school_small);
                intent.putExtra("id", primarySchoolId);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case 2:
                ImApp.mAllSum.school_id = 2;
                ImApp.mAllSum.school = getResources().getString(R.string.school_middle);
                intent.putExtra("id", middleSchoolId);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case 3:
                ImApp.mAllSum.school_id = 3;
                ImApp.mAllSum.school = getResources().getString(R.string.school_high);
                intent.putExtra("id", highSchoolId);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }
}
