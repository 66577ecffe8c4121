/*
 * Lets the user pick a date with three cyclic wheels for year, month and day in a dialog pinned to
 * the bottom of the screen. The year wheel has 151 entries starting at 1900, the month wheel 12
 * and the day wheel 31. Whenever the month changes, or the year changes while February is
 * selected, the day wheel is cut to 28, 29, 30 or 31 entries and its selection is pulled back into
 * range. setCurrentDate positions the wheels from a year-month-day string, and show() falls back
 * to today when no date is set. The OK button reports the wheel positions as a zero-padded string
 * through onBtnOkonClick.
 */
package com.lanbetix.mobile.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.lanbetix.mobile.base.R;
import com.lanbetix.mobile.widget.wheelview.OnWheelChangedListener;
import com.lanbetix.mobile.widget.wheelview.WheelView;
import com.lanbetix.mobile.widget.wheelview.adapter.AbstractWheelTextAdapter;

import java.util.Calendar;

public class ChangeBirthdayDialog extends Dialog {

	private View contentView;
	private Context context;

	private onBtnOkonClick monBtnOkonClick;

	// 滚轮
	private WheelView wheel_year;
	private WheelView wheel_month;
	private WheelView wheel_date;
	private TimeAdapter mdateAdapter;
	private Button wheelCancelBtn;
	/**
	 * Year of the first wheel entry. Throughout the class, year = startYear + year wheel index,
	 * and setCurrentDate applies the reverse.
	 */
	private int startYear = 1900;
	private String currentDate;


	/**
	 * The layout must be set before init, because init looks up the wheels and the cancel button
	 * in it.
	 */
	public ChangeBirthdayDialog(Activity activity) {
		super(activity, R.style.DialogTheme);
		context = activity;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater
				.inflate(R.layout.common_dialog_choose_birthday, null);
		setContentView(contentView);
		init();
		setPopConfig();
		bindEvent();

	}

