/*
 * Lets the user choose how to recover a password: the mobile button opens
 * MobileGetPasswordActivity and the email button opens EmailGetPasswordActivity. In both cases
 * this chooser finishes, so going back does not return to it.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fennotro.chat.R;

public class GetPasswordMainActivity extends BaseActionBarActivity implements View.OnClickListener{

    private Button MobileNextStepBtn;

    private Button EmailNextStepBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sns_getpassword_main_fragment);

        MobileNextStepBtn = (Button)findViewById(R.id.mobile_button);
        MobileNextStepBtn.setOnClickListener(this);

        EmailNextStepBtn = (Button)findViewById(R.id.email_button);
        EmailNextStepBtn.setOnClickListener(this);

    }

    /**
     * One listener serves both buttons and tells them apart by view id. Clicks from any other view
     * are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mobile_button) {
            Intent intent = new Intent(this, MobileGetPasswordActivity.class);
            startActivity(intent);
            finish();
        } else if (v.getId() == R.id.email_button) {
            Intent intent = new Intent(this, EmailGetPasswordActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
