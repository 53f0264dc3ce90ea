/*
 * Fills one app's detail panel inside a given parent view. init looks up the views in four groups:
 * summary, rating panel, description and developer info. bind() then copies the fields of the App
 * into those views, so bind needs init to have run first. The description starts clamped to a few
 * lines. Tapping either the description or the arrow icon switches between the expanded and
 * collapsed states, held in mExpansionState.
 */
package com.fennotro.app.im.app;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.fennotro.app.im.util.Asserts;
import com.fennotro.app.im.util.SystemUtils;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.App;

public class DetailsSummaryViewBinder {
    /**
     * These two values are the only states of the description toggle, which starts closed.
     */
    private static final int EXPANSION_STATE_CLOSED = 1;
    private static final int EXPANSION_STATE_OPEN = 2;
    protected Activity mContext;
    private NetworkImageView mAppIcon;
    public App mApp;
    private TextView mAppTitle;
    private TextView mAppCreator;
    private TextView mTipper_sticker;
    private TextView mExtra_offer_description;
    private ImageView mBean;
    private ImageView mCloud;
    private RatingBar mRatingBar;
    private TextView mRating_count;
    private TextView mCrate_date;
    private TextView mDownload_count;
    private TextView mApp_size;
    private TextView mDescription;
    private TextView mDeveloper;
    private TextView mVersion;

    public int app_status;

    private View mParent;
    private ImageView mMoreButton;
    private int mExpansionState = EXPANSION_STATE_CLOSED;

    private TextView mDeveloper_site; // 开发者网站
    private TextView mDeveloper_email; //开发者邮件
    private TextView mSystem_requirements; //系统要求
    private TextView mRun_environment; //运行环境

    private RatingBar mBigRate_bar;
    /**
     * The constructor only delegates to init. Calling init again rebinds the binder to another app
     * and parent: it looks the views up again and sets new click listeners.
     */
    public DetailsSummaryViewBinder(Activity context, App app,View parent) {
         init(context,app,parent);
    }

    public void init(Activity context, App app,View parent) {
        this.mContext = context;
        this.mApp = app;
        mParent = parent;

        // Each setup step fills view fields that bind() later uses without a null check, so all
        // four must run before bind.
        setupSummarys();
        setupRatingPanel();
        setupDescription();
        setupDeveloper();

    }

    /**
     * This must be called after init. mApp and the title and creator views are checked with
     * Asserts before they are used.
     */
    public void bind() {
        Asserts.checkNotNull(mApp);
        // If face_path is null or empty, this method does not touch the icon.
        if (mApp.face_path!=null && !mApp.face_path.equals("")) {
            mAppIcon.setImageUrl(mApp.face_path, ImApp.mImageLoader);
        }
        Asserts.checkNotNull(mAppTitle);
        mAppTitle.setText(mApp.title);

        Asserts.checkNotNull(mAppCreator);
        mAppCreator.setText(mApp.author);

        // The raw price is shown first. It is replaced by the "free" text only when it parses to a
        // value of 0 or less. For example, "0" shows free and "2.5" stays as is. A price that does
        // not parse, such as "abc", also stays as the raw text.
        mTipper_sticker.setText(mApp.price);

        try {
            float ret_price = Float.parseFloat(mApp.price);
            if (ret_price<= 0) {
                mTipper_sticker.setText(R.string.price_free);
            }
        } catch (Exception e){
        }

        Asserts.checkNotNull(mRatingBar);
        // A score that is missing or does not parse leaves rate at 0.
        float rate = 0.0f;
        try {
            rate = Float.parseFloat(mApp.score);
        }catch (Exception e){
            // nothing
        }

        // Any rate below 2.0 is shown as 3.5, and that includes the 0 left by a failed parse. For
        // example, a score of "1.5" shows 3.5, while "4.2" shows 4.2 on both the stars and the
        // count text.
        if (rate < 2.0f) {
            mRating_count.setText("3.5");
            mRatingBar.setRating(Float.parseFloat("3.5"));
        }else{
            mRatingBar.setRating(rate);
            mRating_count.setText(rate+"");
        }
        mDownload_count.setText(SystemUtils.formatDownloadCount(mApp.dcount));

        mApp_size.setText(SystemUtils.formatAppSize(mApp.size));

        mCrate_date.setText(mApp.addTime);

        // The excerpt is read as HTML, so its tags are rendered as formatting rather than shown as
        // text.
        mDescription.setText(Html.fromHtml(mApp.excerpt));

        mDeveloper.setText(mApp.author);
        mVersion.setText(mApp.version);
        mDeveloper_site.setText(mApp.support_url);
        mDeveloper_email.setText(mApp.support_email);
        mSystem_requirements.setText(mApp.system_requirement);
        mRun_environment.setText(mApp.run_environment);


    }