	private void init() {
		int j = startYear; // 初始年份
		// 151 entries cover 1900 through 2050. Each entry is the number followed by the year
		// suffix string.
		String[] arrayOfYear = new String[151];
		for (int i = 1; i <= arrayOfYear.length; ++i) {
			String item = j + context.getString(R.string.year);
			arrayOfYear[i - 1] = item;
			j = j + 1;
		}

		String[] arrayOfMonth = new String[12];
		for (int i = 1; i <= arrayOfMonth.length; ++i) {
			String item = i + context.getString(R.string.month);
			arrayOfMonth[i - 1] = item;
		}

		String[] arrayOfDate = new String[31];
		for (int i = 1; i <= arrayOfDate.length; ++i) {
			String item = i + context.getString(R.string.day);
			arrayOfDate[i - 1] = item;
		}

		// Only the day adapter is kept in a field, because the listeners change its count. Its
		// count starts at 0, which shows all 31 days.
		mdateAdapter = new TimeAdapter(context, arrayOfDate);
		wheelCancelBtn=(Button) contentView.findViewById(R.id.wheel_btn_cancel);

		wheel_year = (WheelView) contentView.findViewById(R.id.wheel_year);
		wheel_year.setVisibleItems(7);
		wheel_year.setWheelBackground(R.drawable.wheel_bg_holo);
		wheel_year.setWheelForeground(R.drawable.wheel_val_holo);
		wheel_year.setShadowColor(0xffffff, 0xffffff, 0xffffff);
		wheel_year.setViewAdapter(new TimeAdapter(context, arrayOfYear));
		wheel_year.setCyclic(true);// 可循环滚动

		wheel_month = (WheelView) contentView.findViewById(R.id.wheel_month);
		wheel_month.setVisibleItems(7);
		wheel_month.setWheelBackground(R.drawable.wheel_bg_holo);
		wheel_month.setWheelForeground(R.drawable.wheel_val_holo);
		wheel_month.setShadowColor(0xffffff, 0xffffff, 0xffffff);
		wheel_month.setViewAdapter(new TimeAdapter(context, arrayOfMonth));
		wheel_month.setCyclic(true);// 可循环滚动

		wheel_date = (WheelView) contentView.findViewById(R.id.wheel_date);
		wheel_date.setVisibleItems(7);
		wheel_date.setWheelBackground(R.drawable.wheel_bg_holo);
		wheel_date.setWheelForeground(R.drawable.wheel_val_holo);
		wheel_date.setShadowColor(0xffffff, 0xffffff, 0xffffff);
		wheel_date.setViewAdapter(mdateAdapter);
		wheel_date.setCyclic(true);// 可循环滚动

		wheel_month.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Month indices are zero-based, so 3, 5, 8 and 10 are April, June, September and
				// November, the 30-day months, and 1 is February.
				if (wheel_month.getCurrentItem() == 3
						|| wheel_month.getCurrentItem() == 5
						|| wheel_month.getCurrentItem() == 8
						|| wheel_month.getCurrentItem() == 10) {
					if (mdateAdapter.getCount() == 30) {
						return;
					} else {
						mdateAdapter.setCount(30);
						// Setting the same adapter again makes the wheel pick up the new count. An
						// index of 29 or more (day 30 or 31) is pulled back to 29, the 30th.
						wheel_date.setViewAdapter(mdateAdapter);
						if (wheel_date.getCurrentItem() >= 29) {
							System.out
									.println("========wheel_date.getCurrentItem()====>>>>>>"
											+ wheel_date.getCurrentItem());
							wheel_date.setCurrentItem(29);
						}
					}
				} else if (wheel_month.getCurrentItem() == 1) {
					int year = startYear + wheel_year.getCurrentItem();
					// Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400. So
					// 2000 gets a 29-day February and 1900 gets 28.
					if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
						if (mdateAdapter.getCount() == 29) {
							return;
						} else {
							mdateAdapter.setCount(29);
							wheel_date.setViewAdapter(mdateAdapter);
							if (wheel_date.getCurrentItem() > 28) {
								wheel_date.setCurrentItem(28);
							}
						}
					} else {
						if (mdateAdapter.getCount() == 28) {
							return;
						} else {
							mdateAdapter.setCount(28);
							wheel_date.setViewAdapter(mdateAdapter);
							if (wheel_date.getCurrentItem() > 27) {
								wheel_date.setCurrentItem(27);
								System.out
										.println("======getCurrentItem======>>>>>"
												+ wheel_date.getCurrentItem());
							}
						}
					}
				} else {
					// Every other month has 31 days. No clamp is needed, since the day wheel never
					// holds more than 31 entries.
					if (mdateAdapter.getCount() == 31) {
						return;
					} else {
						mdateAdapter.setCount(31);
						wheel_date.setViewAdapter(mdateAdapter);
					}
				}
			}
		});

		// Only February depends on the year, so a year change leaves the day count alone for every
		// other month.
		wheel_year.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int year = startYear + wheel_year.getCurrentItem();
				if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
					if (wheel_month.getCurrentItem() == 1) {
						if (mdateAdapter.getCount() == 29) {
							return;
						} else {
							mdateAdapter.setCount(29);
							wheel_date.setViewAdapter(mdateAdapter);
							if (wheel_date.getCurrentItem() > 28) {
								wheel_date.setCurrentItem(28);
							} else {
								wheel_date.setCurrentItem(wheel_date
										.getCurrentItem());
							}
						}
					}
				} else {
					if (wheel_month.getCurrentItem() == 1) {
						if (mdateAdapter.getCount() == 28) {
							return;
						} else {
							mdateAdapter.setCount(28);
							wheel_date.setViewAdapter(mdateAdapter);
							if (wheel_date.getCurrentItem() > 27) {
								wheel_date.setCurrentItem(27);
							} else {
								wheel_date.setCurrentItem(wheel_date
										.getCurrentItem());
							}
						}
					}
				}
			}
		});
	}

	/**
	 * 获得上一次设定的时间
	 */
	public String getCurrentDate() {
		return currentDate;
	}

	/**
	 * 设置默认时间
	 */
	public void setCurrentDate(String date) {
		// Empty or null input keeps the previous date and wheel positions.
		if (TextUtils.isEmpty(date)) {
			return;
		}
		currentDate = date;
		// Expects year-month-day with a 1-based month and day, padded or not. For example, parts
		// 2000, 2 and 29 give year index 100, month index 1 and day index 28. Fewer than three
		// parts, or non-numeric parts, throw.
		String[] parts = date.split("-");
		int mCurrentYear = Integer.parseInt(parts[0]);
		int mCurrentMonth = Integer.parseInt(parts[1]) - 1;
		int mCurrentDay = Integer.parseInt(parts[2]) - 1;

		wheel_year.setCurrentItem(mCurrentYear - startYear);
		wheel_month.setCurrentItem(mCurrentMonth);
		wheel_date.setCurrentItem(mCurrentDay);

		// The day count is adjusted after the wheels move, using the same rules as the month
		// listener, so a day past the month's end is clamped.
		if (wheel_month.getCurrentItem() == 3
				|| wheel_month.getCurrentItem() == 5
				|| wheel_month.getCurrentItem() == 8
				|| wheel_month.getCurrentItem() == 10) {
			// Returns early when the count already matches; nothing after this block needs to run.
			if (mdateAdapter.getCount() == 30) {
				return;
			} else {
				mdateAdapter.setCount(30);
				wheel_date.setViewAdapter(mdateAdapter);
				if (wheel_date.getCurrentItem() >= 29) {
					System.out.println("========wheel_date.getCurrentItem()====>>>>>>" + wheel_date.getCurrentItem());
					wheel_date.setCurrentItem(29);
				}
			}
		} else if (wheel_month.getCurrentItem() == 1) {
			int year = startYear + wheel_year.getCurrentItem();
			if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
				if (mdateAdapter.getCount() == 29) {
					return;
				} else {
					mdateAdapter.setCount(29);
					wheel_date.setViewAdapter(mdateAdapter);
					if (wheel_date.getCurrentItem() > 28) {
						wheel_date.setCurrentItem(28);
					}
				}
			} else {
				if (mdateAdapter.getCount() == 28) {
					return;
				} else {
					mdateAdapter.setCount(28);
					wheel_date.setViewAdapter(mdateAdapter);
					if (wheel_date.getCurrentItem() > 27) {
						wheel_date.setCurrentItem(27);
						System.out.println("======getCurrentItem======>>>>>" + wheel_date.getCurrentItem());
					}
				}
			}
		} else {
			if (mdateAdapter.getCount() == 31) {
				return;
			} else {
				mdateAdapter.setCount(31);
				wheel_date.setViewAdapter(mdateAdapter);
			}
		}
	}
	/**
	 * resID is a string resource and buttonColor is a color resource ID, not a color value. Both
	 * restyle the cancel button.
	 */
	public void setLeftButton(int resID, int buttonColor){
		wheelCancelBtn.setText(context.getResources().getString(resID));
		wheelCancelBtn.setTextColor(context.getResources().getColor(buttonColor));
	}
	private void bindEvent() {
		contentView.findViewById(R.id.wheel_btn_cancel).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						dismiss();
					}
				});
		contentView.findViewById(R.id.wheel_btn_ok).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						// Dismissing first clears currentDate but leaves the wheels in place, so
						// getChangeData still reads the chosen positions.
						dismiss();
						if (monBtnOkonClick != null) {
							monBtnOkonClick.onClickData(getChangeData());
						}
					}
				});
	}

	public void setOnBtnOkonClick(onBtnOkonClick listener) {
		monBtnOkonClick = listener;
	}

	/**
	 * 获得改动后的日期时间
	 */
	public String getChangeData() {
		String nowtime = "";
		// Month and day are shown 1-based and padded to two digits: month index 0 gives 01 and day
		// index 11 gives 12.
		if (wheel_month.getCurrentItem() + 1 > 9) {
			nowtime = nowtime + (wheel_month.getCurrentItem() + 1);
		} else {
			nowtime = nowtime + "0" + (wheel_month.getCurrentItem() + 1);
		}

		if (wheel_date.getCurrentItem() + 1 > 9) {
			nowtime = nowtime + "-" + (wheel_date.getCurrentItem() + 1);
		} else {
			nowtime = nowtime + "-0" + (wheel_date.getCurrentItem() + 1);
		}
		// Java evaluates left to right, so the two ints are added before any string is joined:
		// year index 90 yields 1990, not 90 followed by 1900.
		nowtime = wheel_year.getCurrentItem() + startYear + "-" + nowtime;
		return nowtime;
	}

	/**
	 * Pins the window to the bottom at full screen width and content height. Back or a tap outside
	 * cancels it.
	 */
	public void setPopConfig() {

		Window window = getWindow();
		window.setWindowAnimations(R.style.BottomDialogAnim);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		WindowManager wm = (WindowManager) context.getApplicationContext()
				.getSystemService(context.getApplicationContext().WINDOW_SERVICE);

		layoutParams.x = 0;
		layoutParams.y = 0;
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		window.setAttributes(layoutParams);

	}

	/**
	 * 适配器
	 */
	private class TimeAdapter extends AbstractWheelTextAdapter {

		private String[] dateArr;
		/**
		 * 0 means no count set, so the wheel shows the whole array. In this class only the day
		 * adapter ever gets a nonzero count.
		 */
		private int count = 0;

		public void setCount(int count) {
			this.count = count;
		}

		protected TimeAdapter(Context context, String[] dateArr) {
			super(context, R.layout.common_wheel_item, R.id.wheel_txt_item);
			this.dateArr = dateArr;
		}

		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return count == 0 ? dateArr.length : count; // 日条目数
		}

		/**
		 * Returns the raw field, so it reads 0 until a listener or setCurrentDate first sets a
		 * count, even while 31 days show.
		 */
		public int getCount() {
			return count;
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Indexes the array directly. The count set on the day adapter never exceeds its 31
			// entries.
			return dateArr[index];
		}

	}

	/**
	 * Receives the getChangeData string when OK is tapped.
	 */
	public interface onBtnOkonClick {
		public void onClickData(String data);
	}

	@Override
	public void show() {
		// Repeat calls are ignored while the dialog is showing, so an open dialog keeps its wheel
		// positions.
		if (isShowing()) {
			return;
		}
		if (currentDate == null) {
			Calendar calendar = Calendar.getInstance();
            // Built without zero padding, which setCurrentDate accepts because it parses each part
            // as an integer. Calendar months are 0-based, hence the +1.
            String nowTime = calendar.get(Calendar.YEAR) + "-"
                    + (calendar.get(Calendar.MONTH) + 1) + "-"
                    + calendar.get(Calendar.DAY_OF_MONTH);
            System.out.println("===========>>>" + nowTime);
            setCurrentDate(nowTime);
        }
        super.show();
    }

	@Override
	public void dismiss() {
		// Clearing the date makes the next show() reset the wheels to today unless setCurrentDate
		// is called again first.
		currentDate = null;
		super.dismiss();
	}
}
