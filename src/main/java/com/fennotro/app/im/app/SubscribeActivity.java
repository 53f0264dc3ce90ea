/*
 * Lets the user pick courses from up to eight slots and one of up to four month plans, shows the
 * total price, and either submits a subscription or sends the user to payment when the balance is
 * too low. On creation it starts RefreshBalanceTask to fetch and show the account balance, and
 * asks FennotroRequest for the course list; onRequestFinished then fills the slots through
 * filldata. Selection state is kept in the subed flags of the shared ImApp.mSubject_Courses
 * entries and in SelectMonth, and caculate turns both into the displayed total. Submitting checks
 * the input and compares the total with ImApp.FennotroBean_Blance, then opens a confirmation
 * dialog that sends the subscription request or a low-balance dialog that launches
 * PaymentMainActivity; the remark field tells onRequestFinished which request just ended.
 */
package com.fennotro.app.im.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.fennotro.app.im.util.HttpDownload;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.bean.Subject_Course;
import com.fennotro.data.bean.Subject_Month;
import com.fennotro.data.request.FennotroRequest;
import com.fennotro.paylibrary.PaymentMainActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeActivity extends BaseActionBarActivity implements
		FennotroRequest.RequestFinishListener {

	private Button submit_button;
	private Button back_button;

	private Button monthButton1;
	private Button monthButton2;
	private Button monthButton3;
	private Button monthButton4;
	

	/**
	 * Slot views come in threes (image, check mark, name) for slots 1 to 8; slot n maps to index
	 * n-1 of ImApp.mSubject_Courses.getDatas().
	 */
	private ImageView courseImage1;
	private ImageView courseCheck1;
	private TextView courseName1;
	private ImageView courseImage2;
	private ImageView courseCheck2;
	private TextView courseName2;
	private ImageView courseImage3;
	private ImageView courseCheck3;
	private TextView courseName3;
	private ImageView courseImage4;
	private ImageView courseCheck4;
	private TextView courseName4;
	private ImageView courseImage5;
	private ImageView courseCheck5;
	private TextView courseName5;
	private ImageView courseImage6;
	private ImageView courseCheck6;
	private TextView courseName6;
	private ImageView courseImage7;
	private ImageView courseCheck7;
	private TextView courseName7;
	private ImageView courseImage8;
	private ImageView courseCheck8;
	private TextView courseName8;
	

	private EditText fennotro_num;
	private ImageView adbar;

	private TextView blance;
	/**
	 * Prefix text placed before the rounded balance in the blance view.
	 */
	private String tip;

	// 选择的月份数
	private int SelectMonth = 1;
	private TextView mMoney;
	/**
	 * The three label strings are loaded once in initView and joined with user data by
	 * getResultStr to build the confirmation message.
	 */
	private String subscribe_lable;
	private String subscribe_lable1;
	private String subscribe_lable2;

	private TextView money_tip;

	/**
	 * Comma-separated ids of the selected courses, rebuilt by getResultStr and sent by the confirm
	 * button of dialogTipShow, so it must be built before that button is pressed.
	 */
	private String subject_list;
	/**
	 * Total from the last accepted submit; the charge button in dialogNoMoneyShow passes it to the
	 * payment screen.
	 */
	private double amount;

	private TextView tip4;
	
	/**
	 * Fetches the balance off the UI thread, stores it in ImApp.FennotroBean_Blance, and shows it
	 * rounded to cents once the fetch is done.
	 */
	class RefreshBalanceTask extends AsyncTask<Void, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected String doInBackground(Void... arg0) {

			// Stays "" if the fetch throws; onPostExecute ignores this value anyway and reads the
			// shared balance.
			String result = "";
			float money;
			try {
				// 就到服务器去取得余额
				money = getBalanceByLoginId(ImApp.uid);
				System.out.println("money--------------------------" + money);
				ImApp.FennotroBean_Blance = money;
				result = "" + money;
			} catch (Exception e) {
				// Any exception, such as a non-numeric money field from Float.parseFloat or a null
				// response, ends up here; the shared balance then keeps its earlier value.
				publishProgress(-1);
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// Reads the shared field rather than the result, so after a failed fetch the last
				// known balance is shown.
				blance.setText(tip + getPrice(ImApp.FennotroBean_Blance));
			} catch (Exception e) {

			}

		}

		/**
		 * Rounds half up to two decimals: 3.14159 gives (int) 314.659 = 314, then 3.14; 12.346
		 * gives 1235, then 12.35.
		 */
		private double getPrice(double p) {

			int L = (int) (p * 100 + 0.5);

			double LL = (double) L / 100;
			return LL;
		}

		public float getBalanceByLoginId(String loginid) {
			float blance = 0;
			String url = "https://market.example/pay/account/balance/"
					+ loginid;
			// The response body is compared with the strings "null", "error" and "", and each of
			// these gives a balance of 0.
			String jsoncontent = HttpDownload.downFile(url,
					FennotroRequest.language_shorthand);

			if (jsoncontent.equals("null")) {
				return 0;
			}
			if (jsoncontent.equals("error")) {
				return 0;
			}
			if (jsoncontent.equals("")) {
				return 0;
			}

			// 解析Json串
			try {
				JSONObject jsobject = new JSONObject(jsoncontent);
				// A JSONException leaves blance at 0, but a money value that is not a number
				// throws NumberFormatException out of this method.
				blance = Float.parseFloat(jsobject.getString("money"));
				System.out.println("blance ======= : " + blance);
			} catch (JSONException e) {

				e.printStackTrace();
			}

			return blance;
		}

	}

	/**
	 * The course check comes first, so an empty selection is reported even when the Fennotro number
	 * is also empty.
	 */
	private boolean checkInput() {
		boolean result = false;
		// caculate() also refreshes the total shown on screen; the total is 0 when no course is
		// selected or when every selected course costs 0.
		if (caculate() == 0) {
			Toast.makeText(this, getString(R.string.subscribe_err_course),
					Toast.LENGTH_LONG).show();
		} else if (fennotro_num.getText().toString().isEmpty()) {
			Toast.makeText(this, getString(R.string.subscribe_err_fennotro),
					Toast.LENGTH_LONG).show();
		} else
			result = true;
		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subscribe);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		initView();

		// The balance fetch and the course request run at the same time; a submit made before the
		// fetch ends compares against whatever ImApp.FennotroBean_Blance held before.
		RefreshBalanceTask refresh = new RefreshBalanceTask();
		refresh.execute();

		// Passing this as listener means onRequestFinished runs afterwards; remark is 0 here, so
		// that call goes to filldata.
		FennotroRequest.requestSubjectCourse(ImApp.uid, ImApp.token, this);
	}

	public void initView() {
		blance = (TextView) findViewById(R.id.blance);
		
		// Strings are cached from resources here so the dialogs and totals can use them later
		// without new lookups.
		tip = getResources().getString(R.string.vip_tip);

		subscribe_lable = this.getResources().getString(
				R.string.subscribe_lable);
		subscribe_lable1 = this.getResources().getString(
				R.string.subscribe_lable1);
		subscribe_lable2 = this.getResources().getString(
				R.string.subscribe_lable2);

		fennotro_num = (EditText) findViewById(R.id.fennotro_num);

		adbar = (ImageView) findViewById(R.id.adbar);

		// 科目选择面板
		courseImage1 = (ImageView) findViewById(R.id.t1);
		courseCheck1 = (ImageView) findViewById(R.id.t1_);
		courseImage2 = (ImageView) findViewById(R.id.t2);
		courseCheck2 = (ImageView) findViewById(R.id.t2_);
		courseImage3 = (ImageView) findViewById(R.id.t3);
		courseCheck3 = (ImageView) findViewById(R.id.t3_);
		courseImage4 = (ImageView) findViewById(R.id.t4);
		courseCheck4 = (ImageView) findViewById(R.id.t4_);

		courseImage5 = (ImageView) findViewById(R.id.t5);
		courseCheck5 = (ImageView) findViewById(R.id.t5_);

		courseImage6 = (ImageView) findViewById(R.id.t6);
		courseCheck6 = (ImageView) findViewById(R.id.t6_);

		courseImage7 = (ImageView) findViewById(R.id.t7);
		courseCheck7 = (ImageView) findViewById(R.id.t7_);

		courseImage8 = (ImageView) findViewById(R.id.t8);
		courseCheck8 = (ImageView) findViewById(R.id.t8_);

		monthButton1 = (Button) findViewById(R.id.b1);
		monthButton2 = (Button) findViewById(R.id.b2);
		monthButton3 = (Button) findViewById(R.id.b3);
		monthButton4 = (Button) findViewById(R.id.b4);

		submit_button = (Button) findViewById(R.id.submit_button);
		back_button = (Button) findViewById(R.id.back_button);

		submit_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean result = checkInput();
				try {
					if (result == true) {
						// The total is computed again and kept in amount so the low-balance dialog
						// can pass it to payment.
						amount = caculate();
						// Equal values count as enough: a balance of 90.0 against a total of 90.0
						// opens the confirmation dialog.
						if (ImApp.FennotroBean_Blance < amount) {

							dialogNoMoneyShow(v);
						} else {
							dialogTipShow(v, getResultStr());
						}

					}
				} catch (Exception e) {

				}
			}
		});

		back_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mMoney = (TextView) findViewById(R.id.money);

		money_tip = (TextView) findViewById(R.id.money_tip);

		courseName1 = (TextView) findViewById(R.id.t1t);
		courseName2 = (TextView) findViewById(R.id.t2t);
		courseName3 = (TextView) findViewById(R.id.t3t);
		courseName4 = (TextView) findViewById(R.id.t4t);

		courseName5 = (TextView) findViewById(R.id.t5t);
		courseName6 = (TextView) findViewById(R.id.t6t);
		courseName7 = (TextView) findViewById(R.id.t7t);
		courseName8 = (TextView) findViewById(R.id.t8t);

		tip4 = (TextView) findViewById(R.id.tip4);

		// Toggles course 0: an unselected course with can_order "1" becomes selected and shows its
		// check mark; in every other case (already selected, or not orderable) it is deselected
		// and the mark hidden. If the list has fewer entries, the tap only recomputes the total.
		courseImage1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (ImApp.mSubject_Courses != null) {
					ArrayList<Subject_Course> datas = ImApp.mSubject_Courses
							.getDatas();

					if (datas != null) {
						Subject_Course course = datas.size() > 0 ? datas.get(0) : null;
						if (course != null && course.subed == 0
								&& course.can_order.equals("1")) {
							courseCheck1.setVisibility(View.VISIBLE);
							course.subed = 1;
						} else if (course != null) {
							courseCheck1.setVisibility(View.GONE);
							course.subed = 0;
						}
						caculate();
					}
				}

			}
		});
		// Same toggle as slot 1, applied to list index 1.
		courseImage2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (ImApp.mSubject_Courses != null) {
					ArrayList<Subject_Course> datas = ImApp.mSubject_Courses
							.getDatas();

					if (datas != null) {
						Subject_Course course = datas.size() > 1 ? datas.get(1) : null;
						if (course != null && course.subed == 0
								&& course.can_order.equals("1")) {
							courseCheck2.setVisibility(View.VISIBLE);
							course.subed = 1;
						} else if (course != null) {
							courseCheck2.setVisibility(View.GONE);
							course.subed = 0;
						}
						caculate();
					}
				}
			}
		});
		
		// Same toggle, list index 2.
		courseImage3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (ImApp.mSubject_Courses != null) {
					ArrayList<Subject_Course> datas = ImApp.mSubject_Courses
							.getDatas();

					if (datas != null) {
						Subject_Course course = datas.size() > 2 ? datas.get(2) : null;
						if (course != null && course.subed == 0
								&& course.can_order.equals("1")) {
							courseCheck3.setVisibility(View.VISIBLE);
							course.subed = 1;
						} else if (course != null) {
							courseCheck3.setVisibility(View.GONE);
							course.subed = 0;
						}
						caculate();
					}
				}
			}
		});
		
		// Same toggle, list index 3.
		courseImage4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (ImApp.mSubject_Courses != null) {
					ArrayList<Subject_Course> datas = ImApp.mSubject_Courses
							.getDatas();

					if (datas != null) {
						Subject_Course course = datas.size() > 3 ? datas.get(3) : null;
						if (course != null && course.subed == 0
								&& course.can_order.equals("1")) {
							courseCheck4.setVisibility(View.VISIBLE);
							course.subed = 1;
						} else if (course != null) {
							courseCheck4.setVisibility(View.GONE);
							course.subed = 0;
						}
						caculate();
					}
				}
			}
		});

		// Same toggle, list index 4.
		courseImage5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (ImApp.mSubject_Courses != null) {
					ArrayList<Subject_Course> datas = ImApp.mSubject_Courses
							.getDatas();

					if (datas != null) {
						Subject_Course course = datas.size() > 4 ? datas.get(4) : null;
						if (course != null && course.subed == 0
								&& course.can_order.equals("1")) {
							courseCheck5.setVisibility(View.VISIBLE);
							course.subed = 1;
						} else if (course != null) {
							courseCheck5.setVisibility(View.GONE);
							course.subed = 0;
						}
						caculate();
					}
				}
			}
		});
		// Same toggle, list index 5.
		courseImage6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (ImApp.mSubject_Courses != null) {
					ArrayList<Subject_Course> datas = ImApp.mSubject_Courses
							.getDatas();

					if (datas != null) {
						Subject_Course course = datas.size() > 5 ? datas.get(5) : null;
						if (course != null && course.subed == 0
								&& course.can_order.equals("1")) {
							courseCheck6.setVisibility(View.VISIBLE);
							course.subed = 1;
						} else if (course != null) {
							courseCheck6.setVisibility(View.GONE);
							course.subed = 0;
						}
						caculate();
					}
				}
			}
		});
		// Same toggle, list index 6.
		courseImage7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (ImApp.mSubject_Courses != null) {
					ArrayList<Subject_Course> datas = ImApp.mSubject_Courses
							.getDatas();

					if (datas != null) {
						Subject_Course course = datas.size() > 6 ? datas.get(6) : null;
						if (course != null && course.subed == 0
								&& course.can_order.equals("1")) {
							courseCheck7.setVisibility(View.VISIBLE);
							course.subed = 1;
						} else if (course != null) {
							courseCheck7.setVisibility(View.GONE);
							course.subed = 0;
						}
						caculate();
					}
				}
			}
		});
		// Same toggle, list index 7, the last entry that has a slot.
		courseImage8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (ImApp.mSubject_Courses != null) {
					ArrayList<Subject_Course> datas = ImApp.mSubject_Courses
							.getDatas();

					if (datas != null) {
						Subject_Course course = datas.size() > 7 ? datas.get(7) : null;
						if (course != null && course.subed == 0
								&& course.can_order.equals("1")) {
							courseCheck8.setVisibility(View.VISIBLE);
							course.subed = 1;
						} else if (course != null) {
							courseCheck8.setVisibility(View.GONE);
							course.subed = 0;
						}
						caculate();
					}
				}
			}
		});
		
		// 月份选择事件
		monthButton1.setOnClickListener(new View.OnClickListener() {

			// Each month button's tag holds its month count, set by filldata; before that the tag
			// is null and taps do nothing.
			@Override
			public void onClick(View view) {

				// A tap is ignored when the tag equals the current SelectMonth, including the
				// default of 1 before any tap, so the highlight only moves on a real change.
				if (monthButton1.getTag() != null && SelectMonth != (Integer) monthButton1.getTag()) {
					// Clears all four highlights first so that only the tapped button keeps the
					// selected background.
					resetBtn();
					monthButton1.setBackgroundResource(R.drawable.btn_s);
					SelectMonth = ((Integer) monthButton1.getTag()).intValue();
					caculate();
				}
			}
		});

		monthButton2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (monthButton2.getTag() != null && SelectMonth != (Integer) monthButton2.getTag()) {
					resetBtn();
					monthButton2.setBackgroundResource(R.drawable.btn_s);
					SelectMonth = ((Integer) monthButton2.getTag()).intValue();
					caculate();
				}
			}
		});

		monthButton3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (monthButton3.getTag() != null && SelectMonth != (Integer) monthButton3.getTag()) {
					resetBtn();
					monthButton3.setBackgroundResource(R.drawable.btn_s);
					SelectMonth = ((Integer) monthButton3.getTag()).intValue();
					caculate();
				}
			}
		});

		monthButton4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (monthButton4.getTag() != null && SelectMonth != (Integer) monthButton4.getTag()) {
					resetBtn();
					monthButton4.setBackgroundResource(R.drawable.btn_s);
					SelectMonth = ((Integer) monthButton4.getTag()).intValue();
					caculate();
				}
			}
		});


	}

	/**
	 * Puts every month button back to the unselected background; the caller then highlights one.
	 */
	private void resetBtn() {
		monthButton1.setBackgroundResource(R.drawable.btn_n);
		monthButton2.setBackgroundResource(R.drawable.btn_n);
		monthButton3.setBackgroundResource(R.drawable.btn_n);
		monthButton4.setBackgroundResource(R.drawable.btn_n);
	}

	/**
	 * Sums the price of every course with subed == 1 and multiplies by SelectMonth, then shows and
	 * returns the result. Example: selected prices 10 and 20 with SelectMonth 3 give 90.0, shown
	 * as "90.0元". With no course list loaded it returns 0.
	 */
	private double caculate() {
		double money = 0;
		// 计算金额
		if (ImApp.mSubject_Courses != null) {
			ArrayList<Subject_Course> datas = ImApp.mSubject_Courses.getDatas();

			for (Subject_Course course : datas) {
				if (course.subed == 1) {
					money += course.price;
				}
			}
		}
		money = money * SelectMonth;
		mMoney.setText(money + "元");
		return money;
	}

	/**
	 * Builds the confirmation text from the Fennotro number, the selected course names (each
	 * followed by ", "), the month count and the total. As a side effect it rebuilds subject_list
	 * as comma-separated ids with no trailing comma, e.g. ids 3 and 7 give "3,7".
	 */
	private String getResultStr() {
		String str = "";
		str = subscribe_lable2;
		str += fennotro_num.getText().toString();
		str += subscribe_lable1;
		subject_list = "";
		if (ImApp.mSubject_Courses != null) {
			ArrayList<Subject_Course> datas = ImApp.mSubject_Courses.getDatas();

			int i = 0;

			for (Subject_Course course : datas) {
				if (course.subed == 1) {
					str += course.name + ", ";
					if (i == 0) {
						subject_list += course.id;
					} else {
						subject_list += ("," + course.id);
					}
					i++;
				}
			}
		}

		// Calls caculate() again, which also updates the on-screen total, so the message and the
		// display agree.
		str += SelectMonth + "个月," + subscribe_lable + caculate() + "元";

		return str;
	}

	/**
	 * Set to 1 by the confirm button before the subscription request, so the next
	 * onRequestFinished closes the screen instead of refilling the slots.
	 */
	private int remark = 0;

	/**
	 * Errors do nothing here: no message is shown and remark keeps its value.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
	}

	@Override
	public void onRequestFinished() {
		// Resets the flag before finishing so the state does not stay 1 if the activity is still
		// used afterwards.
		if (remark == 1) {
			remark = 0;
			finish();
		} else {
			filldata();
		}
	}

	/**
	 * Copies the loaded course list into the slot views and month buttons, and sets every course's
	 * subed to 0 so no selection from an earlier visit is counted. Courses after the eighth are
	 * still reset but get no slot; months after the fourth are ignored.
	 */
	public void filldata() {
		try {
			// 同步科目数据
			if (ImApp.mSubject_Courses != null) {
				String face_path = ImApp.mSubject_Courses.face_path;
				// Loads the banner image from the list's face_path into adbar.
				ImApp.imageLoader.displayImage(face_path, adbar);

				tip4.setText(ImApp.mSubject_Courses.subtitle.trim());

				int i = 0;

				ArrayList<Subject_Course> datas1 = ImApp.mSubject_Courses
						.getDatas();

				for (Subject_Course course : datas1) {
					// i counts from 1, so the first course goes to slot 1.
					i++;
					course.subed = 0;
					if (i == 1) {
						ImApp.imageLoader.displayImage(course.face_path,
								courseImage1);
						courseName1.setText(course.name);
					}
					if (i == 2) {
						ImApp.imageLoader.displayImage(course.face_path,
								courseImage2);
						courseName2.setText(course.name);
					}
					if (i == 3) {
						ImApp.imageLoader.displayImage(course.face_path,
								courseImage3);
						courseName3.setText(course.name);
					}
					if (i == 4) {
						ImApp.imageLoader.displayImage(course.face_path,
								courseImage4);
						courseName4.setText(course.name);
					}
					if (i == 5) {
						ImApp.imageLoader.displayImage(course.face_path,
								courseImage5);
						courseName5.setText(course.name);
					}
					if (i == 6) {
						ImApp.imageLoader.displayImage(course.face_path,
								courseImage6);
						courseName6.setText(course.name);
					}
					if (i == 7) {
						ImApp.imageLoader.displayImage(course.face_path,
								courseImage7);
						courseName7.setText(course.name);
					}
					if (i == 8) {
						ImApp.imageLoader.displayImage(course.face_path,
								courseImage8);
						courseName8.setText(course.name);
					}

				}

				int j = 0;
				// Month entries fill buttons 1 to 4 in list order; each tag stores the month count
				// the click handlers read.
				ArrayList<Subject_Month> datas = ImApp.mSubject_Courses.months;

				for (Subject_Month month : datas) {
					j++;
					if (j == 1) {
						monthButton1.setText(month.name);
						monthButton1.setTag(month.month);
					}
					if (j == 2) {
						monthButton2.setText(month.name);
						monthButton2.setTag(month.month);
					}
					if (j == 3) {
						monthButton3.setText(month.name);
						monthButton3.setTag(month.month);
					}
					if (j == 4) {
						monthButton4.setText(month.name);
						monthButton4.setTag(month.month);
					}

				}
			}

		} catch (Exception e) {

		}

	}

	public void RequestPay(String price) {
		// Fixed request code for the payment screen result.
		int requestCodeTemp = 1234;
		Intent intentPayment = new Intent(this, PaymentMainActivity.class);
		try {
			// ImApp.uid must be numeric; if it is not, parseInt throws, the exception is logged
			// and no payment screen opens.
			int uid = Integer.parseInt(ImApp.uid);

			intentPayment.putExtra("uid", uid);
			// Price goes as a string, e.g. an amount of 90.0 becomes "90.0".
			intentPayment.putExtra("price", price);
			startActivityForResult(intentPayment, requestCodeTemp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds the transition used by the last dialog shown; both dialogs set Slidetop.
	 */
	private Effectstype effect;

	// 确认订阅
	public void dialogTipShow(View view, String msg) {
		// Shows msg from getResultStr with cancel and confirm buttons.
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
				.getInstance(this);
		effect = Effectstype.Slidetop;

		dialogBuilder
				.withTitle(
						getResources().getString(R.string.subscribe_title))
				.withTitleColor("#ff7f7f7f")
				.withDividerColor("#11000000")
				.withMessage(msg).withMessageColor("#cc0099cc")
				.withButtonDrawable(R.color.holo_blue_dark)
				.withDialogColor("#FFFFFFFF")
				.withIcon(getResources().getDrawable(R.drawable.icon_setting_about))
				.isCancelable(true).withDuration(700).withEffect(effect)
				.withButton1Text(getResources().getString(R.string.iek_download_cancel))
				.withButton2Text(getResources().getString(R.string.subscribe_zifu))
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).setButton2Click((new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The flag must be set before the request so its completion closes the
						// activity rather than calling filldata.
						remark = 1;
						FennotroRequest.requestDescribeSubject(fennotro_num
								.getText().toString(), ImApp.uid, ImApp.token,
								subject_list,
								"" + SelectMonth, SubscribeActivity.this);
						dialogBuilder.dismiss();
					}
				})).show();
	}

	// 余额不足
	public void dialogNoMoneyShow(View view) {
		// Shown when the balance is below the total; the second button offers to top up.
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
				.getInstance(this);
		effect = Effectstype.Slidetop;

		dialogBuilder
				.withTitle(
						getResources().getString(R.string.subscribe_title))
				.withTitleColor("#ff7f7f7f")
				.withDividerColor("#11000000")
				.withMessage(
						getResources().getString(R.string.vip_blance_small))
				.withMessageColor("#cc0099cc")
				.withButtonDrawable(R.color.holo_blue_dark)
				.withDialogColor("#FFFFFFFF")
				.withIcon(getResources().getDrawable(R.drawable.icon_setting_about))
				.isCancelable(true).withDuration(700).withEffect(effect)
				.withButton1Text(getResources().getString(R.string.iek_download_cancel))
				.withButton2Text(getResources().getString(R.string.subscribe_err_charge))
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).setButton2Click((new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Uses the amount stored by the last submit, which is the full total and
						// not the difference from the balance.
						RequestPay("" + amount);
						dialogBuilder.dismiss();
					}
				})).show();
	}

}
