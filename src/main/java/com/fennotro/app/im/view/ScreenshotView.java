/*
 * Shows a screenshot loaded through a Volley ImageLoader, with a progress spinner that appears
 * only when loading is slow. setImage schedules the spinner's fade-in for 500 ms later and then
 * starts the request. A bitmap response cancels that fade-in and hides the spinner. An error calls
 * onLoaded, which cancels the fade-in and fades out a visible spinner, hiding it when the
 * animation ends. onFinishInflate must run before setImage, because it looks up the image and
 * spinner children by id.
 */
package com.fennotro.app.im.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.fennotro.chat.R;

public class ScreenshotView extends FrameLayout implements ImageLoader.ImageListener{

	private ImageLoader mImageLoader;
	
	private ImageView mImageView;
	private ProgressBar mProgressBar;
	
	private Runnable mFadeInRunnable = new FadeInViewRunnable();
	private Handler mHandler = new Handler();
	
	public ScreenshotView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ScreenshotView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ScreenshotView(Context context) {
		super(context);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops a pending fade-in so the runnable does not animate a spinner in a view that has
		// left the window.
		mHandler.removeCallbacks(mFadeInRunnable);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mImageView = (ImageView) findViewById(R.id.screenshot_content);
		mProgressBar = (ProgressBar) findViewById(R.id.screenshot_progress_bar);
		// Fades out a spinner that the layout declared visible, so nothing spins before setImage
		// is called.
		onLoaded();
	}
	
	public void onLoaded() {
		mHandler.removeCallbacks(mFadeInRunnable);
		if (mProgressBar.getVisibility() == View.VISIBLE) {
			Animation anim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
			anim.setAnimationListener(new HideAfterEndAnimationListener());
			mProgressBar.startAnimation(anim);
		}
	}
	
	public void setImage(String url, ImageLoader imageLoader) {
		mImageLoader = imageLoader;
		
		// Because of the 500 ms delay, a fast or cached load removes this runnable before it runs,
		// and the spinner never appears.
		mHandler.postDelayed(mFadeInRunnable, 500);
		mImageLoader.get(url, this);
	}
	
	private class FadeInViewRunnable implements Runnable {
		public void run() {
			Animation anim = AnimationUtils.loadAnimation(mProgressBar.getContext(), R.anim.fade_in);
			mProgressBar.setVisibility(View.VISIBLE);
			mProgressBar.startAnimation(anim);
		}
	}
	
	private class HideAfterEndAnimationListener implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation ani) {
			mProgressBar.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {}
		@Override
		public void onAnimationStart(Animation arg0) {}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		onLoaded();
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// Volley can call this first with a null bitmap while the request is still pending; only a
		// non-null bitmap ends the loading state.
		if (response.getBitmap() != null) {
			mImageView.setImageBitmap(response.getBitmap());
			mHandler.removeCallbacks(mFadeInRunnable);
			mProgressBar.setVisibility(View.GONE);
		}
	}
}
