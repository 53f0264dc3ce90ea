/*
 * Lists ClassButie entries as striped rows, each showing the title followed by its total amount in
 * brackets, using the listitem_butie_class layout. getView reuses a recycled row, takes a holder
 * from the tag or builds one, and lets the holder set the background by position and the text.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.chat.R;
import com.fennotro.data.bean.ClassButie;

import java.util.List;

public class ButieClassAdapter extends ArrayAdapter<ClassButie> {

	public boolean ishomepage = false;
	public ButieClassAdapter(Activity ctx, List<ClassButie> elements) {
		super(ctx,0, elements);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassButie child= getItem(position);
		if (convertView == null) {
			convertView= View.inflate(getContext(), R.layout.listitem_butie_class, null);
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

		public void populateViews(final ClassButie child, final int pos) {
            // Even positions such as 0 and 2 get item_odd, and odd ones the selector drawable, set
            // anew on every bind.
            if(pos % 2 == 0)
            {
            	mContaint.setBackgroundResource(R.color.item_odd);
            }
            else
            {
            	mContaint.setBackgroundResource(R.drawable.bglistitem_selector_user);
            }
			if (child != null)
			{
				// A title "Spring" with summoney 300 shows as "Spring(300元)"; a null item leaves
				// the old text.
				mTitleName.setText(child.title + "(" + child.summoney + "元)");
				
			}
		}
	}




}
