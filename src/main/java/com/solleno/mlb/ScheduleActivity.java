/*
 * Shows one page, week 1 to 5, of game schedules with team icons, times and scores, loaded on a
 * background thread. Creating the screen, choosing Refresh and each page change call
 * initProgressDialog, which shows a progress dialog and runs runnable on a new thread. That thread
 * fetches the week's schedules, stores them through DbHelper and posts back through mHandler,
 * where refreshListView rebuilds the list from schedules and the dialog is closed. PAGE_COUNT is
 * static, so the page carries over into a new instance in the same process, while week is each
 * instance's text for it.
 */
package com.solleno.mlb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.admob.android.ads.AdManager;
import com.solleno.mlb.entity.Schedule;
import com.solleno.mlb.util.DbHelper;
import com.solleno.mlb.util.ScheduleUtil;
import com.solleno.mlb.util.ServiceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScheduleActivity extends Activity {
	public static final int ITEM0 = Menu.FIRST;
	/**
	 * Shared by every instance and kept between 1 and 5 by the page buttons; it indexes
	 * ScheduleUtil.getDateForString() as PAGE_COUNT - 1.
	 */
	protected static int PAGE_COUNT = 1;
	protected static long timeout = 0;

	private ListView listView;
	private TextView dateText;
	private ImageButton preButton;
	private ImageButton nextButton;
	private ProgressDialog progressDialog;
	List<Schedule> schedules = new ArrayList<Schedule>();
	protected SimpleAdapter sAdapter;
	/**
	 * Text of the page being shown, e.g. "week 3" when PAGE_COUNT is 3; set from PAGE_COUNT when
	 * the activity is built and again on each page change.
	 */
	protected String week = "week " + PAGE_COUNT;
	private ProgressDialog updateprogressDialog;

	/**
	 * Runs off the main thread. The service result replaces the list read from the database and is
	 * then stored: inserted the first time a week is seen, updated afterwards. If anything throws,
	 * the exception is printed and schedules keeps the last value assigned to it. Loads run one at a
	 * time, each on the week current when it begins; a page changed meanwhile, or a closed screen,
	 * is not shown its result.
	 */
	private Runnable runnable = new Runnable() {
		public void run() {
			synchronized (ScheduleActivity.class) {
				final String week = ScheduleActivity.this.week;
				try {
					schedules = DbHelper.getSchedules(ScheduleActivity.this, 0,
							week);

					ServiceUtil serviceUtil = new ServiceUtil();
					schedules = serviceUtil.getServiceAPI(ScheduleActivity.this)
							.getSchedules(week);

					// Whether rows for this week already exist decides insert or update; the
					// update call is given only the list.
					if (!DbHelper.isExistSchedule(ScheduleActivity.this, week)) {
						DbHelper.initSchedule(ScheduleActivity.this, schedules,
								week);
					} else {
						DbHelper.updateSchedule(ScheduleActivity.this, schedules);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Posted even after an exception, so the dialog is still closed and the list
				// redrawn from whatever schedules holds.
				mHandler.post(new Runnable() {
					public void run() {
						if (isDestroyed() || !week.equals(ScheduleActivity.this.week)) return;
						progressDialog.cancel();
						refreshListView();
						if (schedules.size() < 1) {
							Toast.makeText(ScheduleActivity.this,
									"No Schedules.", Toast.LENGTH_SHORT).show();
						}
						// Message 1 makes handleMessage dismiss the dialog after it was cancelled
						// above.
						mHandler.sendMessage(mHandler.obtainMessage(1)); 
					}
				});
			}
		}
	};

	/**
	 * Created with no looper argument, so it is bound to the thread that builds the activity and
	 * runs posted work there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (progressDialog != null) {
					mHandler.removeCallbacks(runnable);
					progressDialog.dismiss();
				}
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule);

		dateText = findViewById(R.id.date);
		preButton = findViewById(R.id.pre_button);
		preButton.setOnClickListener(new preButtonListener());
		nextButton = findViewById(R.id.next_button);
		nextButton.setOnClickListener(new nextButtonListener());

		listView = findViewById(R.id.lv_schedule);
		initProgressDialog();

		AdManager.setAllowUseOfLocation(true);

		// Labels the header with the date text for the current page, e.g. index 0 for page 1.
		dateText.setText(ScheduleUtil.getDateForString()[PAGE_COUNT - 1]);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.add(0, ITEM0, 0, "Refresh");
		menu.findItem(ITEM0);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case ITEM0:
			actionClickMenuItem0();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Refresh reloads the current week by opening a new dialog and starting another load.
	 */
	private void actionClickMenuItem0() {

		initProgressDialog();
	}

	protected SimpleAdapter getScheduleAdapter() {
		String[] from = new String[] { "time", "away", "home", "aIcon", "hIcon",
				"aPoints", "hPoints" };
		int[] to = new int[] { R.id.date_text, R.id.visit_text, R.id.home_text,
				R.id.visit_image, R.id.home_image, R.id.visit_points,
				R.id.home_points };

		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		System.out.println(schedules);
		for (Schedule sche : schedules) {
			Map<String, Object> m = new HashMap<String, Object>();
			// String.split drops trailing empty parts, so "a&b" gives "a & b" while "a", "a&" or
			// an empty string all give " Final".
			String[] times = sche.getDateStr().split("&");
			if (times.length == 1) {
				m.put("time", " Final");
			} else
				m.put("time", times[0] + " & " + (times[1]));
			m.put("away", sche.getAwayTeam());
			m.put("home", sche.getHomeTeam());

			// The checks run in order and the first name fragment found picks the icon; a team
			// matching none gets no "aIcon" entry.
			if (sche.getAwayTeam().contains("Tampa")) {
				m.put("aIcon", R.drawable.t27);
			} else if (sche.getAwayTeam().contains("Texas")) {
				m.put("aIcon", R.drawable.t28);
			} else if (sche.getAwayTeam().contains("Atlanta")) {
				m.put("aIcon", R.drawable.t2);
			} else if (sche.getAwayTeam().contains("Francisco")) {
				m.put("aIcon", R.drawable.t24);
			} else if (sche.getAwayTeam().contains("Yankees")) {
				m.put("aIcon", R.drawable.t19);
			} else if (sche.getAwayTeam().contains("Philadelphia")) {
				m.put("aIcon", R.drawable.t21);
			} else if (sche.getAwayTeam().contains("Cincinnati")) {
				m.put("aIcon", R.drawable.t7);
			} else if (sche.getAwayTeam().contains("Minnesota")) {
				m.put("aIcon", R.drawable.t17);
			}
			// Same matching for the home team, filling "hIcon".
			if (sche.getHomeTeam().contains("Tampa")) {
				m.put("hIcon", R.drawable.t27);
			} else if (sche.getHomeTeam().contains("Texas")) {
				m.put("hIcon", R.drawable.t28);
			} else if (sche.getHomeTeam().contains("Atlanta")) {
				m.put("hIcon", R.drawable.t2);
			} else if (sche.getHomeTeam().contains("Francisco")) {
				m.put("hIcon", R.drawable.t24);
			} else if (sche.getHomeTeam().contains("Yankees")) {
				m.put("hIcon", R.drawable.t19);
			} else if (sche.getHomeTeam().contains("Philadelphia")) {
				m.put("hIcon", R.drawable.t21);
			} else if (sche.getHomeTeam().contains("Cincinnati")) {
				m.put("hIcon", R.drawable.t7);
			} else if (sche.getHomeTeam().contains("Minnesota")) {
				m.put("hIcon", R.drawable.t17);
			}

			// Nonzero scores become their digits and zero becomes "0", e.g. 4 gives "4".
			String hpoint;
			if (sche.getHomePoint() != 0)
				hpoint = String.valueOf(sche.getHomePoint());
			else if (sche.getHomePoint() == 0)
				hpoint = "0";
			else
				hpoint = "-";
			String apoint;
			if (sche.getAwayPoint() != 0)
				apoint = String.valueOf(sche.getAwayPoint());
			else if (sche.getAwayPoint() == 0)
				apoint = "0";
			else
				apoint = "-";
			m.put("aPoints", apoint);
			m.put("hPoints", hpoint);
			data.add(m);

		}

		return new SimpleAdapter(this, data,
				R.layout.schedule_list, from, to);
	}

	/**
	 * Rebuilds the adapter from the current schedules and replaces the list's adapter.
	 */
	private void refreshListView() {
		System.out.println("list reset");
		sAdapter = getScheduleAdapter();

		listView.setAdapter(sAdapter);
		sAdapter.notifyDataSetChanged();
	}

	/**
	 * Each call makes and shows a new dialog, stored in the field that the load's callbacks close,
	 * then starts the load on a new thread.
	 */
	private void initProgressDialog() {

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		new Thread(runnable).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any queued runs of runnable before the dialog is closed.
		mHandler.removeCallbacks(runnable);
		progressDialog.dismiss();

	}

	private class nextButtonListener implements View.OnClickListener {
		public void onClick(View v) {
			// Moves forward only up to page 5; week is updated before the load starts so the
			// thread reads the new page.
			if (PAGE_COUNT + 1 <= 5) {
				PAGE_COUNT++;
				week = "week " + PAGE_COUNT;
				initProgressDialog();
				dateText.setText(ScheduleUtil.getDateForString()[PAGE_COUNT - 1]);
			} else {
				Toast.makeText(ScheduleActivity.this,
						"Playoffs have ended.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private class preButtonListener implements View.OnClickListener {
		public void onClick(View v) {
			// Moves back only down to page 1; as with the next button, week changes before the
			// load starts.
			if (PAGE_COUNT - 1 != 0) {
				PAGE_COUNT--;
				week = "week " + PAGE_COUNT;
				initProgressDialog();
				dateText.setText(ScheduleUtil.getDateForString()[PAGE_COUNT - 1]);
			} else {
				Toast.makeText(ScheduleActivity.this,
						"This is the 1st page.", Toast.LENGTH_SHORT).show();
			}

		}
	}

}
