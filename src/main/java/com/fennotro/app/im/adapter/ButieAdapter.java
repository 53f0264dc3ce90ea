/*
 * Lists StudentButie records, one row per student showing the name, the id in brackets, a day
 * count and a money amount, using the listitem_butie_item layout. getView reuses a recycled row,
 * takes a holder from the tag or builds one, and lets the holder bind the item and the stripe
 * colour.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.StudentButie;

import java.util.List;

public class ButieAdapter extends ArrayAdapter<StudentButie> {

	public ButieAdapter(Activity ctx, List<StudentButie> elements) {
		super(ctx,0, elements);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StudentButie child= getItem(position);
		if (convertView == null) {
			convertView= View.inflate(getContext(), R.layout.listitem_butie_item, null);
		}
		ViewHolder  viewHolder;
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

	/**
	 * Being a static nested class, the holder keeps no reference to the adapter and touches only
	 * the views handed to it.
	 */
	static class ViewHolder {

		private final TextView student_name;
		private final TextView student_id;
		private final TextView day;
		private final TextView income;
		private final View student_layout;

		private final View mConvertView;

		protected ViewHolder(View view) {
			student_layout = view.findViewById(R.id.student_layout);
			student_name = (TextView) view.findViewById(R.id.name);
			student_id = (TextView) view.findViewById(R.id.student_id);
			day = (TextView) view.findViewById(R.id.day);
			income = (TextView) view.findViewById(R.id.income);
			
			
			mConvertView = view;
		}

		public void populateViews(final StudentButie child, final int pos) {
			if (child != null)
			{
				student_name.setText(child.zhName);
				// An id of 1024 shows as "(1024)".
				student_id.setText("(" + child.id + ")");
				// Appending "" turns the value into a String, so setText shows it as text whatever
				// its type.
				day.setText(child.days + "");
				income.setText(child.money + "");
	            // The stripe is set inside the null check, so a null item leaves both the text and
	            // the background of a recycled row unchanged.
	            if(pos % 2 == 0)
	            {
	            	student_layout.setBackgroundResource(R.color.item_odd);
	            }
	            else
	            {
	            	student_layout.setBackgroundResource(R.drawable.bglistitem_selector_user);
	            }
				
			}
		}
	}




}
