package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.Income;

import java.util.List;

public class MgIncomeBucketAdapter extends ArrayAdapter<Income> {
	public double allincome=0;
	/**
	 * Resource id 0 is never used for inflation, because getView inflates its own row layout.
	 */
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
		if (convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView);
		}
		Income income = (Income)getItem(position);
		if(null!=viewHolder){
			viewHolder.populateViews((Income)income,position);
		}
		return convertView;
	}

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
        	// Even positions get the plain colour and odd ones the selector. It is set on every
        	// bind, so a recycled row takes the colour of its new position.
        	int odd = pos % 2;
        	if (odd == 0) {
        		mContaint.setBackgroundResource(R.color.item_odd);
        	} else {
        		mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
        	}
        	if(null!=income){
        		mCourseName.setText(income.course_name);
        		// If price or scale does not parse, the exception is swallowed and nothing after
        		// the name is set. A recycled row then keeps its previous count and amount.
        		try{
        			double money = Double.parseDouble(income.price);
    				double scale=Double.parseDouble(income.scale);
        			//收入 * 分成比例
    				money = money*scale;
        			mRegist.setText(income.regist_num);
        			
        			// Concatenating a double always prints a decimal part, so 100.0 shows as
        			// "￥100.0".
        			mRmb_income.setText("\uffe5"+money+"");				
        			mEur_income.setVisibility(View.GONE);
        			mUsd_income.setVisibility(View.GONE);
        		}catch (Exception e) {
				}
        	}
        }


    }
}
