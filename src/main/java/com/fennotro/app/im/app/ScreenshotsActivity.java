/*
 * Full-screen pager over the image URLs of an App passed as a parcelable extra. show builds the
 * intent with the app and the starting index. onCreate reads them back and hands the URL list to
 * ImagePagerAdapter, which owns its own Volley queue and ImageLoader. onDestroy stops that queue,
 * so image requests end with the activity.
 */
package com.fennotro.app.im.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.fennotro.app.im.util.BitmapCache;
import com.fennotro.app.im.view.ScreenshotView;
import com.fennotro.chat.R;
import com.fennotro.data.bean.App;

import java.util.List;

public class ScreenshotsActivity extends Activity {

    private App mApp;
    private ViewPager mPager;

    public static void show(Context context, App app, int index) {
        final Intent intent = new Intent(context, ScreenshotsActivity.class);
        intent.putExtra("app", app);
        intent.putExtra("index", index);
        context.startActivity(intent);
    
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_screenshots_frame);

        mApp = getIntent().getParcelableExtra("app");
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(new ImagePagerAdapter(mApp.img_strs, this));
        // Only on first creation; after recreation the pager restores its own page, which this
        // line would otherwise reset to the original index.
        if (savedInstanceState == null) {
            mPager.setCurrentItem(getIntent().getIntExtra("index", 0));
        }

        // Closes at once when the app runs under the monkey test tool.
        if (ActivityManager.isUserAMonkey()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The queue is reached through the adapter, since the activity keeps no reference to it of
        // its own.
        super.onDestroy();
        ((ImagePagerAdapter) mPager.getAdapter()).mQueue.stop();
    }

    private static final class ImagePagerAdapter extends PagerAdapter {
     
        private final LayoutInflater mInflater;
        private final List<String> mImageUrl;
        private RequestQueue mQueue; //Volley的请求队列
        private ImageLoader mImageLoader;
        private View mPager;

        public ImagePagerAdapter(List<String> url, Context context) {
            // Each adapter creates a fresh request queue, and the loader caches decoded bitmaps in
            // BitmapCache.
            mQueue = Volley.newRequestQueue(context);
            mImageLoader = new ImageLoader(mQueue,new BitmapCache());
            mImageUrl = url;
            mInflater = LayoutInflater.from(context);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ScreenshotView) object);
        }

        @Override
        public int getCount() {
            return mImageUrl.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false and then added explicitly, so the same view can be
            // returned as the page key.
            final ScreenshotView view = (ScreenshotView) mInflater.inflate(R.layout.sns_screenshot, container,false);
            container.addView(view);
            view.setImage(mImageUrl.get(position), mImageLoader);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The identity check works because instantiateItem returns the page view itself as the
            // key.
            return view == object;
        }
    }


}
