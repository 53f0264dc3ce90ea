/*
 * Lists schools in a pull-to-refresh list and records the tapped school in ImApp fields before
 * moving on. The list is loaded by a search request when name is non-null, or by a plain list
 * request otherwise. One listener serves two requests: the list load and a partner request sent
 * from a confirm dialog. The remark field tells them apart: it is set to 1 just before the partner
 * request and reset to 0 when that request's callback arrives. The type field chooses what the
 * second button of DialogShow2 does: "commit" sends the partner request and "noget" opens payment.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.app.im.adapter.SchoolAdapter;
import com.fennotro.app.im.app.SchoolFeedBackActivity;
import com.fennotro.app.im.app.ServicePartenerListActivity;
import com.fennotro.app.im.app.ServiceRequestClassActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.School;
import com.fennotro.data.request.FennotroRequest;
import com.fennotro.data.request.FennotroRequest.RequestFinishListener;
import com.fennotro.paylibrary.PaymentMainActivity;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class SchoolSelectListFragment extends SimpleListFragment implements RequestFinishListener {

	private SchoolAdapter mAdapter;

	private boolean isRefresh = false;

	private DropDownListView mListView;

	private TextView mHeadText;

	private ArrayList<School> schools;

	private School school;

	/**
	 * Id and Lever are passed unchanged to every list request; the three-argument constructor
	 * replaces Id, while Lever keeps "2" whichever constructor runs.
	 */
	private String Id = "1";

	private String Lever = "2";

	/**
	 * Starts as "" rather than null, so the no-argument constructor leads to the search request
	 * with an empty key, not the plain list request.
	 */
	private String name = "";

	private Effectstype effect;
	/**
	 * Starts as "commit"; ShowNoGet switches it to "noget" and nothing here sets it back, so later
	 * DialogShow2 confirmations from this fragment also open payment.
	 */
	private String type = "commit";
	
	/**
	 * 0 means callbacks belong to the list load, 1 means they answer the partner request sent from
	 * DialogShow2.
	 */
	private int remark = 0;

	public SchoolSelectListFragment() {
		super();
	}

	/**
	 * The key becomes name and picks the search request in onActivityCreated and onRefreshStarted;
	 * a null key picks the plain list request.
	 */
	public SchoolSelectListFragment(String id, String lever, String key) {
		super();
		Id = id;
		name = key;
	}

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		setHasOptionsMenu(true);
		// The adapter is built over this empty list, and the request helpers are handed the
		// adapter so they can fill it.
		schools = new ArrayList<School>();
		mAdapter = new SchoolAdapter(getActivity(), schools);
		setListAdapter(mAdapter);
		mListView.setOnBottomStyle(false);
		if (name != null) {
			FennotroRequest.requestSearchSchoolList(Id, Lever, name, mAdapter,
					SchoolSelectListFragment.this);
		} else {
			FennotroRequest.requestSchoolList(Id, Lever, mAdapter,
					SchoolSelectListFragment.this);
		}
	}

	/**
	 * After a partner request (remark 1), success shows the result dialog and resets remark. After
	 * a list load, it shows the content state and ends the pull-to-refresh and bottom-loading
	 * indicators; any exception from those view calls is swallowed.
	 */
	@Override
	public void onRequestFinished() {
		if(remark == 1 )
		{
			remark = 0;
			ShowSuccess();
		}else{
			Asserts.checkNotNull(mLoadingDataViewManager);
			mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
			try {
				mPullToRefreshLayout.setRefreshComplete();
				mListView.onBottomComplete();
				mListView.setOnBottomStyle(false);
			} catch (Exception e) {
			}
		}

	}

	/**
	 * A failed list load is closed like a finished one so the spinners stop. A failed partner
	 * request only prompts for payment when ImApp.PartenerStatus is 2 or 6; any other status shows
	 * nothing, though remark is still reset.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		
		if(remark == 0)
			onRequestFinished();
		else if(remark == 1)
		{
			remark = 0;
			if((ImApp.PartenerStatus == 2) || (ImApp.PartenerStatus == 6))
			ShowNoGet();
				
		}
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		mListView.setOnBottomStyle(false);

		return v;
	}

	/**
	 * Reissues the same request as onActivityCreated, so a refresh reloads with the same Id, Lever
	 * and name.
	 */
	@Override
	public void onRefreshStarted(View arg0) {
		if (name != null) {
			FennotroRequest.requestSearchSchoolList(Id, Lever, name, mAdapter,
					SchoolSelectListFragment.this);
		} else {
			FennotroRequest.requestSchoolList(Id, Lever, mAdapter,
					SchoolSelectListFragment.this);
		}

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		inflater.inflate(R.menu.school_feedback_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case R.id.feedback_menu_item:
			Intent intent = new Intent(getActivity(),
					SchoolFeedBackActivity.class);
			startActivity(intent);
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// A null item skips storing the selection and the partner flow, but the class request
		// navigation below still runs.
		school = (School) l.getItemAtPosition(position);
		// requestSchoolInfo receives no listener, so its outcome never reaches onRequestFinished
		// or onErrorResponse here.
		if (school != null) {
			ImApp.school = school.cname;
			ImApp.school_id = school.id;
			
			FennotroRequest.requestSchoolInfo(ImApp.school_id, ImApp.uid, ImApp.token);
			
		}
		
		// ImApp.StartSubjectActivity must be non-null here because equals is called on it.
		if (ImApp.StartSubjectActivity.equals("ServiceRequestClassActivity")) {

			Intent intent = new Intent(getActivity(),
					ServiceRequestClassActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_from_right,
					R.anim.slide_out_to_left);
			// Finishing removes the selection screen, so Back from the class request screen does
			// not return to it.
			getActivity().finish();

		} else if (school != null && ImApp.StartSubjectActivity.equals("ServicePartenerListActivity")) {
			
			// The dialog's confirm button later sends school.id from the school field, which still
			// holds this same tapped school.
			ImApp.PartenerSchoolId = school.id;
			ShowSchoolSelect(school.cname);
		}
	}

	@Override
	public void onDestroyView() {
		mAdapter.clear();
		super.onDestroyView();
	}
	

	/**
	 * Builds the message as tip3, the school name, a comma and tip4. Its confirm button is
	 * DialogShow2's second button, which sends the partner request while type is "commit".
	 */
	private void ShowSchoolSelect(String school)
	{
		String title = getResources().getString(R.string.partener_tip1);
		String msg = getResources().getString(R.string.partener_tip3) + school +", "+ getResources().getString(R.string.partener_tip4);
		String t1 = getResources().getString(R.string.partener_canuse_cancel);
		String t2 = getResources().getString(R.string.partener_commit);
		
		DialogShow2(null,title,msg,t1,t2);
		
	}
	private void ShowSchoolhasUse()
	{
		String title = getResources().getString(R.string.partener_tip1);
		String msg = getResources().getString(R.string.partener_hasuse);
		String t1 = getResources().getString(R.string.partener_ok);
		
		DialogShow3(null,title,msg,t1);
		
	}
	
	private void ShowSchoolcanUse()
	{
		String title = getResources().getString(R.string.partener_tip2);
		String msg = getResources().getString(R.string.partener_canuse);
		String t1 = getResources().getString(R.string.partener_canuse_cancel);
		String t2 = getResources().getString(R.string.partener_canuse_ok);
		
		DialogShow2(null,title,msg,t1,t2);
		
	}
	
	/**
	 * Sets type before building the dialog so that this dialog's second button runs RequestPay.
	 * The message embeds ImApp.PartenerMoney between two resource strings.
	 */
	private void ShowNoGet()
	{
		type = "noget";
		String title = getResources().getString(R.string.partener_tip1);
		String msg = getResources().getString(R.string.partener_canuse_noget) +  ImApp.PartenerMoney +getResources().getString(R.string.partener_canuse_noget1) ;
		String t1 = getResources().getString(R.string.partener_canuse_cancel);
		String t2 = getResources().getString(R.string.partener_canuse_noget_ok);
		
		DialogShow2(null,title,msg,t1,t2);
		
	}
	
	/**
	 * Shown after a successful partner request. The first button finishes the activity; the second
	 * opens the partner list and then finishes.
	 */
	private void ShowSuccess()
	{
		String title = getResources().getString(R.string.partener_tip2);
		String msg = getResources().getString(R.string.partener_canuse_get);
		String t1 = getResources().getString(R.string.partener_canuse_get_ok);
		String t2 = getResources().getString(R.string.partener_canuse_get_ok_next);
		
		DialogShow1(null,title,msg,t1,t2);
		
	}

	/**
	 * The dialog cannot be cancelled, so it only closes through its two buttons, and both of them
	 * finish the host activity.
	 */
	public void DialogShow1(View view,String title,String msg,String t1,String t2)
    {
    	final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(this.getActivity());

		effect = Effectstype.SlideBottom;
    	dialogBuilder
    	.withTitle(title)
    	.withTitleColor("#ff5d5d5d")
    	.withMessage(msg)
    	.withMessageColor(R.color.gray_text_color)
    	.withDialogColor("#ffffff")
    	.isCancelable(false)
    	.withDuration(300)
    	
    	.withEffect(effect)
    	.withButton1Text(t1)
    	.withButton2Text(t2)
    	.removeCustomView()
    	.setButton1Click(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogBuilder.dismiss();
				SchoolSelectListFragment.this.getActivity().finish();
			}
		})
		.withButtonColor(R.color.gray_text_color)
		.setButton2Click(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogBuilder.dismiss();
				Intent intent_partener = new Intent(getActivity(),ServicePartenerListActivity.class);
				SchoolSelectListFragment.this.startActivity(intent_partener);
				SchoolSelectListFragment.this.getActivity().finish();
			}
		})
		.show();
    	    	
    }
	
	/**
	 * A one-button notice whose only button dismisses the dialog.
	 */
	public void DialogShow3(View view,String title,String msg,String t1)
    {
    	final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(this.getActivity());

		effect = Effectstype.SlideBottom;
    	dialogBuilder
    	.withTitle(title)
    	.withTitleColor("#ff5d5d5d")
    	.withMessage(msg)
    	.withMessageColor(R.color.gray_text_color)
    	.withDialogColor("#ffffff")
    	.isCancelable(false)
    	.withDuration(300)
    	
    	.withEffect(effect)
    	.withButton1Text(t1)
    	.removeCustomView()
    	.setButton1Click(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogBuilder.dismiss();
			}
		})
		.withButtonColor(R.color.gray_text_color)
		.show();
    	
    	
    	
    }
    
	
	
	/**
	 * The first button only dismisses. The second button's action depends on the type field when
	 * it is clicked, not when the dialog was built.
	 */
	public void DialogShow2(View view,String title,String msg,String t1, String t2)
    {
    	final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(this.getActivity());

		effect = Effectstype.SlideBottom;
    	dialogBuilder
    	.withTitle(title)
    	.withTitleColor("#ff5d5d5d")
    	.withMessage(msg)
    	.withMessageColor(R.color.gray_text_color)
    	.withDialogColor("#ffffff")
    	.isCancelable(false)
    	.withDuration(300)
    	
    	.withEffect(effect)
    	.withButton1Text(t1)
    	.withButton2Text(t2)
    	.removeCustomView()
    	.setButton1Click(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogBuilder.dismiss();
			}
		})
		.withButtonColor(R.color.gray_text_color)
		.setButton2Click(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(type.equals("commit"))
				{
					// remark must be set before the request is sent so that its callback reaches
					// the partner branch of onRequestFinished or onErrorResponse.
					remark = 1;
					FennotroRequest.requestPartener(school.id, ImApp.uid, ImApp.token, (RequestFinishListener) SchoolSelectListFragment.this);
				}
				else if(type.equals("noget"))
				{	
					RequestPay();
				}
				dialogBuilder.dismiss();
			}
		})
		.show();
    	
    	
    	
    }
	
	/**
	 * The uid is parsed to an int. A non-numeric ImApp.uid throws, and the catch only prints the
	 * stack trace, so the payment screen does not open. The price goes in as the string "2000",
	 * and the result comes back under request code 1234.
	 */
	public void RequestPay()
	{
		int requestCodeTemp = 1234;
		
		Intent intentPayment = new Intent(getActivity(), PaymentMainActivity.class);
		
		try {
			int uid = Integer.parseInt(ImApp.uid);
			intentPayment.putExtra("uid", uid);
			intentPayment.putExtra("price","2000");
			startActivityForResult(intentPayment, requestCodeTemp);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

}
