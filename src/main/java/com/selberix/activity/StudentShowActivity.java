/*
 * Shows a one-week calendar strip above a pager of per-class student performance pages, and
 * broadcasts the chosen date. The constructor works out today's year, month and week-of-month.
 * Arrow clicks move currentWeek, getCurrent rolls it across month and year borders, and then a
 * fresh CalendarDateAdapter and GridView for that week are swapped into the ViewFlipper. Tapping a
 * day or changing week writes the date as yyyy-MM-dd into currentDate and posts a CHANGE_DATE
 * BusEvent. The class pages are built once ClassRecordPresenter emits its loaded classes, one
 * StudentShowFragment per class.
 */
package com.selberix.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selberix.adapter.CalendarDateAdapter;
import com.selberix.adapter.PagerFragmentAdapter;
import com.selberix.base.BaseActivity;
import com.selberix.fragment.StudentShowFragment;
import com.selberix.fspackage.R;
import com.selberix.helper.BusEvent;
import com.selberix.model.SpecialCalendar;
import com.selberix.viewmodel.ClassRecordPresenter;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 学生表现
 */
public class StudentShowActivity extends BaseActivity implements StudentShowFragment.ImageClickListener {


    /**
     * Replaced by a new GridView on every addGridView call, so it refers to the week grid built
     * most recently.
     */
    private GridView gridView = null;
    /**
     * Today's year, month, day and week-of-month, fixed in the constructor; onCreate rebuilds the
     * first date string from the first three.
     */
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;
    private int week_c = 0;
    private int week_num = 0;
    /**
     * Built as year-month-day from the adapter's year and month plus dayNumbers, then reparsed to
     * produce currentDate.
     */
    private String click_date;
    /**
     * Holds the unpadded yyyy-M-d form from the constructor until onCreate, and zero-padded
     * yyyy-MM-dd after that; it is the payload of every CHANGE_DATE event.
     */
    private String currentDate = "";

