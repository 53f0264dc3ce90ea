/*
 * Shows the signed-in user's account balance and opens the income, subsidy, partner, invite and
 * withdrawal screens from rows in the layout. onCreateView inflates the layout, keeps each row and
 * makes this fragment its click listener. onActivityCreated, which the fragment lifecycle runs
 * after onCreateView, then sends the account request with this fragment as the listener.
 * onRequestFinished writes ImApp.MyAccount.money into the balance label. The label therefore
 * already exists when the reply arrives.
 */
package com.fennotro.app.im.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fennotro.app.im.app.ButieClassListActivity;
import com.fennotro.app.im.app.FudaoCourseIncomeListActivity;
import com.fennotro.app.im.app.IncomeAppActivity;
import com.fennotro.app.im.app.IncomeInviteActivity;
import com.fennotro.app.im.app.IncomeMgActivity;
import com.fennotro.app.im.app.ServicePartenerListActivity;
import com.fennotro.app.im.util.HttpDownload;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.request.FennotroRequest;
import com.fennotro.m.app.activity.MWithDrawActivity;
import com.fennotro.paylibrary.PaymentMainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class MyMoneyFragment extends Fragment  implements
		View.OnClickListener, FennotroRequest.RequestFinishListener
{
	/**
	 * Clickable rows, one per destination; each is bound in onCreateView and matched by its view
	 * id in onClick.
	 */
	private  View app_ley,mg_ley,withdraw_ley ,ad_income_ley,butie_income_ley,partener_income_ley,answer_income_ley ;
	private TextView blance  ;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		
		
		// The account is fetched asynchronously; the outcome comes back through onRequestFinished
		// or onErrorResponse on this fragment.
		FennotroRequest.requestMyAccount(ImApp.uid, ImApp.token, this);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.sns_my_money_fragment, container,
				false);
		
		app_ley = v.findViewById(R.id.app_income_ley);
		app_ley.setOnClickListener(this);
		mg_ley = v.findViewById(R.id.mg_income_ley);
		mg_ley.setOnClickListener(this);
		withdraw_ley = v.findViewById(R.id.withdraw_ley);
		withdraw_ley.setOnClickListener(this);
		
		ad_income_ley = v.findViewById(R.id.ad_income_ley);
		ad_income_ley.setOnClickListener(this);
		answer_income_ley = v.findViewById(R.id.answer_income_ley);
		answer_income_ley.setOnClickListener(this);
		

		partener_income_ley = v.findViewById(R.id.partener_income_ley);
		partener_income_ley.setOnClickListener(this);
		butie_income_ley = v.findViewById(R.id.butie_income_ley);
		butie_income_ley.setOnClickListener(this);
		
		blance = (TextView) v.findViewById(R.id.blance);
		return v;
	}


	/**
	 * Chooses the screen by the clicked view's id, so every row registered in onCreateView needs
	 * its own case here; an id without a case falls to default and nothing opens.
	 */
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		case R.id.answer_income_ley:
			Intent intent_a = new Intent(getActivity(),FudaoCourseIncomeListActivity.class);
			startActivity(intent_a);
			break;
		case R.id.butie_income_ley:
			Intent intent_b = new Intent(getActivity(),ButieClassListActivity.class);
			startActivity(intent_b);
			break;
		case R.id.partener_income_ley:
			Intent intent_partener = new Intent(getActivity(),ServicePartenerListActivity.class);
			startActivity(intent_partener);
			break;
		// The ad income row opens the invite income screen.
		case R.id.ad_income_ley:
			Intent intent_invite = new Intent(getActivity(),IncomeInviteActivity.class);
			startActivity(intent_invite);
			break;
		case R.id.withdraw_ley:
			Intent intent_e = new Intent(getActivity(),MWithDrawActivity.class);
			startActivity(intent_e);
			break;
		case R.id.app_income_ley:
			Intent intent_app = new Intent(getActivity(),IncomeAppActivity.class);
			startActivity(intent_app);
			break;
		case R.id.mg_income_ley:
			Intent intent_mg = new Intent(getActivity(),IncomeMgActivity.class);
			startActivity(intent_mg);
			break;

		default:
			break;
		}
	}
	
	// 拉起充值页面
	public void RequestPay(){
		// Request code the payment screen's result comes back under.
		int requestCodeTemp = 1234;
		Intent intentPayment = new Intent(getActivity(), PaymentMainActivity.class);
		
		try {
			// 传递uid参数
			int uid = Integer.parseInt(ImApp.uid);
			intentPayment.putExtra("uid", uid);
			// 拉起充值界面，等待充值回调
			startActivityForResult(intentPayment, requestCodeTemp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	
	
	/**
	 * Fetches the balance off the UI thread, stores it in ImApp.FennotroBean_Blance and renders it
	 * in onPostExecute.
	 */
	class RefreshBalanceTask extends AsyncTask<Void, Integer, String> {
		 

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		 
		}

		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected String doInBackground(Void... arg0) {
			try {
				// Runs on a worker thread. Any exception, including a number-format failure from
				// the parse in getBalanceByLoginId, lands in the catch, which posts progress -1
				// and returns an empty string.
				float money = getBalanceByLoginId(ImApp.uid);
				System.out.println("money--------------------------"+money);
				ImApp.FennotroBean_Blance = money;
				
				// 更新信息
				return "" + money;
			}
			catch (Exception e) {
				publishProgress(-1);
			}
			return "";
		}

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			try {
				// Formats the shared balance field rather than result, so the label shows whatever
				// doInBackground stored there.
				final String Money = "" + ImApp.FennotroBean_Blance;
				String amount = Money;
				// Keeps one digit after the point: "12.345" has its point at index 2, so
				// substring(0, 4) gives "12.3"; a value without a point is shown whole.
				if(Money.indexOf(".") != -1)
				{
					amount = Money.substring(0, Money.indexOf(".") + 2);
				}
				blance.setText("￥"+amount);
				
			}catch (Exception e) {
			}
		}
		
		
		
		public float getBalanceByLoginId(String loginid)
		{
			// Stays 0 when the body is the text "null", "error" or empty, or when the JSON cannot
			// be parsed, so all of these read as a zero balance.
			float balance = 0;
			String url = "http://market.example/pay/account/balance"+"/"+loginid;
			
			String jsoncontent = HttpDownload.downFile(url,FennotroRequest.language_shorthand);
			System.out.println("jsoncontent ======= : "+jsoncontent);
			if(jsoncontent.equals("null") || jsoncontent.equals("error") || jsoncontent.equals("")){
				
			}
			else{
					try {
						JSONObject jsonObject;
						jsonObject = new JSONObject(jsoncontent);
					
						// Reads "money" as a string and parses it; a non-numeric value throws
						// NumberFormatException, which is not caught here and passes to
						// doInBackground.
						balance = Float.parseFloat(jsonObject.getString("money"));
						
						System.out.println("blance ======= : "+balance);
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		 
			
			return balance;
		}
	}


	/**
	 * A failed account request leaves the label with its current text.
	 */
	public void onErrorResponse(VolleyError arg0) {
		
	}


	/**
	 * Runs when the account request completes. If no account was stored, the label keeps its
	 * previous text. The amount is shown as stored, without the one-decimal trimming that
	 * onPostExecute applies.
	 */
	public void onRequestFinished() {
		if(ImApp.MyAccount != null){
			blance.setText("￥"+ImApp.MyAccount.money);
		}
	}
	
	

	
}
