/*
 * Shows a two-entry service menu whose labels come from R.array.parent_array_main and whose icons
 * come from two drawables listed in the same order. A tap on the first entry opens the parent
 * list. A tap on the second sets the ImApp group flags and opens the child list.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.fennotro.app.im.adapter.ServiceListAdapter;
import com.fennotro.app.im.app.ChildListActivity;
import com.fennotro.app.im.app.ParentListActivity;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;

public final class ParentServiceListFragment extends ListFragment {
    
    private String[] mMenus;
    private ServiceListAdapter mListAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState); 
        mMenus = getResources().getStringArray(R.array.parent_array_main);
        // The icon array lines up with the string array by index, so the array needs at least two
        // labels to match these two icons.
        mListAdapter = new ServiceListAdapter(getActivity(),mMenus,new int[]{R.drawable.im_schoole_course,R.drawable.im_child},null);
        setListAdapter(mListAdapter);
        getListView().setDivider(null);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
    	switch(position){
    	// Positions match the order of the strings in parent_array_main; positions past 1 do
    	// nothing.
    	case 0:
		    Intent intent_parent = new Intent(getActivity(),ParentListActivity.class);
		    startActivity(intent_parent);
    		break;
    	case 1:
    		// The flags are set so that only isParentGroup is true before ChildListActivity
    		// starts.
    		ImApp.isParentGroup = true;
        	ImApp.isTeacherGroup = false;
        	ImApp.isChildChat = false;
        	ImApp.isStudentManager = false;
		    Intent intent_child = new Intent(getActivity(),ChildListActivity.class);
		    startActivity(intent_child);
    		break;
    	}
    }
}
