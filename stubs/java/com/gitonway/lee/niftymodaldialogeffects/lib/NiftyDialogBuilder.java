// Stand-in for NiftyDialogEffects (com.gitonway.lee.niftymodaldialogeffects.lib): only the members this app calls.
package com.gitonway.lee.niftymodaldialogeffects.lib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with an icon and title, a divider, a message, a custom view and up to two buttons,
 * each part hidden until it is given. The panel comes in with the chosen Effectstype. The views
 * are built in code. Every with/set method returns this, for chaining.
 */
public class NiftyDialogBuilder extends Dialog {

    private final LinearLayout mParentPanel;
    private final ImageView mIcon;
    private final TextView mTitle;
    private final View mDivider;
    private final TextView mMessage;
    private final FrameLayout mFrameLayoutCustomView;
    private final Button mButton1;
    private final Button mButton2;

    private Effectstype type = null;
    private int mDuration = 500;

    /** Each call builds a new dialog. */
    public static NiftyDialogBuilder getInstance(Context context) {
        // This stub builds a new dialog on every call, unlike the library, which keeps one dialog
        // and hands it back again while the context stays the same. Settings from an earlier use
        // therefore do not carry over here.
        return new NiftyDialogBuilder(context);
    }

    private NiftyDialogBuilder(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(16);

        mParentPanel = new LinearLayout(context);
        mParentPanel.setOrientation(LinearLayout.VERTICAL);
        mParentPanel.setBackgroundColor(Color.WHITE);

        LinearLayout topPanel = new LinearLayout(context);
        topPanel.setGravity(Gravity.CENTER_VERTICAL);
        topPanel.setPadding(pad, pad, pad, pad / 2);
        mIcon = new ImageView(context);
        mIcon.setVisibility(View.GONE);
        topPanel.addView(mIcon, new LinearLayout.LayoutParams(dp(32), dp(32)));
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setPadding(pad / 2, 0, 0, 0);
        topPanel.addView(mTitle);
        mParentPanel.addView(topPanel);

        mDivider = new View(context);
        mDivider.setBackgroundColor(Color.LTGRAY);
        mParentPanel.addView(mDivider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1)));

        mMessage = new TextView(context);
        mMessage.setPadding(pad, pad, pad, pad);
        mMessage.setVisibility(View.GONE);
        mParentPanel.addView(mMessage);

        mFrameLayoutCustomView = new FrameLayout(context);
        mParentPanel.addView(mFrameLayoutCustomView);

        LinearLayout buttonPanel = new LinearLayout(context);
        mButton1 = new Button(context);
        mButton1.setVisibility(View.GONE);
        buttonPanel.addView(mButton1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mButton2 = new Button(context);
        mButton2.setVisibility(View.GONE);
        buttonPanel.addView(mButton2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mParentPanel.addView(buttonPanel);

        setContentView(mParentPanel, new ViewGroup.LayoutParams(dp(300), ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (type != null) {
                    type.start(mParentPanel, mDuration);
                }
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    public NiftyDialogBuilder withDividerColor(String colorString) {
        mDivider.setBackgroundColor(Color.parseColor(colorString));
        return this;
    }

    public NiftyDialogBuilder withTitle(CharSequence title) {
        mTitle.setText(title);
        return this;
    }

    public NiftyDialogBuilder withTitleColor(String colorString) {
        mTitle.setTextColor(Color.parseColor(colorString));
        return this;
    }

    public NiftyDialogBuilder withMessage(CharSequence msg) {
        mMessage.setVisibility(View.VISIBLE);
        mMessage.setText(msg);
        return this;
    }

    public NiftyDialogBuilder withMessageColor(String colorString) {
        mMessage.setTextColor(Color.parseColor(colorString));
        return this;
    }

    /** colorResId is a color resource, e.g. R.color.gray_text_color. */
    public NiftyDialogBuilder withMessageColor(int colorResId) {
        mMessage.setTextColor(getContext().getResources().getColor(colorResId));
        return this;
    }

    public NiftyDialogBuilder withDialogColor(String colorString) {
        mParentPanel.setBackgroundColor(Color.parseColor(colorString));
        return this;
    }

    public NiftyDialogBuilder withIcon(Drawable icon) {
        mIcon.setVisibility(View.VISIBLE);
        mIcon.setImageDrawable(icon);
        return this;
    }

    public NiftyDialogBuilder withDuration(int duration) {
        this.mDuration = duration;
        return this;
    }

    public NiftyDialogBuilder withEffect(Effectstype type) {
        this.type = type;
        return this;
    }

    /** Background of both buttons, a drawable or color resource. */
    public NiftyDialogBuilder withButtonDrawable(int resid) {
        mButton1.setBackgroundResource(resid);
        mButton2.setBackgroundResource(resid);
        return this;
    }

    /** Text color of both buttons, from a color resource. */
    public NiftyDialogBuilder withButtonColor(int colorResId) {
        int color = getContext().getResources().getColor(colorResId);
        mButton1.setTextColor(color);
        mButton2.setTextColor(color);
        return this;
    }

    public NiftyDialogBuilder withButton1Text(CharSequence text) {
        mButton1.setVisibility(View.VISIBLE);
        mButton1.setText(text);
        return this;
    }

    public NiftyDialogBuilder withButton2Text(CharSequence text) {
        mButton2.setVisibility(View.VISIBLE);
        mButton2.setText(text);
        return this;
    }

    public NiftyDialogBuilder setButton1Click(View.OnClickListener click) {
        mButton1.setOnClickListener(click);
        return this;
    }

    public NiftyDialogBuilder setButton2Click(View.OnClickListener click) {
        mButton2.setOnClickListener(click);
        return this;
    }

    /** Shows the layout resId, inflated, in the custom view panel in place of what was there. */
    public NiftyDialogBuilder setCustomView(int resId, Context context) {
        return setCustomView(View.inflate(context, resId, null), context);
    }

    /** Shows view in the custom view panel in place of what was there. */
    public NiftyDialogBuilder setCustomView(View view, Context context) {
        removeCustomView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mFrameLayoutCustomView.addView(view);
        return this;
    }

    /** Empties the custom view panel. */
    public NiftyDialogBuilder removeCustomView() {
        mFrameLayoutCustomView.removeAllViews();
        return this;
    }

    /** Whether back and a touch outside the panel close the dialog. */
    public NiftyDialogBuilder isCancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        return this;
    }
}
