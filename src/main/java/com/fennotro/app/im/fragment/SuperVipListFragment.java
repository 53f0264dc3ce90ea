/*
 * Shows the super VIP screen as a list header: five feature slots, four subscription periods with
 * current and struck-through original prices, the user's balance, and a submit button.
 * onActivityCreated starts the feature-data and price requests and a background balance task. When
 * a request finishes or fails, the header is refilled from the shared ImApp.SuperVipDatalist and
 * ImApp.SuperVipPriceslist. Tapping a period copies that period's cached price, description and id
 * into the current selection. Submit compares ImApp.FennotroBean_Blance with the selected price
 * and opens either the payment screen or VipRequestActivity.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.app.im.adapter.VipDataAdapter;
import com.fennotro.app.im.app.HelpAnswerActivity;
import com.fennotro.app.im.app.VipRequestActivity;
import com.fennotro.app.im.base.LoadingDataViewManager;
import com.fennotro.app.im.base.SimpleListFragment;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.util.HttpDownload;
import com.fennotro.app.im.view.DropDownListView;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Price;
import com.fennotro.data.bean.VipData;
import com.fennotro.data.bean.VipDatas;
import com.fennotro.data.request.FennotroRequest;
import com.fennotro.paylibrary.PaymentMainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SuperVipListFragment extends SimpleListFragment implements View.OnClickListener,FennotroRequest.RequestFinishListener {

	private VipDataAdapter mAdapter;
	private DropDownListView mListView;
	/**
	 * fillprice writes current prices into m1..m12 and original prices into m1_..m12_, which
	 * onCreateView strikes through; v1..v12 get the period names, and blance gets the balance
	 * label.
	 */
	private TextView m1,m3,m6,m12,m1_,m3_,m6_,m12_,v1,v3,v6,v12,blance;
	/**
	 * The four period check images; onClick marks one and reset unmarks all four.
	 */
	private ImageView t1,t2,t3,t4;
	private Button submit_button;
	private boolean isRefresh = false;
	/**
	 * The selected plan's price, description and id, which submit sends. fillprice sets them to
	 * the one-year plan and onClick replaces them.
	 */
	private String money = "";
	/**
	 * Per-period caches filled by fillprice. A period whose row never arrives keeps "", so
	 * choosing it and submitting makes Double.parseDouble throw inside the swallowed try, and
	 * nothing happens.
	 */
	private String money1 = "";
	private String money3 = "";
	private String money6 = "";
	private String money12 = "";
	private float  month_price = 0;
	private String tip;
	private String vip_desc ="";
	private String vip_desc1 ="";
	private String vip_desc3 ="";
	private String vip_desc6 ="";
	private String vip_desc12 ="";
	private String vid="";
	private String vid1="";
	private String vid3="";
	private String vid6="";
	private String vid12="";
	ScrollView sv;
	private Effectstype effect;
	private VipDatas vipDatas;
	private TextView vip_subtitle1,vip_subtitle2,vip_subtitle3,vip_subtitle4,vip_subtitle5,vip_title1,vip_title2,vip_title3,vip_title4,vip_title5;
	private ImageView vip_t1,vip_t2,vip_t3,vip_t4,vip_t5,vip_adbar;
	@Override
	public void onActivityCreated(Bundle paramBundle)
	{super.onActivityCreated(paramBundle);
	// The adapter is bound to the same ImApp list that fillData later reads for the header slots.
	mAdapter = new VipDataAdapter(getActivity(),ImApp.SuperVipDatalist);
	setListAdapter(mAdapter);
	// Both requests get this fragment as their finish listener. onRequestFinished may therefore
	// run more than once, and each run rebuilds the header from the current ImApp lists.
	FennotroRequest.requestSuperVipData(mAdapter,this);
	FennotroRequest.requestVipPrice("738",this);

// The balance is fetched off the UI thread. The result is stored in ImApp.FennotroBean_Blance, which
// submit compares against the selected price; until it arrives that value is whatever ImApp
// already held.
RefreshBalanceTask refresh = new RefreshBalanceTask();
refresh.execute();

	}

	@Override
	public void onRequestFinished() {

		// Moves the loading placeholder to the content state before the header views are
		// refreshed.
		Asserts.checkNotNull(mLoadingDataViewManager);
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
		setListAdapter(mAdapter);

		// Any exception from ending the refresh or bottom states is swallowed, so fillData and
		// fillprice below still run.
		try{
			mPullToRefreshLayout.setRefreshComplete();

			mListView.onBottomComplete();
			// This list has no paging, so the bottom button stays hidden.
			mListView.setOnBottomStyle(false);

		}catch(Exception e){

		}
fillData();
		fillprice();
	}

	/**
	 * Inner, non-static task: it fetches the balance in the background and writes it to the
	 * balance label in onPostExecute.
	 */
	class RefreshBalanceTask extends AsyncTask< Void, Integer, String>
	{


		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

			super.onProgressUpdate(values);
		}

		@Override
		protected String doInBackground(Void ...arg0) {
			// On any exception, including a null download, this returns "" and leaves
			// ImApp.FennotroBean_Blance unchanged.
			float money = 0;
			try {
				money = getBalanceByLoginId(ImApp.uid);
				System.out.println("money--------------------------"+money);
				// The value is stored before returning, so a later submit compares against the
				// fresh balance.
				ImApp.FennotroBean_Blance = (float) money;
				return (money+"");
			}
			catch (Exception e) {
				// onProgressUpdate only calls super, so this progress value has no visible effect.
				publishProgress(-1);
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			try{
				// This shows ImApp.FennotroBean_Blance, not result, so after a failed download the
				// label shows the previous value. An exception here, such as a null label, is
				// swallowed.
				blance.setText(tip+""+getPrice(ImApp.FennotroBean_Blance));
			}catch(Exception e){
			}
		}

		// rounds to two decimal places
		private double getPrice(double p)
		{
			// Adding 0.5 before the int cast rounds half up for positive values. For example,
			// 7.126 gives 712.6 + 0.5 = 713.1, which becomes 713 and then 7.13.
			int L=(int) (p*100+0.5);
			double L2 = (double) ((double)L/100d);
			return L2;

		}

		public float getBalanceByLoginId(String loginid)
        {
            float balance  = 0;
            String url = "https://market.vendor.example/pay/account/balance/"+loginid;
            // A null return throws NullPointerException at the equals checks below, and
            // doInBackground catches it.
            String jsoncontent = HttpDownload.downFile(url, FennotroRequest.language_shorthand);
            System.out.println("jsoncontent ======= : " + jsoncontent);
            // The strings "null", "error" and "" count as no data, and balance stays 0.
            if (!jsoncontent.equals("null")
                    && !jsoncontent.equals("error")
                    && !jsoncontent.equals("")) {
                JSONObject jsob;
                try {
                    jsob = new JSONObject(jsoncontent);
                    // "money" is read as a string and then parsed. A non-numeric value throws
                    // NumberFormatException, which is not a JSONException, so it reaches
                    // doInBackground's catch instead.
                    balance = Float.parseFloat(jsob.getString("money"));
                    System.out.println("blance ======= : " + balance);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // After a sentinel response or a JSONException this returns 0, and doInBackground
            // stores that 0 as the balance.
            return balance ;
        }

	}


	@Override
	public void onErrorResponse(VolleyError error) {
		// A failed request still ends the loading state and fills the header from whatever the
		// ImApp lists hold.
		onRequestFinished();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// The base layout must hold android.R.id.list as a DropDownListView, or the cast fails.
		mListView =(DropDownListView)v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		mListView.setOnBottomStyle(false);

		View view = LayoutInflater.from(getActivity()).inflate(R.layout.sns_simple_list_fragment_vip, null);
		// The header is added here, before onActivityCreated calls setListAdapter.
		mListView.addHeaderView(view);

		submit_button = (Button)view.findViewById(R.id.submit_button);
		// The submit button and all four period images share onClick, which dispatches on view id.
		submit_button.setOnClickListener(this);

		t1 = (ImageView)view.findViewById(R.id.t1);
		t1.setOnClickListener(this);
		t2 = (ImageView)view.findViewById(R.id.t2);
		t2.setOnClickListener(this);
		t3 = (ImageView)view.findViewById(R.id.t3);
		t3.setOnClickListener(this);
		t4 = (ImageView)view.findViewById(R.id.t4);
		t4.setOnClickListener(this);
		m1 = (TextView)view.findViewById(R.id.m1);
		m3 = (TextView)view.findViewById(R.id.m3);
		m6 = (TextView)view.findViewById(R.id.m6);
		m12 = (TextView)view.findViewById(R.id.m12);
		m1_ = (TextView)view.findViewById(R.id.m1_);
		m3_ = (TextView)view.findViewById(R.id.m3_);
		m6_ = (TextView)view.findViewById(R.id.m6_);
		m12_ = (TextView)view.findViewById(R.id.m12_);
		// OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's existing flags.
		m1_.getPaint().setFlags(m1_.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		m3_.getPaint().setFlags(m3_.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		m6_.getPaint().setFlags(m6_.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		m12_.getPaint().setFlags(m12_.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


		v1 = (TextView)view.findViewById(R.id.v1);
		v3 = (TextView)view.findViewById(R.id.v3);
		v6 = (TextView)view.findViewById(R.id.v6);
		v12 = (TextView)view.findViewById(R.id.v12);
		blance = (TextView)view.findViewById(R.id.blance);
		// The prefix for the balance label written by RefreshBalanceTask.
		tip = getResources().getString(R.string.vip_tip);


		vip_t1 = (ImageView)view.findViewById(R.id.vip_t1);
		vip_t2 = (ImageView)view.findViewById(R.id.vip_t2);
		vip_t3 = (ImageView)view.findViewById(R.id.vip_t3);
		vip_t4 = (ImageView)view.findViewById(R.id.vip_t4);
		vip_t5 = (ImageView)view.findViewById(R.id.vip_t5);

		vip_title1 = (TextView)view.findViewById(R.id.vip_title1);
		vip_title2 = (TextView)view.findViewById(R.id.vip_title2);
		vip_title3 = (TextView)view.findViewById(R.id.vip_title3);
		vip_title4= (TextView)view.findViewById(R.id.vip_title4);
		vip_title5= (TextView)view.findViewById(R.id.vip_title5);

		vip_subtitle1= (TextView)view.findViewById(R.id.vip_subtitle1);
		vip_subtitle2= (TextView)view.findViewById(R.id.vip_subtitle2);
		vip_subtitle3= (TextView)view.findViewById(R.id.vip_subtitle3);
		vip_subtitle4= (TextView)view.findViewById(R.id.vip_subtitle4);
		vip_subtitle5= (TextView)view.findViewById(R.id.vip_subtitle5);

		vip_adbar= (ImageView)view.findViewById(R.id.vip_adbar);
		return v;
	}


	@Override
	public void onRefreshStarted(View arg0) {
	}







	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}



	/**
	 * Fills up to five header slots from the first five entries of ImApp.SuperVipDatalist,
	 * ignoring any further entries. An exception stops the remaining slots from being filled.
	 */
	public void fillData(){





		try{
			    ImApp.imageLoader.displayImage(ImApp.SuperVipImagePath,vip_adbar);
				int i = 0;
				for (VipData vipdata : ImApp.SuperVipDatalist) {
					// The counter rises before the null check, so list position picks the slot. A
					// null third entry leaves slot 3 unchanged, and the fourth entry still goes to
					// slot 4.
					i++;
					if (vipdata!=null){
						if (i==1){
							vip_title1.setText(vipdata.title);
							// Excerpts are rendered as HTML, so markup in them shows as styled
							// text.
							vip_subtitle1.setText(Html.fromHtml(vipdata.excerpt));
							ImApp.imageLoader.displayImage(vipdata.face_path,vip_t1);
						}
						if (i==2){
							vip_title2.setText(vipdata.title);
							vip_subtitle2.setText(Html.fromHtml(vipdata.excerpt));
							ImApp.imageLoader.displayImage(vipdata.face_path,vip_t2);
						}
						if (i==3){
							vip_title3.setText(vipdata.title);
							vip_subtitle3.setText(Html.fromHtml(vipdata.excerpt));
							ImApp.imageLoader.displayImage(vipdata.face_path,vip_t3);
						}
						if (i==4){
							vip_title4.setText(vipdata.title);
							vip_subtitle4.setText(Html.fromHtml(vipdata.excerpt));
							ImApp.imageLoader.displayImage(vipdata.face_path,vip_t4);
						}
						if (i==5){
							vip_title5.setText(vipdata.title);
							vip_subtitle5.setText(Html.fromHtml(vipdata.excerpt));
							ImApp.imageLoader.displayImage(vipdata.face_path,vip_t5);
						}
					}


				}

		}catch(Exception e){

		}

	}





	/**
	 * Maps each price row to a period by an exact time_quantum match. Unmatched rows are ignored,
	 * and a later row for the same period overwrites an earlier one. An exception, such as a null
	 * field, stops the remaining rows.
	 */
	public void fillprice(){
		try{
			for(Price price : ImApp.SuperVipPriceslist){

				if (price.time_quantum.equals("+1 months")){
					m1.setText(price.subscribe_price+"魔币");

					// An original price of "0" leaves the struck-through view with whatever text
					// it already had.
					if (!price.original_price.equals("0")){
						m1_.setText(price.original_price+"魔币");
					}

					money1 = price.subscribe_price;
					v1.setText(price.time_quantum_name);
			    	vip_desc1 = price.time_quantum_name;
					vid1 = price.id;
					try{
						month_price = Float.parseFloat(price.subscribe_price);
					}catch(Exception e){
						e.printStackTrace();
					}
					continue;

				}
				if (price.time_quantum.equals("+3 months")){
					m3.setText(price.subscribe_price+"魔币");

					if (!price.original_price.equals("0")){
						m3_.setText(price.original_price+"魔币");
					}

					money3 = price.subscribe_price;
					vip_desc3 = price.time_quantum_name;
					v3.setText(price.time_quantum_name);
					vid3 = price.id;
					continue;
				}
				if (price.time_quantum.equals("+6 months")){
					m6.setText(price.subscribe_price+"魔币");
					if (!price.original_price.equals("0")){
						m6_.setText(price.original_price+"魔币");
					}
					money6 = price.subscribe_price;
					vip_desc6 = price.time_quantum_name;
					v6.setText(price.time_quantum_name);
					vid6 = price.id;
					continue;
				}
				if (price.time_quantum.equals("+1 years")){
					m12.setText(price.subscribe_price+"魔币");
					if (!price.original_price.equals("0")){
						m12_.setText(price.original_price+"魔币");
					}

					v12.setText(price.time_quantum_name);
					money12 = price.subscribe_price;
					vip_desc12 = price.time_quantum_name;
					// The one-year row also becomes the default selection, so a submit without
					// tapping a period uses the one-year plan.
					money = money12;
					vid12 = price.id;
					vid = vid12;
					vip_desc = price.time_quantum_name;
					continue;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}


	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
			case R.id.t1:
				// All four marks are cleared first, so only the chosen period shows as checked.
				reset();
				t1.setImageResource(R.drawable.check);
				money = money1;
				vip_desc = vip_desc1;
				vid = vid1;
				break;
			case R.id.t2:
				reset();
				t2.setImageResource(R.drawable.check);
				money = money3;
				vip_desc = vip_desc3;
				vid = vid3;
				break;
			case R.id.t3:
				reset();
				t3.setImageResource(R.drawable.check);
				money = money6;
				vip_desc = vip_desc6;
				vid = vid6;
				break;
			case R.id.t4:
				reset();
				t4.setImageResource(R.drawable.check);
				money = money12;
				vip_desc = vip_desc12;
				vid = vid12;
				break;
			case R.id.submit_button:
				try{
					// For example, with a balance of 50 and money "68", 50 < 68, so the toast
					// shows and payment starts for 68. With a balance of 100, VipRequestActivity
					// opens with the selection.
					double m = Double.parseDouble(money);
					if (ImApp.FennotroBean_Blance<m){

						Toast.makeText(ImApp.applicationContext,R.string.vip_blance_small,Toast.LENGTH_SHORT).show();
						RequestPay(money);
					}else{
						Intent intent = new Intent(getActivity(), VipRequestActivity.class);
						intent.putExtra("money", money);
						intent.putExtra("vip_desc", vip_desc);
						intent.putExtra("vid", vid);
						// "supervip" tells VipRequestActivity which kind of VIP request this is.
						intent.putExtra("type","supervip");
						startActivity(intent);
					}
				}catch(Exception e){}
				break;
			default:break;
		}
	}



	public void reset(){
		t1.setImageResource(R.drawable.uncheck);
		t2.setImageResource(R.drawable.uncheck);
		t3.setImageResource(R.drawable.uncheck);
		t4.setImageResource(R.drawable.uncheck);

	}

	/**
	 * Opens PaymentMainActivity with the user id and price. If ImApp.uid is not a decimal integer,
	 * parseInt throws, the exception is printed and no activity starts.
	 */
	public void RequestPay(String price) {
		int requestCodeTemp = 1234;
		Intent intentPayment = new Intent(getActivity(),
				PaymentMainActivity.class);
		try{
			int uid = Integer.parseInt(ImApp.uid);
			intentPayment.putExtra("uid", uid);
			intentPayment.putExtra("price", price);
			startActivityForResult(intentPayment, requestCodeTemp);
		}catch(Exception e){
			e.printStackTrace();
		}

	}



	/**
	 * Builds an animated dialog. The first button dismisses it and opens HelpAnswerActivity, and
	 * the second only dismisses it.
	 */
	public void dialogShow(View v){

		final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(getActivity());
		effect= Effectstype.RotateBottom;

		dialogBuilder
				.withTitle(getActivity().getResources().getString(R.string.aboutme_dialog_title))
				.withTitleColor("#FFFFFF")
				.withDividerColor("#11000000")
				.withMessage(getActivity().getResources().getString(R.string.aboutme_dialog_desc1))
				.withMessageColor("#FFFFFFFF")
				.withDialogColor("#FFE74C3C")
				.withIcon(getResources().getDrawable(R.drawable.icon_setting_about))
				.isCancelable(true)
				.withDuration(700)
				.withEffect(effect)
				.withButton1Text(getActivity().getResources().getString(R.string.aboutme_dialog_ok1))
				.withButton2Text(getActivity().getResources().getString(R.string.aboutme_dialog_cancel))
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();

						Intent intent = new Intent(SuperVipListFragment.this.getActivity(), HelpAnswerActivity.class);
						startActivity(intent);
					}
				})
				.setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						dialogBuilder.dismiss();
					}
				})
				.show();


	}

}