    /**
     * daysOfMonth and dayOfWeek are filled by getCalendar and read by the no-argument
     * getWeeksOfMonth; both describe the month passed to the last getCalendar call.
     */
    private int daysOfMonth = 0;
    private int dayOfWeek = 0;
    /**
     * Shared result field written by both getWeeksOfMonth overloads.
     */
    private int weeksOfMonth = 0;
    private SpecialCalendar calendar = null;
    private boolean isLeapyear = false;
    /**
     * Grid column, 0 to 6, of the highlighted day; arrow navigation keeps it, so changing week
     * keeps the same column selected.
     */
    private int selectPostion = 0;
    private CalendarDateAdapter dateAdapter;
    /**
     * Day-of-month strings for the seven cells of the shown week, indexed by grid position, and
     * replaced from each new adapter.
     */
    private String[] dayNumbers = new String[7];
    /**
     * Stays 0 here; flipper insert positions are computed as index minus one of the click counters
     * below.
     */
    int index = 0;
    private ViewFlipper flipper1;
    /**
     * Counts of right and left arrow clicks; each click raises its counter before using it as an
     * insert offset.
     */
    int iv_right_Flag = 0, iv_left_Flag = 0;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_right)
    ImageView iv_right;

    /**
     * The month and week being displayed, plus the week count of that month (currentNum); arrow
     * clicks and getCurrent change these while year_c and its siblings stay at today.
     */
    private int currentYear, currentMonth, currentDay, currentNum, currentWeek;

    private ClassRecordPresenter viewModel;
    @BindView(R.id.viewpager_student_show)
    ViewPager viewPager;
    private List<Fragment> fragmentList;


    /**
     * Runs before onCreate, so it touches no views. Order matters: calendar must exist before
     * getCalendar, and getCalendar must fill daysOfMonth and dayOfWeek before getWeeksOfMonth
     * reads them.
     */
    public StudentShowActivity() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-M-d");
        currentDate = sdf.format(date);
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        day_c = Integer.parseInt(currentDate.split("-")[2]);
        currentYear = year_c;
        currentMonth = month_c;
        currentDay = day_c;
        calendar = new SpecialCalendar();
        getCalendar(year_c, month_c);
        week_num = getWeeksOfMonth();
        currentNum = week_num;
        // Week-of-month of today. With dayOfWeek 7 it is day/7 + 1, e.g. day 10 gives 2. Otherwise
        // the first week holds days 1 to 7 - dayOfWeek and the rest are counted from the
        // remainder: dayOfWeek 3 and day 15 give 15 - 4 = 11, 11 % 7 != 0, so 11/7 + 2 = 3; day 11
        // gives 7, 7 % 7 == 0, so 7/7 + 1 = 2.
        if (dayOfWeek == 7) {
            week_c = day_c / 7 + 1;
        } else {
            if (day_c <= (7 - dayOfWeek)) {
                week_c = 1;
            } else {
                if (((day_c - (7 - dayOfWeek)) % 7) == 0) {
                    week_c = ((day_c - (7 - dayOfWeek)) / 7) + 1;
                } else {
                    week_c = ((day_c - (7 - dayOfWeek)) / 7) + 2;
                }
            }
        }
        currentWeek = week_c;
        // Normalises the starting week the same way arrow clicks do, which can already move
        // currentMonth and currentWeek into the following month.
        getCurrent();

    }

    /**
     * 得到某月有几周
     */
    public int getWeeksOfMonth(int year, int month_c) {
        // Same count as the no-argument overload but for any year and month, without touching
        // daysOfMonth or dayOfWeek. A first-day value of 7 is folded to 0, then the weeks are the
        // rounded-up quotient of (lead + days) / 7: lead 3 and 31 days give 34, 34 % 7 = 6, so
        // 34/7 + 1 = 5; lead 0 and 28 days give exactly 4. The parameter month_c hides the field
        // of the same name.
        int firstDayWeekDay = getWhichDayOfWeek(year, month_c);
        firstDayWeekDay = firstDayWeekDay == 7 ? 0 : firstDayWeekDay;
        int daysOfMonth = calendar.getDaysOfMonth(calendar.isLeapYear(year), month_c);
        if ((firstDayWeekDay + daysOfMonth) % 7 == 0) {
            weeksOfMonth = (firstDayWeekDay + daysOfMonth) / 7;
        } else {
            weeksOfMonth = (firstDayWeekDay + daysOfMonth) / 7 + 1;
        }
        return weeksOfMonth;
    }


    /**
     * 指定某年中的某月的第一天是星期几
     */
    public int getWhichDayOfWeek(int year, int month) {
        int dayOfWeek = calendar.getWeekdayOfMonth(year, month);
        return dayOfWeek;
    }

    /**
     * Weekday value of the month's last day; getCurrent compares it with 6 to decide whether the
     * final week is shown as this month's last week or as week 1 of the next month.
     */
    public int getLastDayOfWeek(int year, int month) {
        // The leap-year flag is worked out from the year argument.
        int dayOfWeek = calendar.getWeekDayOfLastMonth(year, month, calendar.getDaysOfMonth(calendar.isLeapYear(year), month));
        return dayOfWeek;
    }


    /**
     * Caches the leap-year flag, the day count and the first-day weekday of one month; only the
     * constructor calls it, so later navigation leaves these fields unchanged.
     */
    public void getCalendar(int year, int month) {
        isLeapyear = calendar.isLeapYear(year);                            //是否为闰年
        daysOfMonth = calendar.getDaysOfMonth(isLeapyear, month);        //某月的总天数
        dayOfWeek = calendar.getWeekdayOfMonth(year, month);
    }

    /**
     * 得到某月有几周
     */
    public int getWeeksOfMonth() {
        // Reads the fields cached by getCalendar; a weekday value of 7 counts as no leading cells.
        int firstDay = dayOfWeek == 7 ? 0 : dayOfWeek;
        if ((daysOfMonth + firstDay) % 7 == 0) {
            weeksOfMonth = (daysOfMonth + firstDay) / 7;
        } else {
            weeksOfMonth = (daysOfMonth + firstDay) / 7 + 1;
        }
        return weeksOfMonth;
    }


    /**
     * Moves the pager to pos; the page-change listener calls it with the page that is already
     * current.
     */
    public void setSelected(int pos) {

        viewPager.setCurrentItem(pos);

    }

    public String getCurrentDate() {
        return currentDate;
    }

    /**
     * Runs for every item loadClasses emits, building all fragments and a new adapter each time.
     */
    private void initViewPager() {

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int pos = viewPager.getCurrentItem();
                setSelected(pos);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        fragmentList = new ArrayList<>();
        // One page per loaded class; each fragment gets its position, the total count and the
        // class object, which must be Serializable or the cast throws ClassCastException.
        for (int i = 0; i < viewModel.getClasses().size(); i++) {
            StudentShowFragment fragment = new StudentShowFragment();
            Bundle args = new Bundle();
            args.putInt("index", i);
            args.putInt("count", viewModel.getClasses().size());
            args.putSerializable("class", (Serializable) viewModel.getClasses().get(i));
            fragment.setArguments(args);
            fragmentList.add(fragment);
        }
        viewPager.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager(), fragmentList));

    }

    /**
     * 添加GridView
     */
    private void addGridView() {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A new grid per call; arrow clicks put the fresh one into the flipper while the previous
        // grid is still there.
        gridView = new GridView(this);
        // Seven columns, one per entry of dayNumbers.
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(1);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Log.i(TAG, "day:" + dayNumbers[position]);
                selectPostion = position;
                // Highlights the tapped cell and redraws; selectPostion then carries that column
                // into later week changes.
                dateAdapter.setSelectedPosition(selectPostion);
                dateAdapter.notifyDataSetChanged();
                click_date = dateAdapter.getCurrentYear(selectPostion) + "-" + dateAdapter.getCurrentMonth(selectPostion) + "-" + dayNumbers[position];

                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd");
                Date date = null;
                try {
                    // Lenient numeric parsing accepts unpadded parts, and formatting back pads
                    // month and day to two digits. On ParseException currentDate keeps its
                    // previous value and the event below still fires with it.
                    date = sdf.parse(click_date);
                    currentDate = sdf.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                sendRxBuxEvent(new BusEvent(BusEvent.EventType.CHANGE_DATE, currentDate));
            }
        });
        gridView.setLayoutParams(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classring_student_show);
        // Views must be bound before initView attaches the arrow listeners.
        ButterKnife.bind(this);
        initToolBar();

        viewModel = new ClassRecordPresenter();
        initView();
        // Rebuilds today's date from year_c, month_c and day_c and zero-pads it, replacing the
        // constructor's unpadded currentDate.
        click_date = year_c + "-" + month_c + "-" + day_c;

        SimpleDateFormat parseFormat = new SimpleDateFormat(
                "yyyy-MM-dd");
        try {
            Date date = parseFormat.parse(click_date);
            DateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd");
            currentDate = displayFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        flipper1 = (ViewFlipper) findViewById(R.id.flipper1);
        // The first grid shows currentWeek of currentMonth, which getCurrent may already have
        // moved past today's week; selectPostion is still 0 here, and the last argument passes
        // whether currentWeek is 1.
        dateAdapter = new CalendarDateAdapter(this, this.getResources(),
                currentYear, currentMonth, currentWeek, currentNum, selectPostion, currentWeek == 1);

        // Creates gridView, so it must run before setAdapter below.
        addGridView();

        dayNumbers = dateAdapter.getDayNumbers();
        gridView.setAdapter(dateAdapter);
        // Takes back the position the adapter reports as selected, so later week changes start
        // from that column.
        selectPostion = dateAdapter.getSelectedPosition();
        gridView.setSelection(selectPostion);
        flipper1.addView(gridView, 0);

        // Classes load on an io thread and results arrive on the main thread: each emission
        // rebuilds the pager, an error shows its message in an alert, and completion dismisses it.
        viewModel.loadClasses()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(item -> initViewPager(),
                        throwable -> showErrorAlert(throwable.getMessage()),
                        () -> dismissAlert());
    }


    /**
     * Image clicks reported by the fragments trigger nothing.
     */
    @Override
    public void OnClickImage(int index) {

    }

    /**
     * 初始化视图
     */
    private void initView() {


        // Previous week: decrement, and getCurrent moves to the previous month when currentWeek
        // drops below 1. The same column index is kept, and its date becomes currentDate and is
        // broadcast.
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addGridView();                                            //添加一个gridView
                currentWeek--;
                getCurrent();                                        //跳转到上一周
                dateAdapter = new CalendarDateAdapter(StudentShowActivity.this, StudentShowActivity.this.getResources(),
                        currentYear, currentMonth, currentWeek, currentNum, selectPostion, currentWeek == 1);
                dayNumbers = dateAdapter.getDayNumbers();
                gridView.setAdapter(dateAdapter);

                click_date = dateAdapter.getCurrentYear(selectPostion) + "-" + dateAdapter.getCurrentMonth(selectPostion) + "-" + dayNumbers[selectPostion];
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd");
                Date date = null;
                try {
                    date = sdf.parse(click_date);
                    currentDate = sdf.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                sendRxBuxEvent(new BusEvent(BusEvent.EventType.CHANGE_DATE, currentDate));
                // The new grid is added before showPrevious animates to it, and the child at
                // position 0 is removed only after the switch has started.
                iv_left_Flag++;
                flipper1.addView(gridView, index - iv_left_Flag);
                // Reapplied on the new adapter so the kept column stays highlighted.
                dateAdapter.setSelectedPosition(selectPostion);
                flipper1.setInAnimation(AnimationUtils.loadAnimation(StudentShowActivity.this, R.anim.push_right_in));
                flipper1.setOutAnimation(AnimationUtils.loadAnimation(StudentShowActivity.this, R.anim.push_right_out));
                flipper1.showPrevious();                        //翻到上一周
                flipper1.removeViewAt(0);


            }
        });


        // Next week: mirrors the left arrow, with getCurrent moving into the next month once the
        // last week is passed or reached.
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addGridView();                                        //添加一个gridView
                currentWeek++;
                getCurrent();                                        //跳转到下一周
                dateAdapter = new CalendarDateAdapter(StudentShowActivity.this, StudentShowActivity.this.getResources(),
                        currentYear, currentMonth, currentWeek, currentNum, selectPostion, currentWeek == 1);
                dayNumbers = dateAdapter.getDayNumbers();
                gridView.setAdapter(dateAdapter);

                click_date = dateAdapter.getCurrentYear(selectPostion) + "-" + dateAdapter.getCurrentMonth(selectPostion) + "-" + dayNumbers[selectPostion];
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd");
                Date date = null;
                try {
                    date = sdf.parse(click_date);
                    currentDate = sdf.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                sendRxBuxEvent(new BusEvent(BusEvent.EventType.CHANGE_DATE, currentDate));

                iv_right_Flag++;
                flipper1.addView(gridView, index - iv_right_Flag);
                dateAdapter.setSelectedPosition(selectPostion);
                flipper1.setInAnimation(AnimationUtils.loadAnimation(StudentShowActivity.this, R.anim.push_left_in));
                flipper1.setOutAnimation(AnimationUtils.loadAnimation(StudentShowActivity.this, R.anim.push_left_out));
                flipper1.showNext();                            //这里才像是翻动屏幕一样
                flipper1.removeViewAt(0);

            }
        });


    }

    /**
     * 初始化toolbar
     */
    private void initToolBar() {
        toorbar_back.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText("学生表现");
        toorbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Normalises currentWeek, currentMonth and currentYear after a change. Past the last week it
     * moves to week 1 of the next month, with December going to January of the next year. Exactly
     * on the last week it does the same unless that month's last day has weekday value 6, so such
     * a week shows as the next month's week 1. Below week 1 it moves to the previous month and
     * picks its last week, or the one before when the last day's value is not 6, e.g. 5 weeks and
     * value 3 give week 4.
     */
    public void getCurrent() {
        if (currentWeek > currentNum) {
            if (currentMonth + 1 <= 12) {
                currentMonth++;
            } else {
                currentMonth = 1;
                currentYear++;
            }
            currentWeek = 1;
            // currentNum is recomputed only when the month changes.
            currentNum = getWeeksOfMonth(currentYear, currentMonth);
        } else if (currentWeek == currentNum) {
            int lastDayofWeek = getLastDayOfWeek(currentYear, currentMonth);
            if (lastDayofWeek != 6) {
                if (currentMonth + 1 <= 12) {
                    currentMonth++;
                } else {
                    currentMonth = 1;
                    currentYear++;
                }
                currentWeek = 1;
                currentNum = getWeeksOfMonth(currentYear, currentMonth);
            }
        } else if (currentWeek < 1) {
            if (currentMonth - 1 >= 1) {
                currentMonth--;
            } else {
                currentMonth = 12;
                currentYear--;
            }
            currentNum = getWeeksOfMonth(currentYear, currentMonth);
            currentWeek = getLastDayOfWeek(currentYear, currentMonth) == 6 ? currentNum : currentNum - 1;
        }
    }

    @Override
    protected boolean isContainFragment() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Touches reaching the activity are not consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
