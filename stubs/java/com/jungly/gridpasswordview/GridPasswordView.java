// Stand-in for the GridPasswordView library (com.jungly.gridpasswordview): only the members this app calls.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Entry field for a six-digit password, shown masked. The listener hears onChanged with the whole
 * text after every edit, and onMaxLength once all six digits are in.
 */
public class GridPasswordView extends LinearLayout {

    private static final int PASSWORD_LENGTH = 6;

    private final EditText inputView;

    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputView = new EditText(context);
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        inputView.setGravity(Gravity.CENTER);
        inputView.setLetterSpacing(1f);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                String psw = s.toString();
                listener.onChanged(psw);
                if (psw.length() == PASSWORD_LENGTH) {
                    listener.onMaxLength(psw);
                }
            }
        });
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public void clearPassword() {
        inputView.setText("");
    }

    public String getPassWord() {
        return inputView.getText().toString();
    }

    public interface OnPasswordChangedListener {

        /** Called after every edit with the whole password typed so far. */
        void onChanged(String psw);

        /** Called when the password reaches its full length. */
        void onMaxLength(String psw);
    }
}
