/*
 * Builds a VIP purchase screen whose controls all live in a header view added on top of a
 * drop-down list: four plan selectors with price labels, five feature rows and a balance label.
 * onActivityCreated starts two requests, for VIP feature data and VIP prices, with this fragment
 * as the listener. It also starts an AsyncTask that fetches the account balance over HTTP into
 * ImApp.FennotroBean_Blance. When a request finishes or fails, onRequestFinished fills the feature
 * rows from ImApp.VipDatalist and the prices from ImApp.VipPriceslist. Tapping a plan copies that
 * plan's cached price, name and id into money, vip_desc and vid. Submitting compares money with
 * the stored balance and opens either the payment screen or VipRequestActivity.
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

public class VipListFragment extends SimpleListFragment implements View.OnClickListener, FennotroRequest.RequestFinishListener{    
    private DropDownListView mListView;
    private VipDataAdapter mAdapter;
    private boolean isRefresh=false;
    private VipDatas vipDatas;
    private Button submit_button;
    ScrollView sv;
    /**
     * Plan values are cached per period by fillprice (suffix 1, 3, 6, 12). money, vip_desc and vid
     * hold the current selection and start empty, so submitting before prices arrive fails the
     * parse in onClick and does nothing.
     */
    private String money="",money1="",money3="",money6="",money12="";
    /**
     * Set only from the monthly entry in fillprice and stays 0 if that price does not parse.
     */
    private float month_price=0;
    private String vip_desc="",vip_desc1="",vip_desc3="",vip_desc6="",vip_desc12="";
    private String vid="",vid1="",vid3="",vid6="",vid12="";
    /**
     * In each group the four views belong to the 1, 3, 6 and 12 month plans in that order: t* are
     * the selectors, m* show subscribe prices, m*_ struck-through original prices and v* the
     * period names.
     */
    private ImageView t1,t2,t3,t4;
    private TextView m1,m3,m6,m12;
    private TextView m1_,m3_,m6_,m12_;
    private TextView v1,v3,v6,v12;
    private TextView blance;
    /**
     * Five feature rows, filled by list position from ImApp.VipDatalist.
     */
    private ImageView vip_t1,vip_t2,vip_t3,vip_t4,vip_t5;
    private TextView vip_title1,vip_title2,vip_title3,vip_title4,vip_title5;
    private TextView vip_subtitle1,vip_subtitle2,vip_subtitle3,vip_subtitle4,vip_subtitle5;
    private ImageView vip_adbar;
    /**
     * Prefix text that is placed before the rounded balance in the blance label.
     */
    private String tip;
    
    private Effectstype effect;
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState){
    	super.onActivityCreated(savedInstanceState);
    	// The adapter is built over ImApp.VipDatalist, the same list fillData reads for the header
    	// rows.
    	mAdapter = new VipDataAdapter(getActivity(),ImApp.VipDatalist);
    	this.setListAdapter(mAdapter);  	
    	// Both requests get this fragment as listener, so whichever completes calls back here and
    	// refills both the feature rows and the prices.
    	FennotroRequest.requestVipData(mAdapter,this);
        // The content state is set at once rather than waiting for the requests.
        mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);        
        FennotroRequest.requestVipPrice("49",this);
        
        // The balance fetch runs alongside the requests; the submit check reads whatever balance
        // is stored at the moment the button is pressed.
        RefreshBalanceTask refresh = new RefreshBalanceTask();
        refresh.execute();
    }   
    

    @Override
    public void onRequestFinished() {
        // mLoadingDataViewManager must already be set by the base class when a callback arrives.
        Asserts.checkNotNull(mLoadingDataViewManager);
        mLoadingDataViewManager.setViewState(LoadingDataViewManager.STATE_CONTENT);
        this.setListAdapter(mAdapter);
        // The refresh and list-bottom calls are wrapped so that an exception there cannot stop
        // fillData and fillprice from running.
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
        // Errors take the same path as success, so the header is filled from whatever ImApp
        // already holds.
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
		// Every purchase control is looked up in this header view, not in v, and the header is
		// attached to the list before any data is written into it.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.sns_simple_list_fragment_vip, null); 
		mListView.addHeaderView(view);
		submit_button = (Button) view.findViewById(R.id.submit_button);
		submit_button.setOnClickListener(this);
		t1 = (ImageView) view.findViewById(R.id.t1);
		t1.setOnClickListener(this);
		t2 = (ImageView) view.findViewById(R.id.t2);
		t2.setOnClickListener(this);
		t3 = (ImageView) view.findViewById(R.id.t3);
		t3.setOnClickListener(this);
		t4 = (ImageView) view.findViewById(R.id.t4);
		t4.setOnClickListener(this);
		
		m1 = (TextView) view.findViewById(R.id.m1);
		m3 = (TextView) view.findViewById(R.id.m3);
		m6 = (TextView) view.findViewById(R.id.m6);
		m12= (TextView) view.findViewById(R.id.m12);

		m1_ = (TextView) view.findViewById(R.id.m1_);
		m3_ = (TextView) view.findViewById(R.id.m3_);
		m6_ = (TextView) view.findViewById(R.id.m6_);
		m12_= (TextView) view.findViewById(R.id.m12_);
		
		// OR-ing the strike-through flag keeps the paint's existing flags, so the m*_ labels
		// render as crossed-out original prices.
		m1_.getPaint().setFlags(m1_.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		m3_.getPaint().setFlags(m3_.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		m6_.getPaint().setFlags(m6_.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		m12_.getPaint().setFlags(m12_.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		v1 = (TextView) view.findViewById(R.id.v1);
		v3 = (TextView) view.findViewById(R.id.v3);
		v6 = (TextView) view.findViewById(R.id.v6);
		v12= (TextView) view.findViewById(R.id.v12);
		blance = (TextView) view.findViewById(R.id.blance);
		
		tip = this.getResources().getString(R.string.vip_tip);
		vip_t1=(ImageView) view.findViewById(R.id.vip_t1);
		vip_t2=(ImageView) view.findViewById(R.id.vip_t2);
		vip_t3=(ImageView) view.findViewById(R.id.vip_t3);
		vip_t4=(ImageView) view.findViewById(R.id.vip_t4);
		vip_t5=(ImageView) view.findViewById(R.id.vip_t5);
		
		
		vip_title1=(TextView) view.findViewById(R.id.vip_title1);
		vip_title2=(TextView) view.findViewById(R.id.vip_title2);
		vip_title3=(TextView) view.findViewById(R.id.vip_title3);
		vip_title4=(TextView) view.findViewById(R.id.vip_title4);
		vip_title5=(TextView) view.findViewById(R.id.vip_title5);
		
		vip_subtitle1=(TextView) view.findViewById(R.id.vip_subtitle1);
		vip_subtitle2=(TextView) view.findViewById(R.id.vip_subtitle2);
		vip_subtitle3=(TextView) view.findViewById(R.id.vip_subtitle3);
		vip_subtitle4=(TextView) view.findViewById(R.id.vip_subtitle4);
		vip_subtitle5=(TextView) view.findViewById(R.id.vip_subtitle5);
		vip_adbar=(ImageView) view.findViewById(R.id.vip_adbar);
        return v;
    }

    @Override
    public void onRefreshStarted(View view) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
   
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        
    }
   
    public void fillData(){
    	
    	try {
    		ImApp.imageLoader.displayImage(ImApp.VipImagePath ,vip_adbar);
    		// i counts every entry, nulls included. A null second entry leaves row 2 untouched and
    		// the third entry still lands in row 3; entries past the fifth are ignored.
    		int i=0;
    		for(VipData p:ImApp.VipDatalist) {
    			i++;
    			if(p==null) continue;
    			if(i==1) {
    				vip_title1.setText(p.title);
    				vip_subtitle1.setText(Html.fromHtml(p.excerpt));
    				ImApp.imageLoader.displayImage(p.face_path,vip_t1);   				
    			}
    			if(i==2) {
    				vip_title2.setText(p.title);
    				vip_subtitle2.setText(Html.fromHtml(p.excerpt));
    				ImApp.imageLoader.displayImage(p.face_path,vip_t2);     				
    			}
    			if(i==3) {
    				vip_title3.setText(p.title);
    				vip_subtitle3.setText(Html.fromHtml(p.excerpt));
    				ImApp.imageLoader.displayImage(p.face_path,vip_t3);     				
    			}
    			if(i==4) {
    				vip_title4.setText(p.title);
    				vip_subtitle4.setText(Html.fromHtml(p.excerpt));
    				ImApp.imageLoader.displayImage(p.face_path,vip_t4);     				
    			}
    			if(i==5) {
    				vip_title5.setText(p.title);
    				vip_subtitle5.setText(Html.fromHtml(p.excerpt));
    				ImApp.imageLoader.displayImage(p.face_path,vip_t5);     				
    			}
    		}

    	}catch (Exception e) {
    	}   	
    }
    
    public void fillprice(){
        try {
		// Entries are matched on exact time_quantum text. An entry that matches no period is
		// skipped, and a repeated period overwrites the earlier one.
		for(Price p:ImApp.VipPriceslist) {
			if(p.time_quantum.equals("+1 months")) {
				m1.setText(p.subscribe_price+"魔币");
				// Example: original "30" and subscribe "25" give m1 "25" and a struck-through
				// "30", each with the currency suffix. An original of "0" leaves m1_ with its
				// layout text.
				if(!p.original_price.equals("0")) 	m1_.setText(p.original_price+"魔币");
				money1 = p.subscribe_price;
				v1.setText(p.time_quantum_name);
				vip_desc1 = p.time_quantum_name;
				vid1 = p.id;
				try {
					// A parse failure is logged and leaves month_price unchanged without stopping
					// the rest of the loop.
					month_price = Float.parseFloat(p.subscribe_price);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				continue;
			}
			
			if(p.time_quantum.equals("+3 months")) {
				m3.setText(p.subscribe_price+"魔币");
				if(!p.original_price.equals("0")) 	m3_.setText(p.original_price+"魔币");
				money3 = p.subscribe_price;
				vip_desc3 = p.time_quantum_name;
				v3.setText(p.time_quantum_name);
				vid3 = p.id;
				continue;
			}
			
			if(p.time_quantum.equals("+6 months")) {
				m6.setText(p.subscribe_price+"魔币");
				if(!p.original_price.equals("0")) 	m6_.setText(p.original_price+"魔币");
				money6 = p.subscribe_price;
				vip_desc6 = p.time_quantum_name;
				v6.setText(p.time_quantum_name);	
				vid6 = p.id;
				continue;
			}			
			if(p.time_quantum.equals("+1 years")) {
				m12.setText(p.subscribe_price+"魔币");
				if(!p.original_price.equals("0")) 	m12_.setText(p.original_price+"魔币");
				v12.setText(p.time_quantum_name);
				money12 = p.subscribe_price;
				vip_desc12 = p.time_quantum_name;	
				// The yearly entry also becomes the current selection, the same values the t4 tap
				// assigns, so submit works without a tap once this entry has loaded.
				money = money12;
				vid12 = p.id;
				vid = vid12;
				vip_desc = p.time_quantum_name;
				continue;
			}			
		}
       } catch (Exception e) {
    	e.printStackTrace();
       }
    }
    
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			
			case R.id.submit_button:
				try {
				
				// An empty or non-numeric money throws NumberFormatException, which is caught
				// below, so the tap does nothing.
				double m = Double.parseDouble(money); 
				// Example: a stored balance of 20.0 with money "25" shows the low-balance toast
				// and opens payment for "25"; a balance of 30.0 falls through to
				// VipRequestActivity.
				if(ImApp.FennotroBean_Blance < m){
					Toast.makeText(ImApp.applicationContext,R.string.vip_blance_small,Toast.LENGTH_SHORT).show();
					RequestPay(money);
					return ;					
				}
				
				// Passes the selected plan's price, period name and id, plus type "vip".
				Intent intent = new Intent(getActivity(), VipRequestActivity.class);
				intent.putExtra("money",money);
				intent.putExtra("vip_desc",vip_desc);
				intent.putExtra("vid",vid);
				intent.putExtra("type", "vip");
				startActivity(intent);
				} catch (Exception e) {
				}

				break;
				
			case R.id.t1:
				// reset clears all four markers first, so only the tapped one shows as checked.
				// Each case then copies that period's cached values into the selection.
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
				
			default:
				break;
				
		}
	}
	
	public void reset(){
		t1.setImageResource(R.drawable.uncheck);
		t2.setImageResource(R.drawable.uncheck);
		t3.setImageResource(R.drawable.uncheck);
		t4.setImageResource(R.drawable.uncheck);
	}
	
    /**
     * Fetches the balance on a worker thread, then updates the label on the UI thread.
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
        protected String doInBackground(Void... params) {
            
        	String reply = "";
            try {
                // Any exception, including a number-parse failure thrown from getBalanceByLoginId,
                // leaves reply empty and the shared balance unchanged.
                float money = getBalanceByLoginId(ImApp.uid);
                System.out.println("money--------------------------"+money);
                ImApp.FennotroBean_Blance = money;
                reply = ""+money;
            } catch (Exception e) {
                publishProgress(-1);
            }
            return reply;
            
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
            	// Reads the static balance rather than result, so after a failed fetch the label
            	// shows the last stored value.
            	blance.setText(tip+getPrice(ImApp.FennotroBean_Blance));
			} catch (Exception e) {
			}		
        }
        
	    // rounds to two decimal places
	    private double getPrice(double price){
	   	 // Example: 12.345 becomes 1234.5 + 0.5 = 1235.0, cast to 1235, giving 12.35. The cast
	   	 // truncates toward zero, so -1.234 gives -122.9, then -122 and -1.22.
	   	 int temp=(int) (price * 100+0.5);
	   	 double ret = ((double)temp)/100;
	   	 return ret;
	    }
	    
	    public float getBalanceByLoginId(String loginid) {

	        // Returns 0 when the reply is "null", "error" or empty, or when the JSON or its money
	        // key is missing. A non-numeric money value throws NumberFormatException out to
	        // doInBackground.
	        float balance = 0.0f;
	        String url = "http://market.example/pay/account/balance/"+loginid;

	        String jsoncontent = HttpDownload.downFile(url,FennotroRequest.language_shorthand);
	        System.out.println("jsoncontent ======= : " + jsoncontent);
	        // A null reply would throw at equals, and doInBackground catches that.
	        if (!jsoncontent.equals("null") && !jsoncontent.equals("error")&& !jsoncontent.equals("")) {
	            try { 
	            	JSONObject object = new JSONObject(jsoncontent);
	                balance = Float.parseFloat(object.getString("money"));
	                System.out.println("blance ======= : " + balance);
	            } catch (JSONException e) {
	                e.printStackTrace();
	            }
	        }
	        return balance;

	    }
    }

    
    public void RequestPay(String price){
		int requestCodeTemp = 1234;
		Intent intentPayment = new Intent(getActivity(), PaymentMainActivity.class);

		try {	
			// uid must parse as an int; otherwise the exception is logged and no payment screen
			// opens.
			int uid = Integer.parseInt(ImApp.uid);	
	        intentPayment.putExtra("uid", uid);
	        intentPayment.putExtra("price", price);
	        startActivityForResult(intentPayment,requestCodeTemp);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

    }

    /**
     * The first button dismisses the dialog and opens HelpAnswerActivity; the second only
     * dismisses it. The v argument is not read.
     */
    public void dialogShow(final View v) { 
        final NiftyDialogBuilder dialogBuilder= NiftyDialogBuilder.getInstance(getActivity());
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
