/*
 * Shows a purchase screen for the advanced membership. A header above the list holds five feature
 * slots, four price tiers with check images, a balance line and a submit button. onActivityCreated
 * starts a feature request and a price request, both reporting back to this fragment, and runs a
 * background balance fetch. onRequestFinished (also reached from onErrorResponse) fills the header
 * from the shared ImApp lists. Tapping a tier copies that tier's price, description and id into
 * the selected fields. Submit compares the selected price with ImApp.FennotroBean_Blance and opens
 * either the payment screen or the request screen.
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

public class AdvancedVipListFragment extends SimpleListFragment implements View.OnClickListener, FennotroRequest.RequestFinishListener {

	/** boolean for list refresh */
	private boolean isRefresh = false;

	/** {@link VipData}'s adapter */
	private VipDataAdapter mAdapter;

	private DropDownListView mListView;
	
	private VipDatas vipDatas;
	
	ScrollView sv;
	
	private Button submit_button;
	
	private ImageView t1,t2,t3,t4;
	
	private TextView m1,m3,m6,m12,m1_,m3_,m6_,m12_,v1,v3,v6,v12;
	
	private TextView blance;
	
	private String tip;
	
	private ImageView vip_t1,vip_t2,vip_t3,vip_t4,vip_t5;
	
	private TextView vip_title1,vip_title2,vip_title3,vip_title4,vip_title5;
	
	private TextView vip_subtitle1,vip_subtitle2,vip_subtitle3,vip_subtitle4	,vip_subtitle5;
	
	private ImageView vip_adbar;
	
	/**
	 * Price of the currently selected tier as text; fillprice seeds it with the one-year price and
	 * each tier tap overwrites it, and submit parses it as a double.
	 */
	private String money = "";
	private  String money1  = "";
	private String money3 = "";
	private  String money6 = "";
	private String money12  = "";
	
	/**
	 * Parsed from the one-month subscribe price in fillprice; it stays 0 if that price is missing
	 * or not a number.
	 */
	private float month_price = 0f;
	
	private String vip_desc = "";
	private String vip_desc1 = "";
	private String vip_desc3 = "";
	private String vip_desc6 = "";
	private String vip_desc12 = "";
	
	/**
	 * Id of the selected tier, sent as the "vid" extra on submit; like money and vip_desc it
	 * defaults to the one-year tier.
	 */
	private String vid = "";
	private String vid1 = "";
	private String vid3 = "";
	private String vid6 = "";
	private String vid12 = "";
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);


		// The adapter wraps the shared ImApp.AdvancedVipDatalist, the same list that fillData
		// later reads for the header slots.
		mAdapter = new VipDataAdapter(getActivity(), ImApp.AdvancedVipDatalist);
		setListAdapter(mAdapter);

		// Both requests pass this fragment as listener, so onRequestFinished can run once per
		// response, and each run refills from whatever the shared lists hold at that moment.
		FennotroRequest.requestAdvancedVipData(mAdapter, this);
		
		FennotroRequest.requestVipPrice("774", this);
		
		// The balance fetch runs in parallel with the requests and writes only the balance line,
		// so it does not depend on which response arrives first.
		RefreshBalanceTask refresh = new RefreshBalanceTask();
		refresh.execute();

	}

	@Override
	public void onRequestFinished() {
		Asserts.checkNotNull(mLoadingDataViewManager);
		mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);

		// The adapter is set again so the list redraws from the shared list the request filled.
		setListAdapter(mAdapter);

		// stop drop down background refreshing
		try {
			mPullToRefreshLayout.setRefreshComplete();
			mListView.onBottomComplete();
			mListView.setOnBottomStyle(false);
		} catch (Exception e) {
		}
		
		fillData();
		fillprice();

	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// An error is handled as a finished load, so the screen leaves its loading state and shows
		// whatever data is already held.
		onRequestFinished();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);

		mListView = (DropDownListView) v.findViewById(android.R.id.list);
		mListView.setEmptyView(v.findViewById(android.R.id.empty));
		mListView.setOnBottomStyle(false);
		
		// The header is added here, before onActivityCreated sets the list adapter; older ListView
		// versions accept headers only in that order.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.sns_simple_list_fragment_vip, null);
		mListView.addHeaderView(view);
		submit_button =(Button) view.findViewById(R.id.submit_button);
		submit_button.setOnClickListener(this);
		
		t1 =(ImageView) view.findViewById(R.id.t1);
		t1.setOnClickListener(this);
		t2 =(ImageView) view.findViewById(R.id.t2);
		t2.setOnClickListener(this);
		t3 =(ImageView) view.findViewById(R.id.t3);
		t3.setOnClickListener(this);
		t4 =(ImageView) view.findViewById(R.id.t4);
		t4.setOnClickListener(this);
		
		m1 = (TextView)view.findViewById(R.id.m1);
		m3 = (TextView)view.findViewById(R.id.m3);
		m6 = (TextView)view.findViewById(R.id.m6);
		m12 = (TextView)view.findViewById(R.id.m12);
		m1_ = (TextView)view.findViewById(R.id.m1_);
		m3_ = (TextView)view.findViewById(R.id.m3_);
		m6_ = (TextView)view.findViewById(R.id.m6_);
		m12_= (TextView)view.findViewById(R.id.m12_);
		// OR-ing STRIKE_THRU_TEXT_FLAG into the existing paint flags crosses out the
		// original-price texts while keeping their other flags.
		m1_.getPaint().setFlags(m1_.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		m3_.getPaint().setFlags(m3_.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		m6_.getPaint().setFlags(m6_.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		m12_.getPaint().setFlags(m12_.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		
		
		v1 = (TextView)view.findViewById(R.id.v1);
		v3 = (TextView)view.findViewById(R.id.v3);
		v6 = (TextView)view.findViewById(R.id.v6);
		v12= (TextView)view.findViewById(R.id.v12);
		
		blance = (TextView)view.findViewById(R.id.blance);
		
		// This prefix text is read once here; onPostExecute puts it in front of the rounded
		// balance.
		tip = this.getResources().getString(R.string.vip_tip); 
		
		vip_t1 = (ImageView)view.findViewById(R.id.vip_t1);
		vip_t2 = (ImageView)view.findViewById(R.id.vip_t2);
		vip_t3 = (ImageView)view.findViewById(R.id.vip_t3);
		vip_t4 = (ImageView)view.findViewById(R.id.vip_t4);
		vip_t5 = (ImageView)view.findViewById(R.id.vip_t5);
		
		vip_title1 = (TextView)view.findViewById(R.id.vip_title1);
		vip_title2 = (TextView)view.findViewById(R.id.vip_title2);
		vip_title3 = (TextView)view.findViewById(R.id.vip_title3);
		vip_title4 = (TextView)view.findViewById(R.id.vip_title4);
		vip_title5 = (TextView)view.findViewById(R.id.vip_title5);
		
		vip_subtitle1 = (TextView)view.findViewById(R.id.vip_subtitle1);
		vip_subtitle2 = (TextView)view.findViewById(R.id.vip_subtitle2);
		vip_subtitle3 =(TextView)view.findViewById(R.id.vip_subtitle3);
		vip_subtitle4 = (TextView)view.findViewById(R.id.vip_subtitle4);
		vip_subtitle5 =(TextView)view.findViewById(R.id.vip_subtitle5);
		
		vip_adbar = (ImageView) view.findViewById(R.id.vip_adbar);
		
		return v;
	}

	@Override
	public void onRefreshStarted(View view) {
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	/**
	 * Fetches the account balance off the UI thread, stores it in ImApp.FennotroBean_Blance, and
	 * then writes the rounded balance into the header on the UI thread.
	 */
	class RefreshBalanceTask extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected String doInBackground(Void... voids) {
           
           
            try {
            	// On any failure, -1 is published and "" returned, and ImApp.FennotroBean_Blance
            	// keeps its previous value.
            	float money = getBalanceByLoginId(ImApp.uid);
            	System.out.println("money--------------------------"+money);
                // The float returned is stored even when it is the 0 that getBalanceByLoginId
                // gives for an empty, "null", "error" or non-JSON reply; only exceptions thrown
                // out of that call skip this store.
                ImApp.FennotroBean_Blance = money;
                return money+"";
            } catch (Exception e) {
                publishProgress(-1);
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
                
            	try{
            		// This runs on the UI thread, so touching blance is allowed here; any
            		// exception, for example from a view that no longer exists, is swallowed.
            		blance.setText(tip+getPrice(ImApp.FennotroBean_Blance));
            	}catch (Exception e) {
				}

        }
        
        //保留两位
        private double getPrice(double value){
        	// Rounds half up to two decimals for positive values: for 12.345, 1234.5 + 0.5 =
        	// 1235.0, the int cast gives 1235, and dividing by 100 gives 12.35.
        	int p = (int) (value * 100 + 0.5);
            double result = (double) p / (double) 100;
            return result;
        }
        
        
        /**
         * 获取余额
         * @param loginid
         * @return
         */
    	public float getBalanceByLoginId(String loginid){
    		// Returns 0 when the reply is "null", "error" or empty, or when it is not valid JSON.
    		// A "money" value that is not a number throws NumberFormatException, which this method
    		// does not catch, so it reaches the catch in doInBackground.
    		float balance = 0;
    		String url = "https://market.example/pay/account/balance/"+loginid;
    		String jsoncontent = HttpDownload.downFile(url,FennotroRequest.language_shorthand);
    		System.out.println("jsoncontent ======= : " + jsoncontent);
    		if(!jsoncontent.equals("null")&&!jsoncontent.equals("error")&&!jsoncontent.equals("")){
    		   try {
  					JSONObject jsonObject = null;
	  				jsonObject = new JSONObject(jsoncontent);
	  				String money = jsonObject.getString("money");
	  				balance = Float.parseFloat(money);
	  				System.out.println("blance ======= : " + balance);
	  				
	  			} catch (JSONException e) {
	  				e.printStackTrace();
	  			} 
    		}
    		return balance;
    	}
		
    }
	
	
	 /**
	  * Puts the first five entries of ImApp.AdvancedVipDatalist into the five fixed header slots,
	  * in order; later entries are ignored.
	  */
	 public void fillData(){
			try{
				ImApp.imageLoader.displayImage(ImApp.AdvancedVipImagePath, vip_adbar);
				int i = 0;
				for(VipData data:ImApp.AdvancedVipDatalist){
					// i counts null entries too, so a null at position n leaves slot n unchanged
					// and does not shift later entries forward.
					i++;
					if(data!=null){
						if(i==1){
							vip_title1.setText(data.title);
							vip_subtitle1.setText(Html.fromHtml(data.excerpt));
							
							ImApp.imageLoader.displayImage(data.face_path, vip_t1);
						}
						if(i==2){
							vip_title2.setText(data.title);
							vip_subtitle2.setText(Html.fromHtml(data.excerpt));
							ImApp.imageLoader.displayImage(data.face_path, vip_t2);
						}
						if(i==3){
							vip_title3.setText(data.title);
							vip_subtitle3.setText(Html.fromHtml(data.excerpt));
							
							ImApp.imageLoader.displayImage(data.face_path, vip_t3);
						}
						if(i==4){
							vip_title4.setText(data.title);
							vip_subtitle4.setText(Html.fromHtml(data.excerpt));
							
							ImApp.imageLoader.displayImage(data.face_path, vip_t4);
						}
						if(i==5){
							vip_title5.setText(data.title);
							vip_subtitle5.setText(Html.fromHtml(data.excerpt));
							
							ImApp.imageLoader.displayImage(data.face_path, vip_t5);
						}
					}
				}
			}catch (Exception e) {
			
			}
		}
		
		
		
		/**
		 * Matches each price by its time_quantum text to one of four tiers ("+1 months", "+3
		 * months", "+6 months", "+1 years") and fills that tier's texts and stored fields; entries
		 * with any other text are skipped.
		 */
		public void fillprice(){
			try{
				Price price;
				for(int i = 0;i<ImApp.AdvancedVipPriceslist.size();i++){
					price = ImApp.AdvancedVipPriceslist.get(i);
					if(price.time_quantum.equals("+1 months")){
						m1.setText(price.subscribe_price+"魔币");
						// An original price of "0" means there is no crossed-out price to show, so
						// that text is left as it was.
						if(!price.original_price.equals("0")){
							m1_.setText(price.original_price+"魔币");
						}
						money1 = price.subscribe_price;
						v1.setText(price.time_quantum_name);
						vip_desc1 = price.time_quantum_name;
						vid1 = price.id;
						try {
							month_price = Float.parseFloat(price.subscribe_price);
						} catch (Exception e) {
						   e.printStackTrace();
						}
						
					}else if(price.time_quantum.equals("+3 months")){
						m3.setText(price.subscribe_price+"魔币");
						if(!price.original_price.equals("0")){
							m3_.setText(price.original_price+"魔币");
						}
						money3 = price.subscribe_price;
						vip_desc3 = price.time_quantum_name;
						v3.setText(price.time_quantum_name);
						
						vid3 = price.id;
					}else if(price.time_quantum.equals("+6 months")){
						m6.setText(price.subscribe_price+"魔币");
						if(!price.original_price.equals("0")){
							m6_.setText(price.original_price+"魔币");
						}
						money6 = price.subscribe_price;
						vip_desc6 = price.time_quantum_name;
						v6.setText(price.time_quantum_name);
						
						vid6 = price.id;
					}else if(price.time_quantum.equals("+1 years")){
						m12.setText(price.subscribe_price+"魔币");
						if(!price.original_price.equals("0")){
							m12_.setText(price.original_price+"魔币");
						}
						v12.setText(price.time_quantum_name);
						money12 = price.subscribe_price;
						vip_desc12 = price.time_quantum_name;
						// Only the one-year tier also writes the selected money, vid and vip_desc,
						// which makes it the selection used when submit is pressed before any tier
						// is tapped.
						money = money12;
						vid12 = price.id;
						vid = vid12;
						vip_desc = price.time_quantum_name;
					}
					
					
				}
			
			}catch (Exception e) {
				e.printStackTrace();
			}
		}


		/**
		 * The four tier taps swap the selected money, vip_desc and vid for that tier's stored
		 * values. Submit reads those selected values.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.submit_button:
				try{
					// If money is still "" (no one-year price has arrived and no tier was tapped),
					// parsing throws, the empty catch swallows it, and the tap does nothing.
					double m = Double.parseDouble(money);
					if(ImApp.FennotroBean_Blance < m){
						// When the balance is too low, a toast is shown and the payment screen is
						// opened with the selected price. Otherwise VipRequestActivity receives
						// the price, description, tier id and the type "advancedvip".
						Toast.makeText(ImApp.applicationContext, R.string.vip_blance_small, 0).show();
						this.RequestPay(money);
					}else{
						Intent intent = new Intent(getActivity(),VipRequestActivity.class);
						intent.putExtra("money",money);
						intent.putExtra("vip_desc",vip_desc);
						intent.putExtra("vid",vid);
						intent.putExtra("type","advancedvip");
						startActivity(intent);
						
					}
				
				}catch (Exception e) {
					
				}
				
				break;
			case R.id.t1:
				this.reset();
				t1.setImageResource(R.drawable.check);
				money = money1;
				vip_desc = vip_desc1;
				vid = vid1;
				break;
			case R.id.t2:
				this.reset();
				t2.setImageResource(R.drawable.check);
				money = money3;
				vip_desc = vip_desc3;
				vid = vid3;
				break;
			case R.id.t3:
				this.reset();
				t3.setImageResource(R.drawable.check);
				money = money6;
				vip_desc = vip_desc6;
				vid = vid6;
				break;
			case R.id.t4:
				this.reset();
				t4.setImageResource(R.drawable.check);
				money = money12;
				vip_desc = vip_desc12;
				vid = vid12;
				break;
			default:
				break;
			}
		}
		
		/**
		 * Clears all four check images, so after a tap only the tapped tier shows
		 * R.drawable.check.
		 */
		public void reset(){
			t1.setImageResource(R.drawable.uncheck);
			t2.setImageResource(R.drawable.uncheck);
			t3.setImageResource(R.drawable.uncheck);
			t4.setImageResource(R.drawable.uncheck);
		}

			/**
			 * 跳转支付界面进行支付
			 */
			public  void RequestPay(String price) {
				// The result of the payment screen comes back with this request code. ImApp.uid
				// must parse as an int; if it does not, the exception is printed and the payment
				// screen is not opened.
				int requestCodeTemp = 1234;
				Intent intentPayment = new Intent(getActivity(), PaymentMainActivity.class);
				try{
					int uid = Integer.parseInt(ImApp.uid);
					intentPayment.putExtra("uid",uid);
					intentPayment.putExtra("price",price);
					startActivityForResult(intentPayment,requestCodeTemp);
				}catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			
			private Effectstype effect;
		    /**
		     * Builds a two-button dialog from string resources with the RotateBottom effect. The
		     * first button dismisses it and opens HelpAnswerActivity; the second only dismisses
		     * it.
		     */
		    public void dialogShow(View v){
		        final NiftyDialogBuilder dialogBuilder=NiftyDialogBuilder.getInstance(getActivity());
		        effect = Effectstype.RotateBottom;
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
		                    	Intent intent = new Intent(getActivity(),HelpAnswerActivity.class);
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
