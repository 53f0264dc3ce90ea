/*
 * Shows the homework management menu of three rows, with titles and descriptions from string
 * arrays and three fixed icons. Clicking a row sets the shared ImApp.homework_question mode and
 * opens the matching screen. The mode is set before startActivity so that the lists opened
 * afterwards can read it. The options menu is cleared while this fragment is shown.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ListView;

import com.fennotro.app.im.adapter.ServiceListAdapter;
import com.fennotro.app.im.app.HomeworkListActivity;
import com.fennotro.app.im.app.HomeworkQuestionOneListActivity;
import com.fennotro.app.im.app.HomeworkSpOneListActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

public final class HomeworkManagerListFragment extends ListFragment {

    private ServiceListAdapter mListAdapter;
    private String[] mDesc;
    private String[] mMenus;
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        mMenus = getResources().getStringArray(R.array.homework_manager_array_main);
        mDesc = getResources().getStringArray(R.array.homework_manager_array_desc);
        // Three icons are supplied, one for each of rows 0 to 2 handled in onListItemClick.
        mListAdapter = new ServiceListAdapter(getActivity(), mMenus, new int[]{R.drawable.e1,R.drawable.e2 ,R.drawable.e3},mDesc);
        setListAdapter(mListAdapter);
        getListView().setDivider(null);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Mode by row: 0 sets "sp", 1 sets "question" (which makes the no-publish list use request
        // type 2), and 2 clears it to an empty string. Any other position does nothing.
        switch (position) {
            case 0:
            	ImApp.homework_question = "sp";
                Intent intent_homework =  new Intent(getActivity(),HomeworkSpOneListActivity.class);
                startActivity(intent_homework);
                break;
            case 1:

            	ImApp.homework_question = "question";
                Intent intent_homework_question =  new Intent(getActivity(),HomeworkQuestionOneListActivity.class);
                startActivity(intent_homework_question);
                break;
                
            case 2:
            	ImApp.homework_question = "";
                Intent intent_check =  new Intent(getActivity(),HomeworkListActivity.class);
                startActivity(intent_check);
            	
            	
            	break;
            	
            default:
                break;
        }
    }

    @Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Removes every item from the menu, including items added by the host activity, because
		// this fragment enables its options menu.
		menu.clear();
	}
    
    
}
