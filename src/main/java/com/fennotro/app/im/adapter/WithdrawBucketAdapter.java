/*
 * Lists account withdrawals as rows of "label:value" lines for name, account, amount, time and
 * status. The constructor reads all label and status texts from resources once. getView passes
 * those labels into each ViewHolder's populateViews, which joins them with the item's fields and
 * turns the state code into one of three status texts.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.AccountWithdraw;

import java.util.List;

public class WithdrawBucketAdapter extends ArrayAdapter<AccountWithdraw> {

	/**
	 * Label prefixes read once in the constructor and prefixed to each row's values.
	 */
	public String name;
	public String account;
	public String money;
	public String time;
	public String status;
	
	/**
	 * Status texts chosen by state in populateViews: status2 for "2", status1 for "-1", status0
	 * for anything else.
	 */
	public String status0;
	public String status1;
	public String status2;
	
	public WithdrawBucketAdapter(Activity context, List<AccountWithdraw> withdrawList) {
		super(context, 0, withdrawList);
		
		name = context.getResources().getString(R.string.withdraw_name);
		account = context.getResources().getString(R.string.withdraw_account);
		money = context.getResources().getString(R.string.withdraw_money);
		time = context.getResources().getString(R.string.withdraw_time);
		status = context.getResources().getString(R.string.withdraw_status);
		
		status0 = context.getResources().getString(R.string.aboutme_withdraw_status0);
		status2 = context.getResources().getString(R.string.aboutme_withdraw_status2);
		status1 = context.getResources().getString(R.string.aboutme_withdraw_status1);

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(),
					R.layout.listitem_withdraw_list, null);
		}

		final ViewHolder viewHolder;
		if (convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView);
		}

		final AccountWithdraw withdraw = getItem(position);
		if (viewHolder != null) {
			// Labels are passed in on each call rather than read by the holder itself.
			viewHolder.populateViews(withdraw,position, name, account, money, time, status);
		}

		return convertView;
	}

	private class ViewHolder {
		
		private final View mContaint;
		private final TextView mName;
		private final TextView mAccount;
		private final TextView mMoney;
		private final TextView mTime;
		private final TextView mStatus;
		
		private final View mConvertView;

		protected ViewHolder(View convertView) {
			mContaint = convertView.findViewById(R.id.containt);
			mName = (TextView) convertView.findViewById(R.id.name);
			mAccount = (TextView) convertView.findViewById(R.id.account);
			mMoney = (TextView) convertView.findViewById(R.id.money);
			mTime = (TextView) convertView.findViewById(R.id.time);
			mStatus = (TextView) convertView.findViewById(R.id.status);
			mConvertView = convertView;
		}

		public void populateViews(AccountWithdraw withdraw,int pos, String name, String account, String money, String time, String status) {
			
			// Even positions get the item_odd colour and odd ones the list selector.
			if(pos % 2 == 0)
        	{
        		mContaint.setBackgroundResource(R.color.item_odd);
        	}
        	else
        	{
        		mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
        	}
			
			if (withdraw != null) {
				// Each line is label, colon, value; an account_name of "Li" with a label "Name"
				// would show "Name:Li".
				mName.setText(name + ":" + withdraw.account_name);
				mAccount.setText(account + ":" + withdraw.account_id);
				mMoney.setText(money + ":" + withdraw.amount);
				mTime.setText(time + ":" + withdraw.modified);
				
				// state must be non-null because equals is called on it. For example, "-1" shows
				// status1, while "0" or any other code shows status0.
				if(withdraw.state.equals("2"))
				{
					mStatus.setText(status + ":" + status2);
				}
				else if(withdraw.state.equals("-1"))
				{
					mStatus.setText(status + ":" + status1);
				}
				else
				{
					mStatus.setText(status + ":" + status0);
				}
			}
		}
	}

}
