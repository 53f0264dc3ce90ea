/*
 * Shows one PublicNum passed as the "num" extra and lets the user subscribe to it, open its news
 * list, or remove it. The publicNum.added flag picks which of two buttons is visible: the
 * subscribe button sends an "add" request and the enter button opens MNewsListActivity. The menu
 * item asks for confirmation before sending a "delete" request. Both requests use this activity as
 * listener, so any success marks ImApp.MyPublicNeedRefresh and closes the screen.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.PublicNum;
import com.fennotro.data.request.FennotroRequest;
import com.fennotro.m.app.activity.MNewsListActivity;

public class PublicDetailActivity extends AppCompatActivity implements FennotroRequest.RequestFinishListener {

	private PublicNum publicNum;
	private TextView title,name,num,intruduce,toolbar_title;
	private ImageView face;
	private Button see_button,into_button;
	private Effectstype effect;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_num_detail);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The built-in title is hidden because the name goes into the separate toolbar_title view.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		toolbar_title = (TextView) findViewById(R.id.toolbar_title);
		publicNum = getIntent().getParcelableExtra("num");
		title = (TextView) findViewById(R.id.title);
		num = (TextView) findViewById(R.id.num);
		intruduce = (TextView) findViewById(R.id.intruduce);
		name = (TextView) findViewById(R.id.name);
		face = (ImageView) findViewById(R.id.face);
		see_button = (Button) findViewById(R.id.see_button);
		see_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With a null publicNum the subscribe and enter buttons do nothing.
				if (publicNum!= null) {
					String number = publicNum.id;
					String func = "add";
					FennotroRequest.requestAddPublishNums(ImApp.uid, ImApp.token, number, func, PublicDetailActivity.this);
				}
			}
		});
		into_button = (Button) findViewById(R.id.into_button);
		into_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (publicNum!= null) {
					Intent intent = new Intent(PublicDetailActivity.this,MNewsListActivity.class);
					intent.putExtra("id",publicNum.id);
					// The id travels both on its own and inside the parcelled PublicNum.
					intent.putExtra("public_num",publicNum);
					startActivity(intent);
				}
			}
		});
		if (publicNum != null) {
			toolbar_title.setText(publicNum.name);
			 num.setText(publicNum.id);
			 intruduce.setText(publicNum.summary);
			 name.setText(publicNum.uname);
			 String imgurl = publicNum.u_face;
			 // Without a non-empty url the face view keeps whatever the layout sets.
			 if (imgurl != null&&!imgurl.equals("")) {
				 ImApp.imageLoader.displayImage(imgurl, face);
			 }
			 // An added value of 1 shows only the enter button; any other value shows only the
			 // subscribe button.
			 if (publicNum.added == 1) {
				 into_button.setVisibility(View.VISIBLE);
				 see_button.setVisibility(View.GONE);
			 }else {
				 see_button.setVisibility(View.VISIBLE);
				 into_button.setVisibility(View.GONE);
			}
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Clearing first stops a repeated call from adding the menu items twice.
		menu.clear();
		getMenuInflater().inflate(R.menu.add_public_menu, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_add_public:
			// Removal is offered only for a number already added; otherwise the tap is consumed
			// with no effect.
			if (publicNum != null&&publicNum.added==1) {
				dialogShow();
			}
            return true;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Errors leave the screen open and change nothing here.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		
	}

	@Override
	public void onRequestFinished() {
		// The refresh flag is set after either an add or a delete succeeds, and then the screen
		// closes.
		ImApp.MyPublicNeedRefresh = true;
		finish();
	}
	
	/**
	 * Only the positive button sends the "delete" request; the negative button just closes the
	 * dialog.
	 */
	public void dialogShow() {
		new MaterialDialog.Builder(this)
		.iconRes(R.drawable.icon_setting_about)
		.title(R.string.partener_tip1)
		.content(R.string.menu_del_public)
		.negativeText(R.string.cancel)
		.positiveText(R.string.homework_title_ok)
		.onPositive(new MaterialDialog.SingleButtonCallback() {
			@Override
			public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
				String number = publicNum.id;
				String func = "delete";
				FennotroRequest.requestAddPublishNums(ImApp.uid, ImApp.token, number, func, PublicDetailActivity.this);
			}
		})
		.show();
	}
	
	
	/**
	 * A NiftyDialogBuilder confirmation whose second button sends the same "delete" request and
	 * then dismisses the dialog; the view argument is not read.
	 */
	public void dialogTipShow(View v) {
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
				.getInstance(this);

		effect = Effectstype.Slidetop;

		dialogBuilder
				.withTitle(getResources().getString(R.string.partener_tip1))
				.withTitleColor("#ff7f7f7f")
				.withDividerColor("#11000000")
				.withMessage(getResources().getString(R.string.menu_del_public))
				.withMessageColor("#cc0099cc")
				.withDialogColor("#FFFFFFFF")//使用此方式颜色只支持硬编码
				.withIcon(getResources().getDrawable(R.drawable.icon_setting_about))
				.isCancelable(true)
				.withDuration(700)
				.withEffect(effect)
				.withButton2Text(getResources().getString(R.string.homework_title_ok))
				.setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String number = publicNum.id;
						String func = "delete";
						FennotroRequest.requestAddPublishNums(ImApp.uid, ImApp.token, number, func, PublicDetailActivity.this);
						dialogBuilder.dismiss();
					}
					})
				.show();

	}
}
