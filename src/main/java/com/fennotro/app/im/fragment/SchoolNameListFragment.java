/*
 * Offers two school-level entries, and tapping one opens SchoolListActivity for the user's region.
 * The region id defaults to the national value "0" and is replaced by the last city prefix stored
 * on ImApp whenever that prefix is non-empty. Each row passes the same region id and its own level
 * code, "1" for the first row and "2" for the second.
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
import com.fennotro.app.im.app.SchoolListActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

public final class SchoolNameListFragment extends ListFragment {

    private ListView mListView;
    private String[] mMenus;
    private ServiceListAdapter mListAdapter;
    /**
     * Level codes sent as the "type" extra: row 0 sends "1" and row 1 sends "2".
     */
    private String lever1="1";
    private String lever2="2";
    /**
     * Default region sent when no city prefix is known; once it is replaced in onListItemClick,
     * the new value stays for later taps.
     */
    private String regin_id="0"; //全国

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mMenus = getResources().getStringArray(R.array.school_name_array_main);

        // Two icons for the two entries of school_name_array_main; no descriptions are passed.
        mListAdapter = new ServiceListAdapter(getActivity(), mMenus, new int[] { R.drawable.im_online,
                R.drawable.im_schoole_course},null);
        setListAdapter(mListAdapter);

        getListView().setDivider(null);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mListView = (ListView)v.findViewById(android.R.id.list);
        return v;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(getActivity(), SchoolListActivity.class);
        // Checked on every tap, so a prefix set after this fragment was created is still picked
        // up.
        if(!ImApp.city_addr_last_prefix.isEmpty())
           regin_id = ImApp.city_addr_last_prefix;

        // No header view is added, so positions 0 and 1 are the two menu rows; any other position
        // does nothing.
        switch (position) {
                case 0:
                    intent.putExtra("id", regin_id);
                    intent.putExtra("type", lever1);
                    startActivity(intent);
                    // Called right after startActivity so the new screen slides in from the right.
                    getActivity().overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
                break;
                case 1:
                    intent.putExtra("id", regin_id);
                    intent.putExtra("type", lever2);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
                break;
        }
    }
}
