/*
 * Shows a fixed menu of child services, built from a string array and three icons, and opens the
 * matching screen when a row is tapped. Row order is the only link between a label, its icon and
 * its target: position 0 opens TimeActivity, 1 opens ChildDownloadActivity, and 2 opens
 * StudyListActivity.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.fennotro.app.im.adapter.ServiceListAdapter;
import com.fennotro.app.im.app.ChildDownloadActivity;
import com.fennotro.app.im.app.StudyListActivity;
import com.fennotro.app.im.app.TimeActivity;
import com.fennotro.chat.R;

/**
 * 增值服务列表
 */
public final class ChildServiceListFragment extends ListFragment {

    private ServiceListAdapter mListAdapter;
    private String[] mMenus;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Labels come from resources; the icons below are matched to them by index.
        mMenus = getResources().getStringArray(R.array.child_array_main);
        mListAdapter = new ServiceListAdapter(getActivity(), mMenus,
                new int[]{R.drawable.im_time, R.drawable.im_download_record, R.drawable.im_online},
                null);

        setListAdapter(mListAdapter);
        // A null divider removes the lines between rows.
        getListView().setDivider(null);

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

        Intent intent_time = null;
        Intent intent_download = null;
        Intent intent_study = null;
        // Any position above 2 does nothing.
        switch (position) {
            case 0:
                intent_time = new Intent(getActivity(), TimeActivity.class);
                startActivity(intent_time);
                break;
            case 1:
                intent_download = new Intent(getActivity(), ChildDownloadActivity.class);
                startActivity(intent_download);
                break;
            case 2:
                intent_study = new Intent(getActivity(), StudyListActivity.class);
                startActivity(intent_study);
                break;

            default:
                break;
        }

    }


}
