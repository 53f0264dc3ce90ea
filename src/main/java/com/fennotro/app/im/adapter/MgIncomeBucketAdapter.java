/*
 * Turns a list of Income records into striped list rows that show a course name, a registration
 * count and one amount equal to price multiplied by scale. getView reuses a recycled row or
 * inflates a new one, then passes the item at that position to a ViewHolder. The holder sets the
 * background and the texts, and hides the two remaining currency views once the amount is
 * computed.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.Income;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class MgIncomeBucketAdapter extends ArrayAdapter<Income> {
	public double allincome=0;
	public MgIncomeBucketAdapter(Activity ctx, List<Income> elements) {
		super(ctx, 0, elements);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = View.inflate(getContext(),
					R.layout.listitem_income_statics_app_new, null);
		}
		ViewHolder viewHolder;
		// A holder found in the row's tag is reused; otherwise a new one looks up the child views
		// again.
		if (convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView);
		}
		Income income = getItem(position);
		if(null!=viewHolder){
			viewHolder.populateViews(income,position);
		}
		return convertView;
	}

    /**
     * This is an inner, non-static class, so each holder also keeps a reference to its adapter.
     */
    private class ViewHolder {
    	private final View mConvertView;
    	/**item布局*/
        private final View mContaint;
    	/**课程名称*/
        private final TextView mCourseName;
        /**注册数*/
        private final TextView mRegist;
        /**人民币收入*/
        private final TextView mRmb_income;
        /**欧元收入*/
        private final TextView mEur_income;
        /**美元收入*/
        private final TextView mUsd_income;
        protected ViewHolder(View view) {
            this.mContaint = view.findViewById(R.id.containt);
        	this.mCourseName = (TextView) view.findViewById(R.id.name);
        	this.mRegist = (TextView) view.findViewById(R.id.count);
        	this.mRmb_income = (TextView) view.findViewById(R.id.rmb_income);
        	this.mEur_income = (TextView) view.findViewById(R.id.eur_income);
        	this.mUsd_income = (TextView) view.findViewById(R.id.usd_income);
            mConvertView = view;
        }
        
        public void populateViews(Income income,int pos){	
        	// Even positions (0, 2, 4) get the item_odd colour and odd positions get the selector
        	// drawable, so the rows alternate.
        	if (pos % 2 == 0) {
        		mContaint.setBackgroundResource(R.color.item_odd);
        	} else {
        		mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
        	}
        	// For a null item only the background changes; the texts keep what the recycled row
        	// last showed.
        	if(null!=income){
        		mCourseName.setText(income.course_name);
        		// If price or scale does not parse, the count is still set and the amount is
        		// cleared, so a recycled row does not keep its previous values.
        		try{
        			// trim allows spaces around the numbers; a null price or scale throws here and
        			// ends in the catch like a bad number.
        			BigDecimal money = new BigDecimal(income.price.trim());
    				// BigDecimal multiplication is exact, so a price of "12.5" and a scale of
    				// "0.4" give 5.00, which is displayed as "￥5".
    				BigDecimal scale=new BigDecimal(income.scale.trim());
        			//收入 * 分成比例
    				money = money.multiply(scale);
        			mRegist.setText(income.regist_num);
        			
        			// The exact decimal product is rounded to the fen and shown without trailing
        			// zeros, so 100.0 shows as "￥100" and 6.965 as "￥6.97".
        			mRmb_income.setText("\uffe5"+money.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());				
        			mEur_income.setVisibility(View.GONE);
        			mUsd_income.setVisibility(View.GONE);
        		}catch (Exception e) {
        			mRegist.setText(income.regist_num);
        			mRmb_income.setText("");
				}
        	}
        }


    }
}
