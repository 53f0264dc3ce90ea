/*
 * Renders each AppIncome in the list as one row with course name, registration count and income in
 * three currencies, using the listitem_income_statics_app_new layout. getView inflates that layout
 * only when the list hands over no recycled view, takes a holder from the view's tag or builds one
 * by looking up the row's child views, and then lets the holder fill the row for that position.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.AppIncome;
import com.fennotro.data.bean.SumData;

import java.util.List;

public class AppIncomeBucketAdapter extends ArrayAdapter<AppIncome> {

	public SumData sum_data ;
	public double allincome = 0.0d ;
	public AppIncomeBucketAdapter(Activity ctx, List<AppIncome> elements) {
		// Passing 0 as the resource id works because getView inflates its own layout instead of
		// using ArrayAdapter's default row.
		super(ctx,0, elements);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppIncome child= getItem(position);
		if (convertView == null) {
			convertView= View.inflate(getContext(), R.layout.listitem_income_statics_app_new, null);
		}
		ViewHolder  viewHolder;
		// A holder is reused only when the row view already carries one as its tag; otherwise the
		// child views are looked up again for this row.
		if (convertView.getTag() != null){
			viewHolder= (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView);
		}

		if (viewHolder != null) {
			viewHolder.populateViews(child, position);
		}
		return convertView;
	}

	private class ViewHolder {

		private final TextView mCourseName;
		private final TextView mRegist;
		private final TextView mRmb_income;
		private final TextView mEur_income;
		private final TextView mUsd_income;
		private final View mConvertView;
		private final View mContaint;

		protected ViewHolder(View view) {
			mContaint = view.findViewById(R.id.containt);
			mCourseName = (TextView) view.findViewById(R.id.name);
			mRegist = (TextView) view.findViewById(R.id.count);
			mRmb_income = (TextView) view.findViewById(R.id.rmb_income);
			mEur_income = (TextView) view.findViewById(R.id.eur_income);
			mUsd_income = (TextView) view.findViewById(R.id.usd_income);

			mConvertView = view;
		}

		public void populateViews(final AppIncome income, final int pos) {
            // Positions 0, 2, 4 get the item_odd colour and 1, 3, 5 the selector drawable. The
            // background is set on every bind, so a recycled row takes the stripe of its new
            // position.
            if(pos % 2 == 0)
            {
            	mContaint.setBackgroundResource(R.color.item_odd);
            }
            else
            {
            	mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
            }
			if (income != null)
			{
				mCourseName.setText(income.course_name);
				// If any setText here throws, the exception is dropped and the later fields keep
				// whatever text the recycled view last showed.
				try{
					mRegist.setText(income.regist_num);
					// Each amount is joined to its symbol by string concatenation, so a value of
					// 12.5 shows as "€12.5" with no rounding or grouping.
					mRmb_income.setText("￥" + income.rmbm);
					mEur_income.setText("€" + income.eurm);
					mUsd_income.setText("$" + income.usdm);
				}catch (Exception e) {
				}
			}
		}
	}




}
