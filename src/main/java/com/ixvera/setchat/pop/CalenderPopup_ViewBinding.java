/*
 * Fills and clears CalenderPopup's calendarView field for ButterKnife. The constructor looks up
 * R.id.calendar_view in the source view as a ContinuitySelectCalendar, and unbind sets the field
 * back to null.
 */
package com.ixvera.setchat.pop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.setchat.R;
import com.ixvera.setchat.widget.calendar.ContinuitySelectCalendar;

public class CalenderPopup_ViewBinding implements Unbinder {
    private CalenderPopup target;

    @UiThread
    public CalenderPopup_ViewBinding(CalenderPopup target, View source) {
        this.target = target;

        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'calendarView'", ContinuitySelectCalendar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalenderPopup target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.calendarView = null;
    }
}
