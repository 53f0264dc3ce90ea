/*
 * Lists service modules whose per-row values come from the shared ImApp.mModule object, and
 * rebuilds the list once the server answers. On creation it builds the adapter from two string
 * arrays, eleven icons and the current module values. If online, it then requests the modules for
 * the child id carried by the hosting activity's intent. When that request finishes, it rereads
 * ImApp.mModule and installs a new adapter, so the rows show whatever the request stored there.
 * Tapping a row does nothing.
 */
package com.fennotro.app.im.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fennotro.app.im.adapter.ServiceModuleListAdapter;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.utils.CommonUtils;
import com.fennotro.data.request.FennotroRequest;

public final class ServiceModuleUpFragment extends ListFragment implements
        FennotroRequest.RequestFinishListener {

    private String[] mMenus;
    private String[] mDesc;
    private ListView mListView;
    public ServiceModuleListAdapter mListAdapter;
    private int[] mModules;
    private String child_id;
    private String primarySchoolId = "1434";
    private String middleSchoolId = "1457";
    private String highSchoolId = "1458";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        mMenus = getResources().getStringArray(R.array.service_array_up);
        mDesc = getResources().getStringArray(R.array.service_array_up_desc);
        // Runs before the adapter is built. If ImApp.mModule is still null on first creation,
        // mModules stays null and the adapter receives null.
        setModules();
        mListAdapter = new ServiceModuleListAdapter(
                getActivity(),
                mMenus,
                new int[] { R.drawable.up1, R.drawable.child_stepup,
                        R.drawable.childdayup, R.drawable.child_running,
                        R.drawable.pp7, R.drawable.up6,R.drawable.up7,R.drawable.up8,R.drawable.up9,
                        R.drawable.child_wishlist,R.drawable.child_mfcoin },
                mDesc,
                mModules);
        setListAdapter(mListAdapter);

        getListView().setDivider(null);

        if (!CommonUtils.isNetWorkConnected(getActivity())) {
            Toast.makeText(getActivity(),
                    R.string.network_isnot_available, Toast.LENGTH_SHORT)
                    .show();
        } else {

            // The child id comes from the "childid" extra of the host activity's intent; when the
            // extra is absent, null is sent.
            child_id = getActivity().getIntent().getStringExtra("childid");
            FennotroRequest.requestModule(child_id, ImApp.uid, ImApp.token, this);
        }

    }

   /**
    * Copies eleven module fields in a fixed order that lines up with the eleven icons. When
    * ImApp.mModule is null it leaves mModules untouched, so a refresh keeps the previous values.
    */
   public void setModules() {

       if(ImApp.mModule != null){

           mModules = new int[]{ImApp.mModule.wdbj, ImApp.mModule.bbtf, ImApp.mModule.ttxs,
                   ImApp.mModule.bpbtx, ImApp.mModule.zstfjl, ImApp.mModule.gkyz, ImApp.mModule.zkyz,
                   ImApp.mModule.gkfx, ImApp.mModule.zkfx, ImApp.mModule.xyd, ImApp.mModule.mdsc};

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

    public static ServiceModuleUpFragment newInstance() {
        return new ServiceModuleUpFragment();

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onRequestFinished() {
        // A new adapter is built instead of notifying the old one, because setModules replaces
        // mModules with a fresh array that the old adapter does not hold.
        setModules();
        mListAdapter = new ServiceModuleListAdapter(
                getActivity(),
                mMenus,
                new int[] { R.drawable.up1, R.drawable.child_stepup,
                        R.drawable.childdayup, R.drawable.child_running,
                        R.drawable.pp7, R.drawable.up6,R.drawable.up7,R.drawable.up8,R.drawable.up9,
                        R.drawable.child_wishlist,R.drawable.child_mfcoin },
                mDesc,
                mModules);
        setListAdapter(mListAdapter);

    }

}
