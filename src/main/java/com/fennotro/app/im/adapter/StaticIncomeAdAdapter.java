/*
 * Lists ad income records as striped rows showing a user id, an amount and a summed amount, copied
 * as given from each AdIncome. getView inflates listitem_income_ad when no view is recycled, takes
 * or builds a ViewHolder, and passes the item and its position to populateViews. The position sets
 * the row background.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.AdIncome;

import java.util.List;

/**
 * 广告收益adapter
 */
public class StaticIncomeAdAdapter extends ArrayAdapter<AdIncome> {
	public double sumcount = 0;
	public double summoney = 0;
	/**
	 * The layout resource is 0 because getView inflates listitem_income_ad for each new row.
	 */
	public StaticIncomeAdAdapter(Activity ctx, List<AdIncome> elements) {
		super(ctx, 0, elements);
	}
	
	
	@Override 
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.listitem_income_ad, null);
		}
		
		ViewHolder viewHolder = null;
		if (convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView);
		}
		
		AdIncome element = getItem(position);
		if (viewHolder != null) {
			viewHolder.populateViews(element,position);
		}
		return convertView;
	}
	
	
	
	private class ViewHolder {
		private final TextView num;
		private final TextView money;
		private final TextView mIncome;
		private final View  mContaint;
		
		private final View mConvertView;

		protected ViewHolder(View view) {
			this.mContaint = view.findViewById(R.id.containt);
			this.num = (TextView) view.findViewById(R.id.num);
			this.money = (TextView) view.findViewById(R.id.money);
			this.mIncome = (TextView) view.findViewById(R.id.income);
			this.mConvertView = view;
		}
		
		
		public void populateViews(AdIncome element,int pos) {
			
			
			// Even positions use the color item_odd and odd positions use the selector drawable,
			// so the stripes start on row 0.
			if(pos % 2 == 0)
			{
				mContaint.setBackgroundResource(R.color.item_odd);
			}
			else {
				mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
			}
			

			// The three values are displayed without parsing or formatting. A null element changes
			// only the background.
			if (element != null) {
				num.setText(element.uid);
				money.setText(element.money);
				mIncome.setText(element.summoney);
		}
		 }
	}

}
