/*
 * Shows a three-row partner menu and routes each row to a partner-related screen. Creation clears
 * the shared city and school selection in ImApp before requesting partner school data, so the
 * school search opened from row 1 starts with no earlier choice. The request reports back here,
 * and finishing only sets the same adapter again. The options menu is emptied while this fragment
 * is shown.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.ServicePartenerListAdapter;
import com.fennotro.app.im.app.HelpPartenerActivity;
import com.fennotro.app.im.app.LocationSearchSchoolListActivity;
import com.fennotro.app.im.app.PartenerListActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.request.FennotroRequest;

public final class ServicePartenerListFragment extends ListFragment implements FennotroRequest.RequestFinishListener {

    private String[] mMenus;
    private String[] mDesc;
    private  View  head;
    private ServicePartenerListAdapter mListAdapter;
    private TextView head_price;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        mMenus = getResources().getStringArray(R.array.partener_array_main);
        mDesc  = getResources().getStringArray(R.array.partener_array_desc);

        mListAdapter = new ServicePartenerListAdapter(getActivity(), mMenus, new int[] {R.drawable.partener_info, R.drawable.partener_school, R.drawable.partener_mgr}, mDesc);
        setListAdapter(mListAdapter);
        // Any exception in this block is printed and swallowed, so a failure leaves the menu
        // adapter in place without the selection reset or the request.
        try {
            getListView().setDivider(null);


            ImApp.city_addr = "";                  //城市地址
            ImApp.city_addr_prefix = "";           //城市地址前缀
            ImApp.city_addr_last_prefix = "";      //城市地址最终前缀
            ImApp.school = "";                     //选中的学校
            ImApp.school_id = "";                  //学校的编号



            // The third argument is null; only the finish listener is supplied.
            FennotroRequest.requestSchoolPartener(ImApp.uid,ImApp.token,null,this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        switch (position) {

            case 0:
                Intent intent_partener = new Intent(getActivity(),
                        HelpPartenerActivity.class);
                startActivity(intent_partener);

                break;
            case 1:
                ImApp.StartSubjectActivity = "ServicePartenerListActivity";    // 记录来源页面
                Intent intent_location = new Intent(getActivity(),
                        LocationSearchSchoolListActivity.class);
                // The search screen receives "0" as its "id" extra.
                intent_location.putExtra("id", "0");
                getActivity().startActivity(intent_location);
                // Called right after startActivity, so the slide animation applies to this
                // transition only.
                getActivity().overridePendingTransition(
                        R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left);

                break;

            case 2:

                Intent intent_school = new Intent(getActivity(),
                        PartenerListActivity.class);
                startActivity(intent_school);


                break;

            default:
                break;

        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item other fragments or the activity added, leaving no options menu for
        // this screen.
        menu.clear();
    }

    @Override
    public void onRequestFinished() {
        // Setting the same adapter again makes the list rebind its rows once the partner data
        // request completes.
        setListAdapter(mListAdapter);
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

}
