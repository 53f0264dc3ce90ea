/*
 * Shows one row per StaticKnowledge entry, with its title and a progress bar, striping rows by
 * position. getView inflates or reuses a row, wraps it in a ViewHolder and passes the item and
 * position to populateViews, which derives the bar value from the tstatis string.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.app.im.view.NumberProgressBar;
import com.fennotro.chat.R;
import com.fennotro.data.bean.StaticKnowledge;

import java.util.List;

public class StaticKnowledgeBucketAdapter extends ArrayAdapter<StaticKnowledge>
{
	public boolean ishomepage = false;
	
    public StaticKnowledgeBucketAdapter(Activity ctx, List<StaticKnowledge> elements)
    {
        super(ctx, 0, elements);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.listitem_knowledge_statics, null);
        }
        ViewHolder viewHolder;
        // A holder stored as the row's tag is reused; otherwise a new one looks up the title, bar
        // and container.
        if (convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder(convertView);
        }
        StaticKnowledge knowledge = getItem(position);
        if (viewHolder != null) {
            viewHolder.populateViews(knowledge,position);
        }
        
        return convertView;
    }

    private class ViewHolder {
        private final TextView mTitleName;
        private final NumberProgressBar mBar;
        private final View mContaint;

        protected ViewHolder(View view)
        {
            mContaint = view.findViewById(R.id.containt);
            mTitleName = (TextView) view.findViewById(R.id.name);
            mBar = (NumberProgressBar) view.findViewById(R.id.bar);
        }

        public void populateViews(StaticKnowledge knowledge,int pos)
        {
      		  // Even positions take item_odd and odd positions background_normal, set on every
      		  // bind.
      		  if(pos % 2 == 0)
      		  {
      		  	mContaint.setBackgroundResource(R.color.item_odd);
      		  }
      		  else
      		  {
      		  	mContaint.setBackgroundResource(R.color.background_normal);
      		  }
      		  
			
            if (knowledge != null)
            {
                mTitleName.setText(knowledge.title);
                // Stays 100 when tstatis begins with "1".
                int finish = 100;
                try
                {
                	// A null or empty tstatis throws here, and the catch skips setProgress, so the
                	// bar keeps its previous value.
                	String firstChar = knowledge.tstatis.substring(0, 1);
                	if(!firstChar.equals("1"))
                	{
                		// Otherwise the characters at index 2 and 3 are read as a percent: "0.45"
                		// gives 45. The appended "0" pads a single digit, so "0.5" becomes "0.50"
                		// and gives 50. A value shorter than two characters, or non-digits in that
                		// slot, throws, and the bar is left untouched.
                		finish = Integer.parseInt((knowledge.tstatis + "0").substring(2, 4));
                	}
                	mBar.setProgress(finish);
				}
				catch (Exception e) {
				}
            }
        }
    }

}
