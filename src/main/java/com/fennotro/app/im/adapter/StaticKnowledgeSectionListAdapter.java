/*
 * Feeds a PinnedSectionListView a flat list of KnowledgeItem entries in which parent items act as
 * section headers. getItemViewType reports parents as type 1, and isItemViewTypePinned pins only
 * that type, so headers stick to the top while scrolling. Both types share one layout.
 * populateViews gives headers a fixed color with no bar, and gives children a progress bar derived
 * from tstatis.
 */
package com.fennotro.app.im.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fennotro.app.im.view.NumberProgressBar;
import com.fennotro.app.im.view.PinnedSectionListView;
import com.fennotro.chat.R;
import com.fennotro.data.bean.KnowledgeItem;

import java.util.List;

public class StaticKnowledgeSectionListAdapter extends ArrayAdapter<KnowledgeItem> implements
        PinnedSectionListView.PinnedSectionListAdapter {

	/**
	 * Background colors for rows. Of these, only index 2, blue_light, is read, for header rows.
	 */
	private static final int[] COLORS = new int[] { 
		R.color.green_light, 
		R.color.orange_light, 
		R.color.blue_light,
		R.color.red_light
		};
	
	/**
	 * Kept for inflating rows and for reading color resources inside the holder.
	 */
	protected Activity ctx;
	
    public StaticKnowledgeSectionListAdapter(Activity ctx, List<KnowledgeItem> elements)
    {
        super(ctx, 0, elements);
        this.ctx = ctx;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.listitem_knowledge_statics, null);
        }
        ViewHolder viewHolder;
        if (convertView.getTag() != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            viewHolder = new ViewHolder(convertView);
        }
        KnowledgeItem knowledge = getItem(position);
        if (viewHolder != null) {
            viewHolder.populateViews(knowledge,position);
        }
        
        return convertView;
    }
    
    @Override
    public int getViewTypeCount()
    {
        // Two types, matching the 0 and 1 returned by getItemViewType; ListView needs every type
        // to be below this count.
        return 2;
    }
    
    @Override
    public int getItemViewType(int position)
    {
        // Parents map to 1 and children to 0, which drives both view recycling and pinning.
        return getItem(position).isparent ? 1 : 0;
    }
    
    @Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 1;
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

        public void populateViews(KnowledgeItem knowledge,int pos)
        {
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
                mTitleName.setText(knowledge.name);
                // Replaces the stripe set above, so every header is blue_light whatever its
                // position.
                if (knowledge.isparent) {
					mContaint.setBackgroundColor(ctx.getResources().getColor(COLORS[2]));
					// GONE hides the bar on headers. The VISIBLE below restores it when a child row
					// reuses a header view.
					mBar.setVisibility(View.GONE);
				}
				else {
					// Set to VISIBLE explicitly because this row view may have been a header,
					// where the bar was hidden.
					mBar.setVisibility(View.VISIBLE);
					
					int finish = 100;
	                try
	                {
	                	String firstChar = knowledge.tstatis.substring(0, 1);
	                	if(!firstChar.equals("1"))
	                	{
	                		// Same derivation as the flat knowledge list: "0.45" yields 45, "0.5"
	                		// is padded to "0.50" and yields 50, and any failure leaves the bar
	                		// unchanged.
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
    
}
