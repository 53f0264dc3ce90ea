/*
 * Stand-in for the payment provider: the provider that takes the money is not rebuilt, so this
 * screen never completes a payment. It answers the caller "not paid" (RESULT_CANCELED).
 */
package com.fennotro.paylibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Top-up / payment screen. Callers start it for a result with the extras "uid" (int, the payer)
 * and optionally "price" (String, the amount asked for). It shows the amount; its button answers
 * unpaid and finishes. The result goes back to the caller with the same extras; RESULT_OK would
 * mean paid.
 */
public class PaymentMainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_main_activity);

		int uid = getIntent().getIntExtra("uid", 0);
		String price = getIntent().getStringExtra("price");

		Intent result = new Intent();
		result.putExtra("uid", uid);
		if (price != null) {
			result.putExtra("price", price);
		}
		// The payment provider stand-in answers unpaid, however the screen is left.
		setResult(RESULT_CANCELED, result);

		((TextView) findViewById(R.id.payment_price)).setText(price != null ? "\uffe5" + price : "");
		findViewById(R.id.payment_pay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(PaymentMainActivity.this, R.string.payment_unpaid, Toast.LENGTH_LONG).show();
				finish();
			}
		});
	}
}
