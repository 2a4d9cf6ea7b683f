/*
 * Holds the start and end of a continuous date selection and paints calendar cells from it.
 * ContinuitySelectCalendar calls onDayClick for each tap, paint for every day cell on each
 * repaint, and getStart and getEnd on confirm.
 */
package com.ixvera.setchat.widget.calendar;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixvera.setchat.R;

/**
 * 连续选择：第一次点选开始日，第二次点选结束日（早于开始日则重新作为开始日），再点则重新开始；
 * 负责按选中状态绘制日期格
 */
public class MoreSelectBlock {

    private ContinuitySelectCalendar.Day mStart;
    private ContinuitySelectCalendar.Day mEnd;

    void onDayClick(ContinuitySelectCalendar.Day day) {
        // Starts a new range when nothing is chosen yet, when a range is already complete, or when
        // the tap falls before the start; otherwise the tap closes the range, so tapping the start
        // day again makes a one-day range.
        if (mStart == null || mEnd != null || day.compareTo(mStart) < 0) {
            mStart = day;
            mEnd = null;
        } else {
            mEnd = day;
        }
    }

    ContinuitySelectCalendar.Day getStart() {
        return mStart;
    }

    /**
     * 只选了一天时结束日即开始日
     */
    ContinuitySelectCalendar.Day getEnd() {
        return mEnd != null ? mEnd : mStart;
    }

    void paint(TextView cell, ContinuitySelectCalendar.Day day) {
        boolean edge = day.equals(mStart) || day.equals(mEnd);
        // Only days strictly between the two ends get the range tint; the ends themselves are
        // covered by edge.
        boolean inside = mStart != null && mEnd != null && day.compareTo(mStart) > 0 && day.compareTo(mEnd) < 0;
        if (edge) {
            cell.setBackgroundResource(R.drawable.shape_calendar_day_selected);
            cell.setTextColor(ContextCompat.getColor(cell.getContext(), R.color.white));
        } else if (inside) {
            cell.setBackgroundResource(R.color.calendar_range_bg);
            cell.setTextColor(ContextCompat.getColor(cell.getContext(), R.color.main_color));
        } else {
            cell.setBackground(null);
            cell.setTextColor(ContextCompat.getColor(cell.getContext(), R.color.color_333333));
        }
    }
}
