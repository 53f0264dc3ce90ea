/*
 * Runs the VIP plan purchase screen. When the activity is created, it requests plan prices and
 * starts a background balance fetch. onRequestFinished then fills five promo rows from
 * ImApp.VipDatalist and four price tiles from ImApp.VipPriceslist. Tapping a tile copies that
 * plan's price, description and id into money, vip_desc and vid. Submit compares money with the
 * shared balance ImApp.FennotroBean_Blance and opens either the payment screen or
 * VipRequestActivity. onCreateView must bind the views before any callback fills them.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.app.im.app.HelpAnswerActivity;
import com.fennotro.app.im.app.VipRequestActivity;
import com.fennotro.app.im.util.HttpDownload;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Price;
import com.fennotro.data.bean.VipData;
import com.fennotro.data.request.FennotroRequest;
import com.fennotro.paylibrary.PaymentMainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class VipFragment extends Fragment implements View.OnClickListener,FennotroRequest.RequestFinishListener {

	private Button submit_button;
	private ImageView t1, t2, t3, t4;
	private TextView m1, m3, m6, m12, m1_, m3_, m6_, m12_;
	private TextView v1, v3, v6, v12;
	private TextView blance;
	/**
	 * money, vip_desc and vid hold the selected plan; money starts at the yearly default and must
	 * parse as a number for submit to act.
	 */
	private String money = "594";
	private String money1 = "60";
	private String money3 = "180";
	private String money6 = "360";
	private String money12 = "594";
	/**
	 * Set only from the monthly entry, and only when its price parses.
	 */
	private float month_price = 0.0f;
	
	private String vip_desc = "";
	private String vip_desc1 = "";
	private String vip_desc3 = "";
	private String vip_desc6 = "";
	private String vip_desc12 = "";
	
	/**
	 * Stays empty until prices arrive, so a submit before then sends an empty id.
	 */
	private String vid = "";
	private String vid1 = "";
	private String vid3 = "";
	private String vid6 = "";
	private String vid12 = "";
	private String tip;
	
	private ImageView vip_t1, vip_t2, vip_t3, vip_t4, vip_t5;
	private TextView vip_title1, vip_title2, vip_title3, vip_title4, vip_title5;
	private TextView vip_subtitle1, vip_subtitle2, vip_subtitle3, vip_subtitle4, vip_subtitle5;
	private ImageView vip_adbar;
	
	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		// The price request and the balance task run side by side; a submit made before the task
		// finishes compares against whatever balance was stored earlier.
		FennotroRequest.requestVipPrice("49", this);
		RefreshBalanceTask refresh = new RefreshBalanceTask();
		refresh.execute();
	}
	
	public void fillData(){
		try {
			ImApp.imageLoader.displayImage(ImApp.VipImagePath, vip_adbar);
			int i = 0;
			// i counts every entry, nulls included, so a null second entry leaves row 2 untouched
			// while the third entry still fills row 3. Entries past the fifth are ignored. Any
			// exception stops the remaining rows from being filled.
			for (VipData vipdata: ImApp.VipDatalist){
				i++;
				if (vipdata!=null){
					if (i==1){
						vip_title1.setText(vipdata.title);
						vip_subtitle1.setText(Html.fromHtml(vipdata.excerpt));
						ImApp.imageLoader.displayImage(vipdata.face_path, vip_t1);
					}
					if (i==2){
						vip_title2.setText(vipdata.title);
						vip_subtitle2.setText(Html.fromHtml(vipdata.excerpt));
						ImApp.imageLoader.displayImage(vipdata.face_path, vip_t2);
					}
					if (i==3){
						vip_title3.setText(vipdata.title);
						vip_subtitle3.setText(Html.fromHtml(vipdata.excerpt));
						ImApp.imageLoader.displayImage(vipdata.face_path, vip_t3);
					}
					if (i==4){
						vip_title4.setText(vipdata.title);
						vip_subtitle4.setText(Html.fromHtml(vipdata.excerpt));
						ImApp.imageLoader.displayImage(vipdata.face_path, vip_t4);
					}
					if (i==5){
						vip_title5.setText(vipdata.title);
						vip_subtitle5.setText(Html.fromHtml(vipdata.excerpt));
						ImApp.imageLoader.displayImage(vipdata.face_path, vip_t5);
					}
				}
			}
		} catch (Exception ep){
		}
	}

	public void onResume() {
		super.onResume();
		
	}
	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sns_vip_fragment, container, false);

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
		m12 = (TextView) view.findViewById(R.id.m12);
		
		m1_ = (TextView) view.findViewById(R.id.m1_);
		m3_ = (TextView) view.findViewById(R.id.m3_);
		m6_ = (TextView) view.findViewById(R.id.m6_);
		m12_ = (TextView) view.findViewById(R.id.m12_);
		
		// strike through the original prices
		m1_.getPaint().setFlags(m1_.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		m3_.getPaint().setFlags(m3_.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		m6_.getPaint().setFlags(m6_.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		m12_.getPaint().setFlags(m12_.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		v1 = (TextView) view.findViewById(R.id.v1);
		v3 = (TextView) view.findViewById(R.id.v3);
		v6 = (TextView) view.findViewById(R.id.v6);
		v12 = (TextView) view.findViewById(R.id.v12);
		
		blance = (TextView) view.findViewById(R.id.blance);
		// Read once here, then used as the prefix of the balance text in onPostExecute.
		tip = getResources().getString(R.string.vip_tip);
		
		
		vip_t1 = (ImageView) view.findViewById(R.id.vip_t1);
		vip_t2 = (ImageView) view.findViewById(R.id.vip_t2);
		vip_t3 = (ImageView) view.findViewById(R.id.vip_t3);
		vip_t4 = (ImageView) view.findViewById(R.id.vip_t4);
		vip_t5 = (ImageView) view.findViewById(R.id.vip_t5);

		vip_title1 = (TextView) view.findViewById(R.id.vip_title1);
		vip_title2 = (TextView) view.findViewById(R.id.vip_title2);
		vip_title3 = (TextView) view.findViewById(R.id.vip_title3);
		vip_title4 = (TextView) view.findViewById(R.id.vip_title4);
		vip_title5 = (TextView) view.findViewById(R.id.vip_title5);

		vip_subtitle1 = (TextView) view.findViewById(R.id.vip_subtitle1);
		vip_subtitle2 = (TextView) view.findViewById(R.id.vip_subtitle2);
		vip_subtitle3 = (TextView) view.findViewById(R.id.vip_subtitle3);
		vip_subtitle4 = (TextView) view.findViewById(R.id.vip_subtitle4);
		vip_subtitle5 = (TextView) view.findViewById(R.id.vip_subtitle5);
		
		vip_adbar = (ImageView) view.findViewById(R.id.vip_adbar);
		
		return view;
	}

	/**
	 * Errors are ignored, so the tiles keep their layout text and the default price strings.
	 */
	public void onErrorResponse(VolleyError error) {
	}


	@Override
	public void onRequestFinished() {
		fillData();
		fillprice();
	}
	
	public void fillprice() {
		try {
			for (Price price : ImApp.VipPriceslist) {
				// Entries match only these exact time_quantum strings, and others are skipped.
				// Example: subscribe_price "60" with original_price "80" shows "60" plus the fixed
				// suffix, and a struck-through "80" plus the suffix. An original price of "0"
				// leaves the struck-through view as it was.
				if (price.time_quantum.equals("+1 months")) {
					m1.setText(price.subscribe_price + "\u9b54\u5e01");
					if (!price.original_price.equals("0")){
						m1_.setText(price.original_price + "\u9b54\u5e01");
					}
					money1 = price.subscribe_price;
					v1.setText(price.time_quantum_name);
					vip_desc1 = price.time_quantum_name;
					vid1 = price.id;
					try {
						// If parsing fails, the error is logged and month_price keeps its previous
						// value.
						month_price = Float.parseFloat(price.subscribe_price);
					}catch (Exception ep) {
						ep.printStackTrace();
					}
				} else if (price.time_quantum.equals("+3 months")) {
					m3.setText(price.subscribe_price	 + "\u9b54\u5e01");
					if (!price.original_price.equals("0")){
						m3_.setText(price.original_price + "\u9b54\u5e01");
					}
					money3 = price.subscribe_price;
					vip_desc3 = price.time_quantum_name;
					v3.setText(price.time_quantum_name);
					vid3 = price.id;
				} else if (price.time_quantum.equals("+6 months")) {
					m6.setText(price.subscribe_price + "\u9b54\u5e01");
					if (!price.original_price.equals("0")){
						m6_.setText(price.original_price + "\u9b54\u5e01");
					}
					money6 = price.subscribe_price;
					vip_desc6 = price.time_quantum_name;
					v6.setText(price.time_quantum_name);
					vid6 = price.id;
				} else if (price.time_quantum.equals("+1 years")) {
					m12.setText(price.subscribe_price + "\u9b54\u5e01");
					if (!price.original_price.equals("0")){
						m12_.setText(price.original_price + "\u9b54\u5e01");
					}
					v12.setText(price.time_quantum_name);
					money12 = price.subscribe_price;
					vip_desc12 = price.time_quantum_name;
					// The yearly entry also becomes the current selection, so submit defaults to
					// the server's yearly price and id.
					money = money12;
					vid12 = price.id;
					vid = vid12;
					vip_desc = price.time_quantum_name;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent intent = null;
		switch (id) {
		case R.id.submit_button:
			try{
				// Example: money "594" with a balance of 500.0 gives 500 < 594, so a toast shows
				// and payment opens with price "594". A balance of 600 opens VipRequestActivity
				// with type "vip". A price that fails to parse is caught, and nothing happens.
				Double m=Double.parseDouble(money);
				if (ImApp.FennotroBean_Blance<m){
					Toast.makeText(ImApp.applicationContext, R.string.vip_blance_small, Toast.LENGTH_SHORT).show();
					RequestPay(money);
				} else {
					intent = new Intent(getActivity(), VipRequestActivity.class);
					intent.putExtra("money", money);
					intent.putExtra("vip_desc", vip_desc);
					intent.putExtra("vid", vid);
					intent.putExtra("type", "vip");
					startActivity(intent);
				}
			} catch (Exception e) {
				
			}
			break;
		case R.id.t1:
			// Every tile is unchecked before the tapped one is checked, so only one plan shows as
			// selected. t1 to t4 map to the 1-, 3-, 6- and 12-month values.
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
		}

	}
	
	
	public void reset() {
		t1.setImageResource(R.drawable.uncheck);
		t2.setImageResource(R.drawable.uncheck);
		t3.setImageResource(R.drawable.uncheck);
		t4.setImageResource(R.drawable.uncheck);
	}
	
	public void RequestPay(String price) {
	    Intent intentPayment;
	    final int requestCodeTemp = 1234;
	    intentPayment = new Intent(getActivity(), PaymentMainActivity.class);
	    try {
	    	// A uid that isn't an integer throws here; the error is logged and no payment screen
	    	// opens.
	    	int uid = Integer.parseInt(ImApp.uid);
	    	intentPayment.putExtra("uid", uid);
	    	intentPayment.putExtra("price", price);
			startActivityForResult(intentPayment, requestCodeTemp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds an animated dialog from the about-me strings. Button 1 dismisses it and opens
	 * HelpAnswerActivity, and button 2 only dismisses it.
	 */
	public void dialogShow(View v) {
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());
		effect = Effectstype.RotateBottom;
		dialogBuilder
				.withTitle(getActivity().getResources().getString(R.string.aboutme_dialog_title))
				.withTitleColor("#FFFFFF")
				.withDividerColor("#11000000")
				.withMessage(getActivity().getResources().getString(R.string.aboutme_dialog_desc1))
				.withMessageColor("#FFFFFFFF")
				.withDialogColor("#FFE74C3C")
				.withIcon(getResources().getDrawable(R.drawable.icon_setting_about))
				.isCancelable(true).withDuration(700)
				.withEffect(effect)
				.withButton1Text(getActivity().getResources().getString(R.string.aboutme_dialog_ok1))
				.withButton2Text(getActivity().getResources().getString(R.string.aboutme_dialog_cancel))
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
						Intent intent = new Intent(getActivity(), HelpAnswerActivity.class);
						startActivity(intent);
					}
				}).setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).show();
	}
	
	/**
	 * Assigned only inside dialogShow, just before the builder uses it.
	 */
	private Effectstype effect;
	
	/**
	 * Fetches the account balance off the UI thread, stores it in the shared ImApp field, and then
	 * shows it on the UI thread.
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
			// Stays empty on failure; onPostExecute ignores this result and reads the shared field
			// instead.
			String value = "";
			try {
				float money = getBalanceByLoginId(ImApp.uid);
				System.out.println("money--------------------------" + money);
				// This shared static balance is written on the background thread and read by
				// submit on the UI thread.
				ImApp.FennotroBean_Blance = money;
				value = money + "";
			} catch (Exception e) {
				// onProgressUpdate does nothing with this -1, so a failure leaves the earlier
				// shared balance unchanged.
				publishProgress(-1);
			}
			return value;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				String money = ImApp.FennotroBean_Blance + "";
				String reg = "";
				// The fraction is cut off as text: 123.5 becomes "123.5" and then "123". A value
				// with no dot leaves reg empty, so only the tip is shown.
				if (money.indexOf(".") != -1) {
					int k = money.indexOf(".");
					reg = money.substring(0, k);
				}
				blance.setText(tip + reg);
			} catch (Exception e) {
			}
		}

		public float getBalanceByLoginId(String loginid) {
			float balance = 0.00f;
			String url = "http://market.payments.example/pay/account/balance/" + loginid;
			String jsoncontent = HttpDownload.downFile(url, FennotroRequest.language_shorthand);
			System.out.println("jsoncontent ======= : " + jsoncontent);
			// The responses "null", "error" and empty count as a zero balance. A null response
			// throws here and is caught in doInBackground.
			if (jsoncontent.equals("null") || jsoncontent.equals("error")
					|| jsoncontent.equals("")) {
				return 0.00f;
			}
			// A JSON error leaves the balance at 0. A non-numeric "money" value throws out of this
			// method to doInBackground's catch, which skips the shared update.
			try {
				JSONObject json = new JSONObject(jsoncontent);
				String blance = json.getString("money");
				balance = Float.parseFloat(blance);
				System.out.println("blance ======= : " + balance);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return balance;
		}
	}
}
