/*
 * Shows each Lever in the list as one striped row holding its name, built from the
 * listitem_study_statics layout. getView reuses a recycled row when one is given and takes a
 * holder from the tag or builds one. The holder then sets the background by position and the name
 * text.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.Lever;

import java.util.List;

public class BookLeverAdapter extends ArrayAdapter<Lever> {

	public boolean ishomepage = false;
	public BookLeverAdapter(Activity ctx, List<Lever> elements) {
		super(ctx,0, elements);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Lever child= getItem(position);
		if (convertView == null) {
			convertView= View.inflate(getContext(), R.layout.listitem_study_statics, null);
		}
		ViewHolder  viewHolder;
		// A holder comes from the tag only if the row already carries one; otherwise the views are
		// looked up again.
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

		private final TextView mTitleName;
		private final View mContaint;

		protected ViewHolder(View view) {
			mContaint = view.findViewById(R.id.containt);
			mTitleName = (TextView) view.findViewById(R.id.name);

		}

		public void populateViews(final Lever child, final int pos) {
            // Even positions such as 0 and 2 get item_odd, and odd ones the selector drawable. The
            // background is set on each bind, so recycled rows are restriped.
            if(pos % 2 == 0)
            {
            	mContaint.setBackgroundResource(R.color.item_odd);
            }
            else
            {
            	mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
            }
			// A null item updates only the background and leaves the recycled row's old name in
			// place.
			if (child != null)
			{
				mTitleName.setText(child.name);
				
			}
		}
	}




}
