/* Stand-in for Android-PickerView 4.x (not served by Maven Central): year..second wheels (those setType shows)
 * kept inside the range date; returnData() reports the chosen Date. */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MAXIMA = {9999, 11, 31, 23, 59, 59};
    private final int[] values = new int[6];
    private final NumberPicker[] columns = new NumberPicker[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < 6; i++) {
            if (!options.type[i]) continue;
            final int field = i;
            columns[i] = addWheel();
            columns[i].setFormatter(value -> (field == 1 ? value + 1 : value) + options.labels[field]);
            columns[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                values[field] = newVal;
                refresh();
            });
        }
        setDate(options.date);
    }

    public void setDate(Calendar date) {
        for (int i = 0; i < 6; i++) values[i] = date.get(FIELDS[i]);
        refresh();
    }

    // 从年到秒逐列限定范围：前面各列都等于起始(结束)时间时，本列才受起始(结束)时间限制
    private void refresh() {
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < 6; i++) {
            int min = atStart ? options.startDate.get(FIELDS[i]) : (i == 2 ? 1 : 0);
            int max = atEnd ? options.endDate.get(FIELDS[i]) : i == 2
                    ? new GregorianCalendar(values[0], values[1], 1).getActualMaximum(Calendar.DAY_OF_MONTH) : MAXIMA[i];
            values[i] = Math.max(min, Math.min(max, values[i]));
            atStart &= values[i] == min;
            atEnd &= values[i] == max;
            if (columns[i] != null) {
                columns[i].setMinValue(0);
                columns[i].setMaxValue(max);
                columns[i].setMinValue(min);
                columns[i].setValue(values[i]);
            }
        }
    }

    /**
     * This stub calls the time listener without checking it, so a builder given a null listener
     * throws here. Android-PickerView checks for null first. It also passes null as the view
     * instead of the clicked view.
     */
    public void returnData() {
        for (int i = 0; i < 6; i++) if (columns[i] != null) values[i] = columns[i].getValue();
        refresh();
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(values[0], values[1], values[2], values[3], values[4], values[5]);
        options.timeSelectListener.onTimeSelect(date.getTime(), null);
    }
}
