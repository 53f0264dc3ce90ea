/*
 * First-run guide screen: the start button finishes it, and the overridden finish records the open
 * state through SystemUtils before closing with no transition animation, so leaving by the back
 * key records it too.
 */
package com.fennotro.chat.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.fennotro.app.im.util.SystemUtils;
import com.fennotro.chat.R;

/**
 * 首次打开应用时的引导页，离开后不再显示
 */
public class HelperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helper);
        findViewById(R.id.start_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        SystemUtils.saveOpenState(this);
        super.finish();
        overridePendingTransition(0, 0);
    }
}
