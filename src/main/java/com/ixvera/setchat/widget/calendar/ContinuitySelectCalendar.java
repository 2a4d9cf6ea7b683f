/*
 * Month-grid date-range picker. The constructor inflates the header and builds a fixed 6×7 grid of
 * day cells, and refresh() repaints that grid for the month held in mMonth. Each day click goes to
 * the shared MoreSelectBlock, which records a start or end day and decides each cell's look, and
 * then the whole grid is repainted. The previous and next buttons shift mMonth and repaint.
 * Confirm passes the block's start and end to the listener only once a start day exists.
 */
package com.ixvera.setchat.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import com.ixvera.setchat.R;

/**
 * 日期区间选择日历：按月翻页，点选开始、结束日（规则由 MoreSelectBlock 决定），点“确定”回调所选区间
 */
public class ContinuitySelectCalendar extends LinearLayout {

    private static final int ROWS = 6;

    private final TextView tvMonth;
    /**
     * Cells are stored row by row at index row * 7 + col; six rows are enough for any month
     * starting on any weekday.
     */
    private final TextView[] mCells = new TextView[ROWS * 7];
    private final Calendar mMonth = Calendar.getInstance();
    private MoreSelectBlock mBlock = new MoreSelectBlock();
    private OnConfirmListener mOnConfirmListener;

    /**
     * 一天：m 为 0 起的月份（与 Calendar 相同）
     */
    public static class Day implements Comparable<Day> {
        public final int y;
        public final int m;
        public final int d;

        Day(int y, int m, int d) {
            this.y = y;
            this.m = m;
            this.d = d;
        }

        @Override
        public int compareTo(Day o) {
            // Packs a date into one ordered number with 31 slots per month: day 31 of a month
            // gives Y*31+31 and day 1 of the next month gives (Y+1)*31+1 = Y*31+32, so later dates
            // always compare greater.
            return Integer.compare((y * 12 + m) * 31 + d, (o.y * 12 + o.m) * 31 + o.d);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Day && compareTo((Day) o) == 0;
        }

        @Override
        public int hashCode() {
            return (y * 12 + m) * 31 + d;
        }
    }

    public interface OnConfirmListener {
        void onConfirm(Day start, Day end);
    }

    public ContinuitySelectCalendar(Context context) {
        this(context, null);
    }

    public ContinuitySelectCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_continuity_calendar, this, true);
        tvMonth = findViewById(R.id.tv_month);
        LinearLayout llytDays = findViewById(R.id.llyt_days);
        for (int row = 0; row < ROWS; row++) {
            LinearLayout line = new LinearLayout(context);
            llytDays.addView(line, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            for (int col = 0; col < 7; col++) {
                TextView cell = (TextView) inflater.inflate(R.layout.item_calendar_day, line, false);
                line.addView(cell);
                mCells[row * 7 + col] = cell;
            }
        }
        // Pinning mMonth to the 1st must happen before the first refresh(), whose column offset is
        // the weekday of that day.
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        findViewById(R.id.tv_prev_month).setOnClickListener(v -> {
            mMonth.add(Calendar.MONTH, -1);
            refresh();
        });
        findViewById(R.id.tv_next_month).setOnClickListener(v -> {
            mMonth.add(Calendar.MONTH, 1);
            refresh();
        });
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (mOnConfirmListener != null && mBlock.getStart() != null) {
                mOnConfirmListener.onConfirm(mBlock.getStart(), mBlock.getEnd());
            }
        });
        refresh();
    }

    /**
     * Swaps in a selection model and repaints so its existing start and end show at once; later
     * clicks and confirm read the new block.
     */
    public void setBaseBlock(MoreSelectBlock block) {
        mBlock = block;
        refresh();
    }

    public void setOnConfirmLisnner(OnConfirmListener onConfirmListener) {
        mOnConfirmListener = onConfirmListener;
    }

    private void refresh() {
        int year = mMonth.get(Calendar.YEAR);
        int month = mMonth.get(Calendar.MONTH);
        tvMonth.setText(year + "年" + (month + 1) + "月");
        // Columns start on Sunday: if the 1st is a Wednesday, offset is 4 - 1 = 3, so cells 0 to 2
        // are blank and cell 3 shows day 1.
        int offset = mMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = mMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < mCells.length; i++) {
            TextView cell = mCells[i];
            int dayOfMonth = i - offset + 1;
            // The same cell views are reused across months, so cells outside the month are cleared
            // and made unclickable; otherwise they would keep the previous month's text and
            // listener.
            if (dayOfMonth < 1 || dayOfMonth > days) {
                cell.setText("");
                cell.setBackground(null);
                cell.setOnClickListener(null);
                cell.setClickable(false);
                continue;
            }
            Day day = new Day(year, month, dayOfMonth);
            cell.setText(String.valueOf(dayOfMonth));
            mBlock.paint(cell, day);
            // The lambda captures this cell's Day; repainting after the click lets paint() redraw
            // every cell with the new selection.
            cell.setOnClickListener(v -> {
                mBlock.onDayClick(day);
                refresh();
            });
        }
        // A row is hidden when its first cell's day number passes the month length; for example,
        // with offset 0 and 28 days, row 4 starts at 29 > 28, so rows 4 and 5 are hidden.
        for (int row = 0; row < ROWS; row++) {
            ((View) mCells[row * 7].getParent()).setVisibility(row * 7 - offset + 1 > days ? GONE : VISIBLE);
        }
    }
}
