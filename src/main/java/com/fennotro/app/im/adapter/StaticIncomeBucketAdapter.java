/*
 * Lists study-card income per course as striped rows. Each row shows the course name, a percentage
 * scale, the number of registrations, a unit income trimmed to two decimals, and the course income
 * computed as price times registrations. getView inflates listitem_income_statics when needed,
 * obtains a ViewHolder, and calls populateViews with the item and position. populateViews trims
 * regist_num and unit_income in place on the Income object, and the course-income step then reads
 * the trimmed regist_num.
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
import java.util.List;

/**
 * 学习卡收益界面adapter
 */
public class StaticIncomeBucketAdapter extends ArrayAdapter<Income> {
	public double allincome = 0;
	/**
	 * Resource id 0 is passed because rows are inflated from listitem_income_statics in getView.
	 */
	public StaticIncomeBucketAdapter(Activity ctx, List<Income> elements) {
		super(ctx, 0, elements);
	}
	

	
	@Override 
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(getContext(), R.layout.listitem_income_statics, null);
		}
		
		ViewHolder viewHolder = null;
		if (convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			viewHolder = new ViewHolder(convertView);
		}
		Income element = getItem(position);
		if (viewHolder != null) {
			viewHolder.populateViews(element,position);
		}
		return convertView;
	}
	
	
	
	private class ViewHolder {
		private final View mContaint;
		private final TextView mCourseName;
		private final TextView mCourseIncome;
		private final TextView mScale;
		private final TextView mRegist;
		private final TextView mIncome;
		private final View mConvertView;

		protected ViewHolder(View view) {
			this.mContaint = view.findViewById(R.id.containt);
			this.mCourseName = (TextView) view.findViewById(R.id.name);
			this.mCourseIncome = (TextView) view.findViewById(R.id.course_income);
			this.mScale = (TextView) view.findViewById(R.id.scale);
			this.mRegist = (TextView) view.findViewById(R.id.regist);
			this.mIncome = (TextView) view.findViewById(R.id.income);
			this.mConvertView = view;
		}
		
		
		public void populateViews( Income element,int pos) {
			// Stripes start at row 0: even positions use the color item_odd and odd positions use
			// the selector drawable.
			if(pos % 2 == 0)
			{
				mContaint.setBackgroundResource(R.color.item_odd);
			}
			else {
				mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
			}
			
			if (element != null) {
				mCourseName.setText(element.course_name);
				// scale is a fraction shown as a percentage without trimming: "0.5" gives "50.0%".
				// An unparsable value is caught, and the scale is left blank.
				mScale.setText("");
				if(element.scale!=null && !element.scale.isEmpty())
				{
					try{
					float iScale = Float.parseFloat(element.scale)*100;
					String scale = "" + iScale;
					mScale.setText(scale+"%");
					}
					catch(Exception ex)
					{
						
					}
				}
				// The integer part is written back into the element, e.g. "15.0" becomes "15".
				// With no dot, indexOf returns -1 and substring throws; the catch then keeps the
				// string as it was, so "15" stays "15".
				if(element.regist_num!=null)
				{
					// keep only the integer part
					try{
					int index = element.regist_num.indexOf(".");
					element.regist_num = element.regist_num.substring(0, index);
					}
					catch(Exception e)
					{
						
					}
					mRegist.setText(element.regist_num);
				}
				// Cuts the value to two decimals and writes it back, e.g. "3.14159" becomes
				// "3.14". If fewer than two digits follow the dot, as in "3.1", substring(0, 4)
				// throws and the value stays "3.1".
				if(element.unit_income!=null)
				{
					// keep two decimal places
					try{
					int index = element.unit_income.indexOf(".");
					if (index >= 0) {
						element.unit_income = element.unit_income.substring(0, index+3);
					}
					}
					catch(Exception e)
					{
						
					}
					mIncome.setText(element.unit_income);
				}
				// Course income is price times registrations, using the trimmed regist_num so
				// parseInt can read it. For example, "12.50" and "3" give 37.50, shown as "37.5".
				// toPlainString keeps a result like 200 from appearing as "2E+2" after
				// stripTrailingZeros. Any parse failure, including a null regist_num, skips
				// setting this text.
				if(element.price !=null && !element.price.isEmpty())
				{
					try{
						BigDecimal iPrice = new BigDecimal(element.price.trim());
						int num = Integer.parseInt(element.regist_num);
						BigDecimal total =  iPrice.multiply(new BigDecimal(num));
						mCourseIncome.setText(total.stripTrailingZeros().toPlainString());
					}
					catch(Exception ex)
					{
						
					}
				}
		}
		 }
	}

}
