/*
 * Lets the user edit three time limits for the entry in ImApp.children_new and sends them to a
 * server: a daily online-hour count, a midday off window and a nightly shutdown hour. onCreate
 * reads the current values from Intent extras. init then builds the wheels, maps those strings to
 * wheel indexes, sets the three switches and registers the listeners. Wheel listeners keep
 * startTime, endTime, hourofday and hour_shutdown in step with the wheels, and switch listeners
 * set sbcheck, dateslipcheck and shutdowncheck. saveTime runs from the save button or the settings
 * menu item; it turns those fields into strings and sends one POST through the shared Volley
 * queue, and a response closes the screen.
 */
package com.fennotro.app.im.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fennotro.app.im.view.SlipButton;
import com.fennotro.chat.ImApp;
import com.fennotro.chat.R;
import com.fennotro.data.request.FennotroRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * Implements FennotroRequest.RequestFinishListener, so onRequestFinished and onErrorResponse below
 * are its callbacks; the save request itself uses its own Volley listeners instead.
 */
public class TimeActivity extends BaseActionBarActivity implements
		FennotroRequest.RequestFinishListener {

	private boolean timeChanged = false;
	/**
	 * True from the start to the end of a scroll on any wheel that has scrollListener;
	 * wheelListener only touches timeChanged while this is false.
	 */
	private boolean timeScrolled = false;
	TextView show_time;
	WheelView hourofDay;
	WheelView hours;
	WheelView endHours;
	WheelView month;
	WheelView year;
	WheelView day;
	WheelView shutdown_hour;
	WheelView shutdown_mins;

	TextView title_name;
	private LinearLayout time_setting_layout;
	private LinearLayout date_choose_layout;
	private LinearLayout shutdown_choose_layout;

	private SlipButton hourSlipBtn = null;

	private TextView fromdatetext;
	private TextView todatetext;

	private SlipButton dateSlipBtn;

	private PopupWindow popWindate;
	private View viewdate;

	/**
	 * Captured once in onCreate; getMinutes uses it as the earliest date it will accept.
	 */
	Calendar today;
	/**
	 * Counts getMinutes calls; while it is zero, updateDays passes today's day of month instead of
	 * the wheel's day.
	 */
	public int first = 0;
	public int hourofday;
	/**
	 * Start of the chosen from and to dates, as minutes since the epoch.
	 */
	int startTimeEffMin;
	int endTimeEffMin;

	/**
	 * Wheel indexes, not hours: startTime 0..2 stands for 11..13 o'clock and endTime 0..2 for
	 * 13..15 o'clock.
	 */
	public int startTime;
	public int endTime;
	/**
	 * isfirstopen is 0 until getMinutes first fills both date fields; fromorto picks the field
	 * later calls write, 0 for from and 1 for to.
	 */
	public int isfirstopen = 0;
	public int fromorto = 0;

	/**
	 * Mirrors of the three switches, written by findView and the switch listeners and read by
	 * saveTime.
	 */
	boolean sbcheck = false;
	boolean dateslipcheck = false;
	boolean shutdowncheck = false;
	int online_hour;
	/**
	 * Holds the hour itself (21 or 22), unlike startTime and endTime, which hold indexes.
	 */
	public int hour_shutdown;
	public int min_shutdown;
	String turn_off_begin;
	String turn_off_end;
	String turn_off_at;
	/**
	 * Replaced in onCreate by the device locale's language code.
	 */
	String lan_sort = "zh";

	private SlipButton shutdownSlipBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_layout);
		// The extras are read before init because init, findView and initshutdownlayout all depend
		// on them; a missing online_hour gives 0.
		lan_sort = getResources().getConfiguration().locale.getLanguage();
		Intent intent = getIntent();
		online_hour = intent.getIntExtra("online_hour", 0);
		turn_off_begin = intent.getStringExtra("turn_off_begin");
		turn_off_end = intent.getStringExtra("turn_off_end");
		turn_off_at = intent.getStringExtra("turn_off_at");
		// Inflated once; initPopWindow wraps this view in the popup the first time it runs.
		viewdate = getLayoutInflater().inflate(R.layout.popwindatechoose, null);
		today = Calendar.getInstance();// 获得系统时间
		init();
		getSupportActionBar().setTitle(R.string.pc_timemamagement);
	}


	void initView() {
		time_setting_layout = (LinearLayout) this
				.findViewById(R.id.time_setting_layout);
		date_choose_layout = (LinearLayout) this
				.findViewById(R.id.time_from_to_layout);
		shutdown_choose_layout = (LinearLayout) this
				.findViewById(R.id.shutdown_choose_layout);
		// All three sections start hidden, so findView only needs to show the ones whose switch is
		// on.
		time_setting_layout.setVisibility(View.GONE);
		date_choose_layout.setVisibility(View.GONE);
		shutdown_choose_layout.setVisibility(View.GONE);
		show_time = (TextView) this.findViewById(R.id.show_time);
		title_name = (TextView) this.findViewById(R.id.title_name);
		title_name.setText(ImApp.children_new.zhName);
		hourSlipBtn = (SlipButton) this.findViewById(R.id.splitbutton);
		dateSlipBtn = (SlipButton) this.findViewById(R.id.splitbutton_fromdate);
		shutdownSlipBtn = (SlipButton) this
				.findViewById(R.id.splitbutton_shutdown);
	}

	public void init() {
		initView();
		// hourofday 初始化
		hourofDay = (WheelView) findViewById(R.id.hourforDay);
		// Shows 1 to 5; index i means i + 1 hours.
		NumericWheelAdapter hourofDayAdapter = new NumericWheelAdapter(this, 1,
				5);

		hourofDay.setViewAdapter(hourofDayAdapter);
		hours = (WheelView) findViewById(R.id.hour);
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(this, 11, 13);

		hours.setViewAdapter(hourAdapter);

		endHours = (WheelView) findViewById(R.id.mins);
		NumericWheelAdapter endHourAdapter = new NumericWheelAdapter(this, 13, 15,
				"%02d");

		endHours.setViewAdapter(endHourAdapter);
		endHours.setCyclic(true);

		int curHours = 0;
		int curEndHours = 0;
		// Only "12:00" or "13:00", with or without seconds, move the start wheel; any other value,
		// including null or "11:00", leaves index 0 (11 o'clock). For example, "13:00:00" gives
		// curHours 2.
		if (turn_off_begin != null && !turn_off_begin.equals("")
				&& !turn_off_begin.equals("null")
				&& (turn_off_begin.equals("12:00") || turn_off_begin
						.equals("12:00:00"))) {
			// 对应12点
			curHours = 1;
		} else if (turn_off_begin != null && !turn_off_begin.equals("")
				&& !turn_off_begin.equals("null")
				&& (turn_off_begin.equals("13:00") || turn_off_begin
						.equals("13:00:00"))) {
			// 对应1点
			curHours = 2;
		}
		// Same mapping for the end: "14:00" gives 1 and "15:00" gives 2, and anything else stays 0
		// (13 o'clock).
		if (turn_off_end != null && !turn_off_end.equals("")
				&& !turn_off_end.equals("null")
				&& (turn_off_end.equals("14:00") || turn_off_end
						.equals("14:00:00"))) {
			// 对应14点
			curEndHours = 1;
		} else if (turn_off_end != null && !turn_off_end.equals("")
				&& !turn_off_end.equals("null")
				&& (turn_off_end.equals("15:00") || turn_off_end
						.equals("15:00:00"))) {
			// 对应15点
			curEndHours = 2;
		}
		startTime = curHours;
		endTime = curEndHours;
		// 0 means no limit is set, so the wheel opens on 2 hours (index 1).
		if (online_hour == 0) {
			hourofday = 2;
		} else {
			hourofday = online_hour;
		}
		// Example: begin "13:00" and end "14:00" give startTime 2 and endTime 1, shown as "13:00 …
		// 14:00". startTime+11 is added as ints because it sits left of the first string.
		show_time.setText(startTime+11 + ":00  " + getString(R.string.time_to)
				+ "  " + (endTime+13) + ":00");
		// Positions are set before the listeners below are registered. Setting hourofDay
		// afterwards would fire its listener and move the endHours wheel.
		hours.setCurrentItem(curHours);
		endHours.setCurrentItem(curEndHours);
		hourofDay.setCurrentItem(hourofday - 1);
		addChangingListener(hourofDay, "hourofDay");
		addChangingListener(hours, "hour");
		addChangingListener(endHours, "min");

		// 为wheel添加事件监听
		hours.addChangingListener(wheelListener);
		endHours.addChangingListener(wheelListener);

		// 为wheel添加单击点击事件
		hours.addClickingListener(click);
		endHours.addClickingListener(click);

		// 为wheel添加滚动事件
		hours.addScrollingListener(scrollListener);
		endHours.addScrollingListener(scrollListener);
		hourofDay.addScrollingListener(scrollListener);

		// findView runs before setListener, so the switch listeners are not yet attached when
		// findView sets the switches.
		findView();
		setListener();
		Button back_button = (Button) this.findViewById(R.id.back_button);
		// The button stays hidden; its listener would only close the screen.
		back_button.setVisibility(View.GONE);
		back_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TimeActivity.this.finish();
			}
		});
		Button save_button = (Button) this.findViewById(R.id.save_button);
		save_button.setOnClickListener(new save_button());
		initshutdownlayout();
	}

	void initshutdownlayout() {
		shutdown_hour = (WheelView) findViewById(R.id.shutdown_hour);
		shutdown_mins = (WheelView) findViewById(R.id.shutdown_mins);
		// The hour wheel offers 21 and 22, and the minute wheel offers only 00, so a shutdown
		// always falls on the hour.
		shutdown_hour.setViewAdapter(new NumericWheelAdapter(this, 21, 22));
		shutdown_mins.setViewAdapter(new NumericWheelAdapter(this, 0, 0, "%02d"));
		shutdown_mins.setCyclic(true);
		int curHours = 0;
		int curMinutes = 0;
		// "22:00:00", "22:00" and "22:0" select index 1 (22 o'clock); every other value, null
		// included, selects 21.
		if (turn_off_at != null && !turn_off_at.equals("")
				&& !turn_off_at.equals("null")
				&& (turn_off_at.equals("22:00:00") || turn_off_at.equals("22:00") || turn_off_at.equals("22:0")
						)) {
			curHours = 1;
		}
		// wheel index 0 -> 21 o'clock, 1 -> 22 o'clock
		hour_shutdown = curHours + 21;
		min_shutdown = curMinutes;
		// These listeners are added before setCurrentItem below. If that call notifies listeners,
		// the shutdown_hour branch only recomputes the same hour_shutdown and redraws show_time.
		addChangingListener(shutdown_hour, "shutdown_hour");
		addChangingListener(shutdown_mins, "shutdown_mins");
		shutdown_hour.setCurrentItem(curHours);
		shutdown_mins.setCurrentItem(curMinutes);
		shutdown_hour.addChangingListener(wheelListener);
		shutdown_mins.addChangingListener(wheelListener);

		// 为wheel添加单击点击事件
		shutdown_hour.addClickingListener(click);
		shutdown_mins.addClickingListener(click);

		// 为wheel添加滚动事件
		shutdown_hour.addScrollingListener(scrollListener);
		shutdown_mins.addScrollingListener(scrollListener);
	}

	/**
	 * Creates the popup on the first call only, and dismisses it if it is showing; nothing here
	 * shows it.
	 */
	public void initPopWindow() {
		if (popWindate == null) {
			popWindate = new PopupWindow(viewdate,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			popWindate.setOutsideTouchable(true);
			popWindate.setTouchInterceptor(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// ACTION_OUTSIDE reaches this interceptor because setOutsideTouchable(true) is
					// set above, so a tap outside the popup closes it.
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						popWindate.dismiss();
						return true;
					}
					return false;
				}
			});
		}

		if (popWindate.isShowing()) {
			popWindate.dismiss();
		}
	}

	/**
	 * Adds changing listener for wheel that stores the selected value and
	 * refreshes the shown time range
	 * 
	 * @param wheel
	 *            the wheel
	 * @param label
	 *            the wheel label
	 */
	private void addChangingListener(final WheelView wheel, final String label) {
		// Every branch ends by rewriting show_time, so any wheel change, the shutdown wheels
		// included, refreshes the displayed range.
		wheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				System.out.println("label :" + label + "  : "
						+ wheel.getCurrentItem());
				if (label.equals("min")) {
					endTime = wheel.getCurrentItem();
				} else if (label.equals("hour")) {
					startTime = wheel.getCurrentItem();
				} else if (label.equals("hourofDay")) {
					// This moves the end wheel to index plus one plus startTime. For example,
					// index 1 (2 hours) with startTime 0 gives endHours index 2, shown as 15:00.
					endHours.setCurrentItem(wheel.getCurrentItem() + 1 + startTime);
					// hourofday ranges 1..5 and is what saveTime sends as online_hour while
					// sbcheck is set.
					hourofday = wheel.getCurrentItem() + 1;
				} else if (label.equals("shutdown_hour")) {
					// Index 0 is 21 o'clock; any other index is 22.
					if (wheel.getCurrentItem()==0) {
						hour_shutdown =21;
					}else {
						hour_shutdown =22;
					}
					System.out.println("关机设置小时点：hour_shutdown : "+hour_shutdown);
				} else if (label.equals("shutdown_mins")) {
					// Only logs; min_shutdown keeps the 0 set in initshutdownlayout.
					System.out.println("关机设置 分钟点：min_shutdown : "+min_shutdown);
				}
				show_time.setText(startTime+11 + ":00  " + getString(R.string.time_to)
						+ "  " + (endTime+13) + ":00");
			}
		});
	}

	// Wheel changed listener
	private OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (!timeScrolled) {
				timeChanged = true;
				timeChanged = false;
			}
		}
	};

	// Wheel clicked listener
	OnWheelClickedListener click = new OnWheelClickedListener() {
		public void onItemClicked(WheelView wheel, int itemIndex) {
			// Scrolls with animation to the tapped item, which then triggers the wheel's change
			// listeners.
			wheel.setCurrentItem(itemIndex, true);
		}
	};
	// Wheel scrolled listener
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
			timeScrolled = true;
		}

		public void onScrollingFinished(WheelView wheel) {
			timeScrolled = false;
			timeChanged = true;
			timeChanged = false;
		}
	};

	private void setListener() {
		// Each switch stores its state in the flag saveTime reads and shows or hides its own
		// section.
		hourSlipBtn.SetOnChangedListener(new SlipButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean CheckState) {
				sbcheck = CheckState;
				System.out.println("is open ?  "
						+ (CheckState ? "True" : "False"));
				if (CheckState) {
					time_setting_layout.setVisibility(View.VISIBLE);
				} else {
					time_setting_layout.setVisibility(View.GONE);
				}
			}
		});
		dateSlipBtn.SetOnChangedListener(new SlipButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean CheckState) {
				dateslipcheck = CheckState;
				System.out.println("is open ?  "
						+ (CheckState ? "True" : "False"));
				if (CheckState) {
					date_choose_layout.setVisibility(View.VISIBLE);
				} else {
					date_choose_layout.setVisibility(View.GONE);
				}
			}
		});

		shutdownSlipBtn.SetOnChangedListener(new SlipButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean CheckState) {
				shutdowncheck = CheckState;
				System.out.println("is open ?  "
						+ (CheckState ? "True" : "False"));
				if (CheckState) {
					shutdown_choose_layout.setVisibility(View.VISIBLE);
				} else {
					shutdown_choose_layout.setVisibility(View.GONE);
				}
			}
		});
	}

	private void findView() {
		// A positive online_hour turns the hour switch on; 0 turns it off.
		if (online_hour > 0) {
			hourSlipBtn.setCheck(true);
			sbcheck = true;
			time_setting_layout.setVisibility(View.VISIBLE);
		} else {
			hourSlipBtn.setCheck(false);
			sbcheck = false;
			time_setting_layout.setVisibility(View.GONE);
		}
		// Unlike init and onRequestFinished, this test also treats "00:00:00" as off.
		if (turn_off_begin != null && !turn_off_begin.equals("")
				&& !turn_off_begin.equals("null") && !turn_off_begin.equals("00:00:00")) {
			dateSlipBtn.setCheck(true);
			dateslipcheck = true;
			date_choose_layout.setVisibility(View.VISIBLE);
		} else {
			dateSlipBtn.setCheck(false);
			dateslipcheck = false;
		}
		if (turn_off_at != null && !turn_off_at.equals("")
				&& !turn_off_at.equals("null") && !turn_off_at.equals("00:00:00")) {
			shutdownSlipBtn.setCheck(true);
			shutdowncheck = true;
			shutdown_choose_layout.setVisibility(View.VISIBLE);
		} else {
			shutdownSlipBtn.setCheck(false);
			shutdowncheck = false;
		}

	}

	/**
	 * Any disabled section is sent as 0 hours or the string "off".
	 */
	void saveTime() {
		try {
			int online_hour;
			String turn_off_begin = "off";
			String turn_off_end = "off";
			String turn_off_at = "off";
			if (sbcheck) {
				online_hour = hourofday;
			} else {
				online_hour = 0;
			}
			if (dateslipcheck) {
				// Example: startTime 1 and endTime 2 give "12:00" and "15:00".
				turn_off_begin = (startTime+11) + ":00";
				turn_off_end = (endTime+13) + ":00";
			}
			if (shutdowncheck) {
				// initshutdownlayout always sets 21 or 22, so 0 can only appear if that has not
				// run; 21 is then used.
				if (hour_shutdown == 0) {
					hour_shutdown = 21;
				}
				turn_off_at = hour_shutdown+":00";
			}
			// effective_time is always sent as 0 from here.
			requestModifyFennotroTime(ImApp.children_new.uid, 0, online_hour,
					turn_off_begin, turn_off_end, turn_off_at);
		} catch (Exception e) {
		}
	}

	public void requestModifyFennotroTime(int uid, int effective_time,
			int online_hour, String turn_off_begin, String turn_off_end,
			String turn_off_at) {
		StringRequest req = null;
		// Values go into the query string of a POST without encoding; they are digits, colons or
		// "off".
		String url = "http://i.timeapp.example/users/settings/" + uid + ".json?"
				+ "online_hour=" + online_hour + "&" + "effective_time="
				+ effective_time + "&" + "turn_off_begin=" + turn_off_begin
				+ "&" + "turn_off_end=" + turn_off_end + "&" + "turn_off_at="
				+ turn_off_at;

		req = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Any non-empty body counts as success; the body is not parsed.
						int status = -1;
						try {
							if (response != null && !"".equals(response)) {
								status = 200;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (status == 200) {
							// 保存成功
							Toast.makeText(TimeActivity.this,
									R.string.resultTitle_success, Toast.LENGTH_LONG).show();
						}
						// The screen closes after every response. A failed request leaves it open
						// and shows the error.
						finish();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure the screen stays open and shows the VolleyError text.
						Toast.makeText(TimeActivity.this, error.toString(),
								Toast.LENGTH_LONG).show();
					}
				});
		// Turns off Volley's response cache so each save reaches the server.
		req.setShouldCache(false);
		ImApp.mRequestQueue.add(req);
	}

	/**
	 * Updates day wheel. Sets max days according to selected month and year
	 */
	void updateDays(WheelView year, WheelView month, WheelView day) {
		// The year wheel index is an offset from the current year, and the month index is 0-based,
		// as Calendar.MONTH expects.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR,
				calendar.get(Calendar.YEAR) + year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// The highlighted item is index (today's day of month − 1).
		day.setViewAdapter(new DateNumericAdapter(this, 1, maxDays, calendar
				.get(Calendar.DAY_OF_MONTH) - 1));
		// Keeps the selected day within the new month: index 30 (the 31st) in a 30-day month gives
		// curDay 30 and index 29.
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay - 1, true);
		System.out.println("updatedays  first : " + first);
		if (first == 0) {
			getMinutes(calendar.get(Calendar.YEAR), month.getCurrentItem() + 1,
					calendar.get(Calendar.DAY_OF_MONTH));
		} else {
			getMinutes(calendar.get(Calendar.YEAR), month.getCurrentItem() + 1,
					curDay);
		}
	}

	/**
	 * Shows the given date (not earlier than today) in the from/to field and
	 * stores its start as minutes since the epoch.
	 * 
	 * @param date
	 *            month, 1 - 12
	 */
	void getMinutes(int year, int date, int day) {
		// Incremented first, so every call counts, including those that fail to parse.
		first++;
		// Written as day/month/year without padding, such as "5/3/" plus the year;
		// SimpleDateFormat's default lenient parsing still reads it with "dd/MM/yyyy".
		String time = day + "/" + date + "/" + year;
		SimpleDateFormat formatdate = new SimpleDateFormat("dd/MM/yyyy");
		String nowdate = today.get(Calendar.DAY_OF_MONTH) + "/"
				+ (today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.YEAR);

		try {
			System.out.println("year: " + year + " month :" + date + " day： "
					+ day + "  before today ? "
					+ (formatdate.parse(time).getTime() < formatdate.parse(
							nowdate).getTime()));
			// A date earlier than today is replaced by today; both are parsed as midnight in the
			// default time zone.
			if (formatdate.parse(time).getTime() < formatdate.parse(nowdate)
					.getTime()) {
				time = nowdate;
			}
			// Milliseconds divided by 1000 and then by 60 give minutes: one day, 86,400,000 ms,
			// becomes 1,440. Integer.parseInt then narrows the long to int.
			long last_time = formatdate.parse(time).getTime();
			last_time = last_time / 1000;
			last_time = last_time / 60;
			int lastmin = Integer.parseInt(last_time + "");
			System.out.println("year last time:" + lastmin);
			// The first call fills both fields with the same date; later calls write only the
			// field picked by fromorto.
			if (isfirstopen == 0) {
				fromdatetext.setText(time);
				startTimeEffMin = lastmin;
				todatetext.setText(time);
				endTimeEffMin = lastmin;
				isfirstopen = isfirstopen + 1;
			} else {
				if (fromorto == 0) {
					fromdatetext.setText(time);
					startTimeEffMin = lastmin;
				} else {
					if (fromorto == 1) {
						// Compares the end already stored, not the new date, with the start; if it
						// is earlier, the start is copied over and the new date is ignored.
						if (endTimeEffMin < startTimeEffMin) {
							todatetext.setText(fromdatetext.getText()
									.toString());
							endTimeEffMin = startTimeEffMin;
						} else {
							todatetext.setText(time);
							endTimeEffMin = lastmin;
						}

					}
				}
			}
		} catch (ParseException e) {
			// On a ParseException the fields stay unchanged, although first was already
			// incremented.
			e.printStackTrace();
		}
	}

	/**
	 * Number Wheel adapter
	 */
	private class DateNumericAdapter extends NumericWheelAdapter {
		// Index of current item
		int currentItem;
		// Index of item to be highlighted
		int currentValue;

		/**
		 * Constructor
		 */
		public DateNumericAdapter(Context context, int minValue, int maxValue,
				int current) {
			// current is stored as the index to highlight, and text size is fixed at 16.
			super(context, minValue, maxValue);
			this.currentValue = current;
			setTextSize(16);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			// currentItem holds the index from the latest getItem call, so only the view for
			// currentValue turns opaque blue.
			if (currentItem == currentValue) {
				view.setTextColor(0xFF0000F0);
			}
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	/**
	 * Array Wheel adapter
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {
		// Index of current item
		int currentItem;
		// Index of item to be highlighted
		int currentValue;

		/**
		 * Constructor
		 */
		public DateArrayAdapter(Context context, String[] items, int current) {
			// Same as DateNumericAdapter, but for a String array.
			super(context, items);
			this.currentValue = current;
			setTextSize(16);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (currentItem == currentValue) {
				view.setTextColor(0xFF0000F0);
			}
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	/**
	 * Routes the save button to saveTime, the same path as the settings menu item.
	 */
	class save_button implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			saveTime();
		}
	}

	@Override
	public void onRequestFinished() {
		// Turns switches back on from sbcheck and from the Intent strings; only null, "" and
		// "null" count as off here.
		if (this.sbcheck) {
			hourSlipBtn.setFocusable(true);
			hourSlipBtn.setCheck(true);
		}
		if (turn_off_begin != null && !turn_off_begin.equals("")
				&& !turn_off_begin.equals("null")) {
			dateSlipBtn.setCheck(true);
		}
		if (turn_off_at != null && !turn_off_at.equals("")
				&& !turn_off_at.equals("null")) {
			shutdownSlipBtn.setCheck(true);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Clearing first keeps repeated calls from adding the global menu's items twice.
		menu.clear();
		getMenuInflater().inflate(R.menu.global, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_settings:
			// The settings item saves, exactly like the save button.
			saveTime();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}
