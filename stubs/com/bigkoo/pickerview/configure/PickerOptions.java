/* Stand-in for Android-PickerView 4.x (not served by Maven Central): the settings a builder collects. */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public int layoutRes;
    public CustomListener customListener;
    public boolean cancelable = true;
    public int textColorOut = 0xFFA8A8A8;
    public int dividerColor = 0xFFD5D5D5;
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar startDate = new GregorianCalendar(1900, Calendar.JANUARY, 1);
    public Calendar endDate = new GregorianCalendar(2100, Calendar.DECEMBER, 31, 23, 59, 59);
    public Calendar date = Calendar.getInstance();
    public String[] labels = {"", "", "", "", "", ""};
}
