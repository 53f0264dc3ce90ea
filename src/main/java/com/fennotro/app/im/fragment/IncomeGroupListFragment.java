/*
 * Shows the income menu, with titles from the income_array_main string array, four fixed icons and
 * no descriptions. Each of the four rows opens its own activity with a plain intent that carries
 * no extras and sets no shared state.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.fennotro.app.im.adapter.ServiceListAdapter;
import com.fennotro.app.im.app.IncomeAnswerActivity;
import com.fennotro.app.im.app.IncomeInviteActivity;
import com.fennotro.app.im.app.SchoolPartenerActivity;
import com.fennotro.app.im.app.WithdrawActivity;
import com.fennotro.chat.R;

public final class IncomeGroupListFragment extends ListFragment {

    private ServiceListAdapter mListAdapter;
    private String[] mMenus;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mMenus = getResources().getStringArray(R.array.income_array_main);

        // null is passed for the descriptions; the homework menu passes an array in this position.
        mListAdapter = new ServiceListAdapter(getActivity(), mMenus, new int[]{R.drawable.help_f1,R.drawable.help_b ,R.drawable.partener,R.drawable.get_money},null);
        setListAdapter(mListAdapter);
        getListView().setDivider(null);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Only positions 0 to 3 start an activity, matching the four icons. If the string array
        // had more entries, the extra rows would do nothing on click.
        switch (position) {
            case 0:
            	Intent intent_invite = new Intent(getActivity(), IncomeInviteActivity.class);
            	startActivity(intent_invite);

                break;
            case 1:
            	Intent intent_a = new Intent(getActivity(), IncomeAnswerActivity.class);
            	startActivity(intent_a);
            	
                break;
            case 2:
            	Intent intent_d = new Intent(getActivity(), SchoolPartenerActivity.class);
            	startActivity(intent_d);
            	
                break;
            case 3:
            	Intent intent_e = new Intent(getActivity(), WithdrawActivity.class);
            	startActivity(intent_e);
                break;
            	
            default:
                break;
        }
    }
    
    
}
