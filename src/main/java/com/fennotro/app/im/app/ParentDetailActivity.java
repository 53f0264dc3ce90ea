/*
 * Shows a Parent passed as the "parent" extra, with its name and email in the header text and its
 * face image. A tap on the add link opens an AddFriendDialog for that parent, and the profile link
 * opens ChatActivity with the parent's id and name. Header population runs from both onCreate and
 * onResume, so it repeats each time the screen returns.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotro.app.im.util.Asserts;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.chat.activity.ChatActivity;
import com.fennotro.data.bean.Parent;

public final class ParentDetailActivity extends BaseActionBarActivity {

    private static final String TAG = ParentDetailActivity.class.getSimpleName();

    private Parent mCurrentParent;
    private int mSelectedTabIndex;
    private ImageView mPlayer_banner,mPlayer_image;
    private TextView mCircles,mCircles_add;
	TextView course_title,course_subtitle;
	private TextView mView_profile_text;
	AddFriendDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sns_parent_detail_activity);
        
        // Every binding below reads mCurrentParent, so the extra must be present before bindViews
        // runs.
        mCurrentParent = getIntent().getParcelableExtra("parent");
        
        bindViews();
        populateViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putParcelable("savedStateParent", mCurrentParent);
        super.onSaveInstanceState(savedInstanceState);
    }

    private void bindViews() {
        mPlayer_banner = (ImageView) findViewById(R.id.player_banner);
        mPlayer_image = (ImageView) findViewById(R.id.player_image);
        mCircles = (TextView) findViewById(R.id.circles);
        mCircles_add = (TextView) findViewById(R.id.circles_add);
        mCircles_add.setVisibility(View.VISIBLE);
        mCircles_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	showDialog(mCurrentParent.getUserId(), mCurrentParent.getUser_face(), mCurrentParent.getZhName());
            }
        });


        mView_profile_text = (TextView) findViewById(R.id.view_profile_text);
        course_title = (TextView) findViewById(R.id.course_title);
        course_subtitle = (TextView) findViewById(R.id.course_subtitle);
        mView_profile_text.setVisibility(View.VISIBLE);
        // A null name or email shows as empty text.
        course_title.setText(mCurrentParent.getZhName() != null ? mCurrentParent.getZhName() : "");
        course_subtitle.setText(mCurrentParent.getEmail() != null ? mCurrentParent.getEmail() : "");
        
        mView_profile_text.setOnClickListener(new View.OnClickListener
                () {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ParentDetailActivity.this, ChatActivity.class);
                // Prefixing "" makes the extra a string; a null id would become the text "null".
                intent.putExtra("userId", "" + mCurrentParent.getUserId());
                intent.putExtra("nick", mCurrentParent.getZhName());
                startActivity(intent);
                // Zero animation ids switch to the chat screen with no transition.
                overridePendingTransition(0, 0);
            }
        });
    }

    private void populateBasicHeaderViews() {
        Asserts.checkNotNull(mCurrentParent);
        setTitle(mCurrentParent.getZhName());
        // A null or empty face url falls back to the default header icon. Otherwise the no-cache
        // loader fetches the image on every call, including each onResume.
        String imguri = mCurrentParent.getUser_face();

        if (imguri != null && !imguri.equals("")) {
            ImApp.imageLoaderNoCache.displayImage(imguri, mPlayer_image);
        }else{
        	mPlayer_image.setImageResource(R.drawable.default_header_icon);
        }
    }



    private void populateViews() {
        populateBasicHeaderViews();
    }

    Parent getCurrentParent() {
        return mCurrentParent;
    }

    String getCurrentParentId() {
        return  ""+mCurrentParent.getUserId();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Re-running populateViews refreshes the title and face whenever the screen comes back to
        // the foreground.
        populateViews();
    }
    

	@Override
	public void onBackPressed() {
		finish();
	}

    /**
     * Builds a new dialog on each call and stores it in the dialog field, which both callbacks use
     * to dismiss it; the priority value passed to refreshPriorityUI is not read.
     */
    public void showDialog(String id,String imgUrl,String name){
    	
		  dialog=new AddFriendDialog(ParentDetailActivity.this, id, R.style.addFriendDialog,imgUrl,name,
				 new AddFriendDialog.PriorityListener() {
					
					@Override
					public void refreshPriorityUI(String priority) {
						dialog.dismiss();
						
					}
					@Override
					public void cancelUI() {
						dialog.dismiss();
					}
				});
		  Window win = dialog.getWindow();
		  WindowManager.LayoutParams params = win.getAttributes();
		  // The dialog window gets no vertical offset and no background dimming, and a touch
		  // outside closes it.
		  params.y = 0;
		  params.dimAmount = 0f;  // in 0 ~1
		  
		  dialog.setCanceledOnTouchOutside(true);
		  
		  dialog.show();
    }
}
