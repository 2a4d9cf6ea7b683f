/*
 * Pops up a ContinuitySelectCalendar for picking a date range and hands the chosen start and end
 * back as strings. During initView, ButterKnife fills calendarView through
 * CalenderPopup_ViewBinding, so the calendar can only be configured after binding. The host
 * activity is dimmed on show and restored on dismiss.
 */
package com.ixvera.setchat.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixvera.setchat.R;
import com.ixvera.setchat.widget.calendar.ContinuitySelectCalendar;
import com.ixvera.setchat.widget.calendar.MoreSelectBlock;

public class CalenderPopup extends PopupWindow {
    @BindView(R.id.calendar_view)
    ContinuitySelectCalendar calendarView;

    OnConfirmListener onConfirmListener;

    private Activity mContext;

    public CalenderPopup(Activity context) {
        mContext = context;
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_calender, null);
        // Must run before calendarView is used below, because it fills that field from the
        // inflated layout.
        ButterKnife.bind(this, view);
        setContentView(view);
        this.setFocusable(true);
        this.setWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体的高
        this.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        //设置外部触摸不消失
        this.setOutsideTouchable(false);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        calendarView.setBaseBlock(new MoreSelectBlock());
        // The popup dismisses before notifying, and the listener is optional. Each month value is
        // written as m + 1 with no zero padding, so m 0 and d 5 give "y-1-5".
        calendarView.setOnConfirmLisnner((start, end) -> {
            dismiss();
            if (onConfirmListener != null) {
                onConfirmListener.onClickDate(start.y + "-" + (start.m + 1) + "-" + start.d,
                        end.y + "-" + (end.m + 1) + "-" + end.d);
            }
        });

    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        // Unlike the other popups there is no null check here, so mContext must be non-null both
        // here and in dismiss.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.7f;
        mContext.getWindow().setAttributes(lp);
    }


    @Override
    public void dismiss() {
        super.dismiss();

        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 1f;
        mContext.getWindow().setAttributes(lp);
    }


    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onClickDate(String startTime, String endTime);
    }
}
