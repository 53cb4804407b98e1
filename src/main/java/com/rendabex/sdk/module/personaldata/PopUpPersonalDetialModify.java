/*
 * Builds, in code, the pop-up form for editing nickname, gender and birthday, prefilled from
 * Utility.getUserInfo() and PersonalDataActivity.birthdayParts. Three check boxes behave as one
 * choice and keep gender as "0", "1" or "2". Year, month and day spinners are backed by lists this
 * class fills: 100 years, then months and days cut off at today when the current year or month is
 * chosen. The picks are kept as strings in selectedDate. The year spinner's listener refills the
 * month and day lists through fillMonthItems, daysInMonth and fillDayItems, so callers read
 * nicknameEdit, gender and selectedDate after the user is done.
 */
package com.rendabex.sdk.module.personaldata;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendabex.sdk.util.Tool;
import com.rendabex.sdk.util.Utility;
import com.rendabex.sdk.widget.CSCheckBox;
import com.rendabex.sdk.widget.CSEditText;
import com.rendabex.sdk.widget.CSSpinner;
import com.rendabex.sdk.widget.NicknameFilter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 个人资料界面的修改信息弹出框
 * 
 */
public class PopUpPersonalDetialModify extends LinearLayout implements
		OnCheckedChangeListener {
	/** 上下文对象 */
	private Context context = null;
	/** 昵称修改框 */
	protected CSEditText nicknameEdit;
	/**
	 * The three gender boxes; onCheckedChanged keeps at most one of them checked.
	 */
	private CSCheckBox maleCheck;
	private CSCheckBox femaleCheck;
	private CSCheckBox secretCheck;
	/**
	 * Fixed view ids let onCheckedChanged tell the three boxes apart by getId().
	 */
	private static final int MALE_CHECKBOX_ID = 0X3213;
	private static final int FEMALE_CHECKBOX_ID = 0X3214;
	private static final int SECRET_CHECKBOX_ID = 0X3215;
	/** 日历类的对象 */
	private Calendar calendar = null;
	/** 年选择控件 */
	private CSSpinner yearSpinner;
	/** 月选择控件 */
	protected CSSpinner monthSpinner;
	/** 日选择控件 */
	private CSSpinner daySpinner;
	/** 年份数组 */
	String[] yearItems = new String[100];
	/** 年份适配器 */
	private ArrayAdapter yearAdapter;
	/** 月份数组 */
	ArrayList monthItems = null;
	/** 月份适配器 */
	ArrayAdapter monthAdapter;
	/** 日期数组 */
	ArrayList dayItems = null;
	/** 日期适配器 */
	ArrayAdapter dayAdapter;
	/** 性别 */
	protected String gender = "";
	/** IDs */
	private static final int YEAR_SPINNER_ID = 0X3211;
	/**
	 * Ids set on the birthday label, layout and spinners; this class sets them but never reads
	 * them back.
	 */
	private static final int BIRTHDAY_LAYOUT_ID = 0X3210;
	private static final int BIRTHDAY_YEAR_ID = 0X3212;
	private static final int BIRTHDAY_MONTH_ID = 0X3216;
	private static final int BIRTHDAY_DAY_ID = 0X3217;

	/** 己选择的年、月、日 */
	protected String[] selectedDate = new String[3];

	/**
	 * Builds the form in one pass, and the order matters. Months are filled from the selected
	 * year, and days from the selected year and month, so each spinner's selection must be set
	 * before the next list is filled.
	 */
	public PopUpPersonalDetialModify(Context context) {
		super(context);
		this.context = context;
		calendar = Calendar.getInstance();
		monthItems = new ArrayList();
		dayItems = new ArrayList();

		// 得到目前性别的信息
		if (Utility.getUserInfo().sex.equals("0")) {
			gender = "0";
		} else if (Utility.getUserInfo().sex.equals("1")) {
			gender = "1";
		} else if (Utility.getUserInfo().sex.equals("2")) {
			gender = "2";
		} else {
			// An unknown sex leaves gender empty and no box checked below; if the user never
			// touches a box, the form reports "".
			gender = "";
		}

		// 创建根容器
		LinearLayout llRoot = new LinearLayout(this.context);
		llRoot.setOrientation(LinearLayout.VERTICAL);
		llRoot.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutParams llrLp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		llrLp.setMargins(Tool.dipToPx(13), Tool.dipToPx(9), Tool.dipToPx(12), Tool.dipToPx(14));
		llRoot.setLayoutParams(llrLp);

		// 创建添加昵称信息的控件容器
		LinearLayout llNickname = new LinearLayout(this.context);
		LayoutParams llnLp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, 0.0f);
		llNickname.setOrientation(LinearLayout.HORIZONTAL);
		llNickname.setLayoutParams(llnLp);
		llNickname.setGravity(Gravity.CENTER_VERTICAL);

		TextView nickTx = new TextView(this.context);
		nickTx.setText("昵称：");
		nickTx.getPaint().setFakeBoldText(true);
		nickTx.setTextColor(Color.BLACK);
		nickTx.setTextSize(13f);

		nicknameEdit = new CSEditText(this.context);
		nicknameEdit.setText(Utility.getUserInfo().name);
		// Input passes LengthFilter first, capping the nickname at 9 characters, and then
		// NicknameFilter.
		nicknameEdit.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(9), new NicknameFilter() });
		nicknameEdit.setSingleLine();
		nicknameEdit.setTextColor(Color.BLACK);
		nicknameEdit.setTextSize(13f);
		nicknameEdit.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		llNickname.addView(nickTx);
		llNickname.addView(nicknameEdit);
		llRoot.addView(llNickname);

		// 添加修改性别信息的控件
		LinearLayout llGender = new LinearLayout(this.context);
		LayoutParams llgLp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, 0.0f);
		llGender.setOrientation(LinearLayout.HORIZONTAL);
		llGender.setLayoutParams(llgLp);
		llGender.setGravity(Gravity.CENTER_VERTICAL);

		TextView genderTx = new TextView(this.context);
		genderTx.setText("性别：");
		genderTx.getPaint().setFakeBoldText(true);
		genderTx.setTextColor(Color.BLACK);
		genderTx.setTextSize(13f);

		maleCheck = new CSCheckBox(this.context);
		maleCheck.setId(MALE_CHECKBOX_ID);
		maleCheck.setText("男");
		maleCheck.setPadding(Tool.dipToPx(30), 0, 0, 0);
		maleCheck.setTextColor(Color.BLACK);
		maleCheck.setTextSize(13f);
		// Each box starts checked only when the stored sex equals its own code. The codes differ,
		// so at most one box starts checked.
		maleCheck.setChecked(Utility.getUserInfo().sex.equals("0"));
		// The listener is attached after setChecked, so the initial state does not run
		// onCheckedChanged.
		maleCheck.setOnCheckedChangeListener(this);

		femaleCheck = new CSCheckBox(this.context);
		femaleCheck.setId(FEMALE_CHECKBOX_ID);
		femaleCheck.setText("女");
		femaleCheck.setPadding(Tool.dipToPx(30), 0, 0, 0);
		femaleCheck.setTextColor(Color.BLACK);
		femaleCheck.setTextSize(13f);
		femaleCheck.setChecked(Utility.getUserInfo().sex.equals("1"));
		femaleCheck.setOnCheckedChangeListener(this);

		secretCheck = new CSCheckBox(this.context);
		secretCheck.setId(SECRET_CHECKBOX_ID);
		secretCheck.setText("保密");
		secretCheck.setPadding(Tool.dipToPx(30), 0, 0, 0);
		secretCheck.setTextColor(Color.BLACK);
		secretCheck.setTextSize(13f);
		secretCheck.setChecked(Utility.getUserInfo().sex.equals("2"));
		secretCheck.setOnCheckedChangeListener(this);

		LayoutParams llgLP = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		llgLP.leftMargin = Tool.dipToPx(13);

		llGender.addView((View) genderTx);
		llGender.addView(maleCheck, llgLP);
		llGender.addView(femaleCheck, llgLP);
		llGender.addView(secretCheck, llgLP);
		llRoot.addView(llGender);

		// 添加修改生日信息的控件
		LinearLayout llBirth = new LinearLayout(this.context);
		LayoutParams llbLp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, 0.0f);
		llBirth.setLayoutParams(llbLp);
		llBirth.setGravity(Gravity.CENTER_VERTICAL);
		llBirth.setId(BIRTHDAY_LAYOUT_ID);

		TextView bitrhTx = new TextView(this.context);
		bitrhTx.setText("生日：");
		bitrhTx.getPaint().setFakeBoldText(true);
		bitrhTx.setTextColor(Color.BLACK);
		bitrhTx.setTextSize(13f);
		bitrhTx.setId(BIRTHDAY_YEAR_ID);

		yearSpinner = new CSSpinner(this.context);
		yearSpinner.setPrompt("选择年");
		LayoutParams spLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		yearSpinner.setId(YEAR_SPINNER_ID);
		// The year array must be filled before the adapter is built, since ArrayAdapter reads the
		// array it is given.
		fillYearItems();
		yearAdapter = new ArrayAdapter(this.context,
				android.R.layout.simple_spinner_item, yearItems);
		yearAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		yearSpinner.setAdapter(yearAdapter);
		if (PersonalDataActivity.birthdayParts[0] != null
				&& !PersonalDataActivity.birthdayParts[0].equals("")) {
			int y = calendar.get(Calendar.YEAR);
			// The list ends at upperY, so its first entry is upperY - 99 and the stored year's
			// index is year - (upperY - 99). Example: stored 1990 in 2024 gives upperY 2024, first
			// entry 1925, index 65, which is "1990".
			int upperY = Integer.parseInt(PersonalDataActivity.birthdayParts[0]) > y ? Integer
					.parseInt(PersonalDataActivity.birthdayParts[0]) : y;
			yearSpinner
					.setSelection(Integer.parseInt(PersonalDataActivity.birthdayParts[0])
							- (upperY - 99));
		} else {
			// Without a stored year, index 0 is selected, the oldest year in the list.
			yearSpinner.setSelection(0);
		}
		// Seeds the year pick from the current selection; the listener attached next keeps it
		// updated after that.
		selectedDate[0] = yearItems[yearSpinner.getSelectedItemPosition()];
		yearSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(
				this));

		TextView calTx1 = new TextView(this.context);
		calTx1.setText(" 年");
		calTx1.setTextColor(Color.BLACK);
		calTx1.setTextSize(13f);
		llBirth.addView(bitrhTx);
		llBirth.addView(yearSpinner, spLp);
		llBirth.addView(calTx1);
		llRoot.addView(llBirth);

		LinearLayout birthdayLayout = new LinearLayout(this.context);
		LayoutParams blLP = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT, 0.0f);
		blLP.topMargin = Tool.dipToPx(12);
		birthdayLayout.setLayoutParams(blLP);
		birthdayLayout.setOrientation(LinearLayout.HORIZONTAL);
		birthdayLayout.setGravity(Gravity.CENTER_VERTICAL);

		TextView textView = new TextView(this.context);
		textView.setText("          ");
		monthSpinner = new CSSpinner(this.context);
		monthSpinner.setPrompt("选择月");
		monthSpinner.setId(BIRTHDAY_MONTH_ID);
		// Months depend on the selected year: if it is the current year, the list stops at this
		// month.
		fillMonthItems(yearItems[yearSpinner.getSelectedItemPosition()]);
		monthAdapter = new ArrayAdapter(this.context,
				android.R.layout.simple_spinner_item, monthItems);
		monthAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		monthSpinner.setAdapter(monthAdapter);
		if (PersonalDataActivity.birthdayParts[1] != null
				&& !PersonalDataActivity.birthdayParts[1].equals("")) {
			// A stored month m maps to index m - 1, because monthItems holds "1", "2", ... from
			// index 0. The cast is needed because the list is raw.
			monthSpinner.setSelection(Integer
					.parseInt(PersonalDataActivity.birthdayParts[1]) - 1);
		} else {
			monthSpinner.setSelection(0);
		}
		selectedDate[1] = (String) monthItems.get(monthSpinner
				.getSelectedItemPosition());
		monthSpinner.setOnItemSelectedListener(new CitySelectListener(this));

		TextView calTx2 = new TextView(this.context);
		calTx2.setPadding(0, 0, Tool.dipToPx(8), 0);
		calTx2.setText(" 月");
		calTx2.setTextColor(Color.BLACK);
		calTx2.setTextSize(13f);

		daySpinner = new CSSpinner(this.context);
		daySpinner.setPrompt("选择日");
		daySpinner.setId(BIRTHDAY_DAY_ID);
		// The day count needs both the year and month selections, so days are filled only after
		// both are set.
		int daysInMonth = daysInMonth(
				yearItems[yearSpinner.getSelectedItemPosition()], (String) monthItems
						.get(monthSpinner.getSelectedItemPosition()));
		fillDayItems(daysInMonth);
		dayAdapter = new ArrayAdapter(this.context,
				android.R.layout.simple_spinner_item, dayItems);
		dayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		daySpinner.setAdapter(dayAdapter);
		if (PersonalDataActivity.birthdayParts[2] != null
				&& !PersonalDataActivity.birthdayParts[2].equals("")) {
			// A stored day d maps to index d - 1, as with months.
			daySpinner.setSelection(Integer
					.parseInt(PersonalDataActivity.birthdayParts[2]) - 1);
		} else {
			daySpinner.setSelection(0);
		}
		selectedDate[2] = (String) dayItems
				.get(daySpinner.getSelectedItemPosition());
		daySpinner.setOnItemSelectedListener(new DistrictSelectListener(this));

		TextView calTx3 = new TextView(this.context);
		calTx3.setText(" 日");
		calTx3.setTextColor(Color.BLACK);
		calTx3.setTextSize(13f);

		birthdayLayout.addView(textView);
		birthdayLayout.addView(monthSpinner, spLp);
		birthdayLayout.addView(calTx2);
		birthdayLayout.addView(daySpinner, spLp);

		birthdayLayout.addView(calTx3);
		llRoot.addView(birthdayLayout);

		this.addView(llRoot);
	}

	/**
	 * Returns how many days to offer. For the current year and month it is today's day of the
	 * month, and for any other pair the month's real length. Example: year "2024", month "2" gives
	 * 29, unless the form was built in February 2024. Then it gives today's day.
	 */
	final int daysInMonth(String year, String month) {
		Calendar c = Calendar.getInstance();
		// Setting day 1 first keeps the date valid when the month changes. Otherwise, on the 31st,
		// setting February would roll over into March, and getActualMaximum would report 31.
		c.set(Calendar.DAY_OF_MONTH, 1);
		// 注意calendar的month设定是当前的月份减1，即比当前月份少一个月
		c.set(Calendar.YEAR, Integer.parseInt(year));
		c.set(Calendar.MONTH, Integer.parseInt(month) - 1);
		// Compares against calendar, the instance made in the constructor, so today means the
		// moment the form was built. The strings must be unpadded, e.g. "3", not "03", to match.
		if (year.equals(String.valueOf(calendar.get(Calendar.YEAR)))
				&& month.equals(String.valueOf(calendar.get(Calendar.MONTH) + 1))) {
			return calendar.get(Calendar.DAY_OF_MONTH);
		} else {
			return c.getActualMaximum(Calendar.DAY_OF_MONTH);
		}
	}

	/**
	 * 填充年份数组
	 */
	private void fillYearItems() {
		// Fills 100 years ending at the later of this year and the stored birth year (if any). With
		// 2024 the list runs 1925 to 2024.
		int nowYear = calendar.get(Calendar.YEAR);
		String stored = PersonalDataActivity.birthdayParts[0];
		nowYear = stored != null && !stored.equals("") && nowYear < Integer.parseInt(stored) ? Integer.parseInt(stored)
				: nowYear;
		// Index i holds nowYear - 99 + i, so index 0 is the oldest year and index 99 the newest;
		// the constructor's selection math relies on this.
		for (int i = 0; i < yearItems.length; i++) {
			String j = new StringBuilder(String.valueOf(nowYear - 99 + i)).toString();
			yearItems[i] = j;
		}
	}

	/**
	 * 填充用户生日的日数据
	 * 
	 * @param day
	 */
	void fillDayItems(int day) {
		// Rebuilds the list in place rather than replacing it, because dayAdapter holds this same
		// list; callers then call notifyDataSetChanged. A count of 0 or less leaves it empty.
		if (dayItems != null) {
			dayItems.clear();
			for (int i = 0; i < day; i++) {
				dayItems.add(i, String.valueOf(i + 1));
			}
		}
	}

	/**
	 * 填充用户生日的月份数据
	 * 
	 * @param year
	 */
	void fillMonthItems(String year) {
		int month = 0;
		// For the current year the list stops at this month, e.g. "1" to "5" in May. For any other
		// year, including null, it runs to getActualMaximum(MONTH) + 1, which is 12 in a Gregorian
		// calendar.
		if (year != null
				&& year.equals(String.valueOf(calendar.get(Calendar.YEAR)))) {
			month = calendar.get(Calendar.MONTH) + 1;
		} else {
			month = calendar.getActualMaximum(Calendar.MONTH) + 1;
		}
		// Cleared and refilled in place, since monthAdapter wraps this same list.
		if (monthItems != null) {
			monthItems.clear();
			for (int i = 0; i < month; i++) {
				monthItems.add(i, String.valueOf(i + 1));
			}
		}
	}

	/**
	 * Makes the three boxes act like radio buttons: checking one stores its code and unchecks the
	 * other two. Those setChecked(false) calls re-enter this method, but they change nothing,
	 * since the box that fired is unchecked by then.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case MALE_CHECKBOX_ID:
			if (maleCheck.isChecked()) {
				gender = "0";
				femaleCheck.setChecked(false);
				secretCheck.setChecked(false);
			}
			break;
		case FEMALE_CHECKBOX_ID:
			if (femaleCheck.isChecked()) {
				gender = "1";
				maleCheck.setChecked(false);
				secretCheck.setChecked(false);
			}
			break;
		case SECRET_CHECKBOX_ID:
			if (secretCheck.isChecked()) {
				gender = "2";
				maleCheck.setChecked(false);
				femaleCheck.setChecked(false);
			}
			break;
		default:
			break;
		}
		// Unchecking the last checked box falls back to "2" while every box shows unchecked, so
		// once the user touches a box, gender is never empty.
		if (!maleCheck.isChecked() && !femaleCheck.isChecked()
				&& !secretCheck.isChecked()) {
			gender = "2";
		}
	}
}
