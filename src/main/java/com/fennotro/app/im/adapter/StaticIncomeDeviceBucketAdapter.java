/*
 * Fills one list row per Income entry, striping rows by position and turning the entry's string
 * fields into display text. getView inflates or reuses a row, builds a ViewHolder over its child
 * views and hands it the item and position. populateViews does all the formatting and swallows
 * every parse or substring failure, so a failed field just keeps whatever text the row already
 * had. regist_num and unit_income are trimmed in place on the Income object, so the later price
 * product reads the already trimmed registration count.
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
 * Binds Income rows: course name, scale as a percent, registration count, unit income and price
 * times registrations.
 */
public class StaticIncomeDeviceBucketAdapter extends ArrayAdapter<Income>
{
	public double allincome = 0;
	
    public StaticIncomeDeviceBucketAdapter(Activity ctx, List<Income> elements)
    {
        super(ctx, 0, elements);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // A null convertView means no recycled row is offered, so a fresh row is inflated from the
        // device income layout.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.listitem_income_statics_device, null);
        }
        ViewHolder viewHolder;
        // A holder stored as the row's tag is reused; otherwise a new one looks up the child
        // views.
        if (convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder(convertView);
        }
        Income income = getItem(position);
        if (viewHolder != null) {
            viewHolder.populateViews(income,position);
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

        protected ViewHolder(View view)
        {
            mContaint = view.findViewById(R.id.containt);
            mCourseName = (TextView) view.findViewById(R.id.name);
            mCourseIncome = (TextView) view.findViewById(R.id.course_income);
            mScale = (TextView) view.findViewById(R.id.scale);
            mRegist = (TextView) view.findViewById(R.id.regist);
            mIncome = (TextView) view.findViewById(R.id.income);
            mConvertView = view;
        }

        public void populateViews(Income income,int pos)
        {
   		  	// Even positions get the item_odd color and odd positions the user selector drawable,
   		  	// set on every bind so a reused row takes the stripe of its new position.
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
            	
            	// Cleared first so a recycled row never keeps an earlier percentage.
            	mScale.setText("");
            	// Row 0 gets no percentage, whatever its scale.
            	if(pos != 0)
            	{
                	if(income.scale != null && !income.scale.isEmpty())
                	{
                		try
                		{
                			// Scale is a fraction, so "0.25" becomes 25.0 and shows "25.0%". Text
                			// that does not parse leaves the view empty.
                			float iScale = Float.parseFloat(income.scale);
                			iScale = iScale * 100;
                			String scale = "" + iScale;
                    		mScale.setText(scale + "%");
                		}
						catch (Exception e) {
						}
                	}
            	}
            	
            	if(income.regist_num != null)
            	{
            		try
            		{
	            		// Cuts the count at its decimal point, so "12.0" becomes "12". With no
	            		// point, indexOf gives -1, substring throws, and the catch keeps the text
	            		// unchanged.
	            		int index = income.regist_num.indexOf(".");
	            		income.regist_num = income.regist_num.substring(0, index);
            		}
					catch (Exception e) {
					}
            		mRegist.setText(income.regist_num);
            	}
            	
            	if(income.unit_income != null)
            	{
            		try
            		{
            			// keep at most two decimals
            			int index = income.unit_income.indexOf(".");
            			if(index >= 0)
            			{
            				// index+3 keeps the point and two digits: "12.3456" becomes "12.34",
            				// cut rather than rounded. With fewer than two digits after the point,
            				// as in "12.5", substring throws and the value stays as it was.
            				income.unit_income = income.unit_income.substring(0, index+3);
            			}
            		}
					catch (Exception e) {
					}
            		
            		mIncome.setText(income.unit_income);
            	}
            	
            	// The price times the registrations is shown, but only when both price and
            	// regist_num parse as numbers, because a parse failure skips the setText.
            	if(income.price != null && !income.price.isEmpty())
            	{
            		try
            		{
		        		// BigDecimal keeps the price exact. With price "9.90" and regist_num "12",
		        		// the product 118.80 shows as "118.8" after stripTrailingZeros.
		        		// toPlainString writes 100 as "100" rather than "1E+2".
		        		BigDecimal iPrice = new BigDecimal(income.price.trim());
		                // regist_num here is the value trimmed above, so "12.0" has already become
		                // "12" and parses.
		                int num = Integer.parseInt(income.regist_num);
		                BigDecimal total = iPrice.multiply(new BigDecimal(num));
		                mCourseIncome.setText(total.stripTrailingZeros().toPlainString());
            		}
					catch (Exception e) {
					}
            	}
    		}
        }
    }
}