    public void setupSummarys() {
        Asserts.checkNotNull(mParent);

        mAppIcon =(NetworkImageView)mParent.findViewById(R.id.li_thumbnail);
        mAppTitle = (TextView)mParent.findViewById(R.id.title);
        mAppCreator = (TextView)mParent.findViewById(R.id.creator);
        mTipper_sticker = (TextView)mParent.findViewById(R.id.tipper_sticker);
        mExtra_offer_description = (TextView)mParent.findViewById(R.id.extra_offer_description);
        mBean = (ImageView)mParent.findViewById(R.id.bean);
        mCloud = (ImageView)mParent.findViewById(R.id.cloud);
    }

    public void setupRatingPanel() {
        Asserts.checkNotNull(mParent);

        mRatingBar = (RatingBar)mParent.findViewById(R.id.rating_stars);
        mRating_count = (TextView)mParent.findViewById(R.id.rating_count);
        mCrate_date = (TextView)mParent.findViewById(R.id.crate_date);
        mDownload_count = (TextView)mParent.findViewById(R.id.download_count);
        mApp_size = (TextView) mParent.findViewById(R.id.size);
    }

    public void setupDescription() {
        mDescription = (TextView)mParent.findViewById(R.id.section_content);
        // The description starts in the closed state, limited to 4 lines.
        mDescription.setMaxLines(4);
        mMoreButton = (ImageView)mParent.findViewById(R.id.footer_icon);
        mMoreButton.setFocusable(true);
        // The icon and the description text share one toggle, so tapping either one flips the same
        // state.
        mMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (mExpansionState == EXPANSION_STATE_CLOSED)
                    expandContent();
                else
                    collapseContent();
            }
        });

        mDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (mExpansionState == EXPANSION_STATE_CLOSED)
                    expandContent();
                else
                    collapseContent();
            }
        });

    }

    public void setupDeveloper() {
        mDeveloper = (TextView)mParent.findViewById(R.id.author);
        mVersion = (TextView)mParent.findViewById(R.id.version);
        mDeveloper_site = (TextView)mParent.findViewById(R.id.developer_site); // 开发者网站
        mDeveloper_email = (TextView)mParent.findViewById(R.id.developer_email); //开发者邮件
        mSystem_requirements = (TextView)mParent.findViewById(R.id.system_requirements); //系统要求
        mRun_environment = (TextView)mParent.findViewById(R.id.run_environment);
    }

    private void showLessIndicator() {
        mMoreButton.setImageResource(R.drawable.ic_more_arrow_up);
    }

    private void showMoreIndicator() {
        mMoreButton.setImageResource(R.drawable.ic_more_arrow_down);
    }

    private void expandContent() {
        // Expanding raises the line limit to 100 and swaps the arrow to point up.
        mDescription.setMaxLines(100);
        showLessIndicator();
        mExpansionState = EXPANSION_STATE_OPEN;
    }

    private void collapseContent() {
        mDescription.setMaxLines(5);
        showMoreIndicator();
        mExpansionState = EXPANSION_STATE_CLOSED;
    }
}
