/*
 * Replaces the standard progress dialog's content with a single ImageView whose background is a
 * frame animation. The animation runs between onStart and onStop. The content view is built in
 * onCreate, which the dialog lifecycle runs before onStart, so mMovieView is set by the time the
 * animation is fetched.
 */
package com.fennotro.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.fennotro.mpk.R;

public class MProgressDialog extends ProgressDialog {  
  
	private ImageView mMovieView;
	private Context mContext;
	
    public MProgressDialog(Context context) {  
       this(context, AlertDialog.THEME_TRADITIONAL);
       // Outside-touch cancelling is disabled only through this constructor; the two-argument one
       // leaves the default.
       setCanceledOnTouchOutside(false);
    }  
    
    public MProgressDialog(Context context, int theme) {  
        super(context, theme);
        mContext = context;
     }  
  
   
  
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        mMovieView = new ImageView(mContext);
        mMovieView.setBackgroundResource(R.drawable.progressdialog);
        setContentView(mMovieView);  
    }  
  
    @Override  
    public void onStart() {  
        super.onStart();  
        // The cast requires the progressdialog drawable to be an animation list.
        AnimationDrawable animation = (AnimationDrawable)mMovieView.getBackground();
        animation.start();
    }  
  
    @Override  
    protected void onStop() {  
        super.onStop();  
        AnimationDrawable animation = (AnimationDrawable)mMovieView.getBackground();
        animation.stop();
    }
  
    
    public void dissmissNoListener(){  
        // The listener is cleared before dismissing so it is not called, and it stays cleared
        // afterwards.
        this.setOnDismissListener(null); 
        this.dismiss(); 
    }  
  
}
