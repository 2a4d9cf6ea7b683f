/* Stand-in for Android-PickerView 4.x (not served by Maven Central): a bottom dialog holding the app's custom
 * layout above a row of NumberPicker wheels, with the unselected text and divider colours the builder set. */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions options;
    private final LinearLayout wheels;
    private final Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        View custom = LayoutInflater.from(options.context).inflate(options.layoutRes, root, false);
        root.addView(custom);
        wheels = new LinearLayout(options.context) {
            private final Paint paint = new Paint();

            // 选中行上下的分隔线，位置同 NumberPicker 自带的（间距 48dp）
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                float dp = getResources().getDisplayMetrics().density;
                float center = getHeight() / 2f;
                paint.setColor(options.dividerColor);
                canvas.drawRect(0, center - 26 * dp, getWidth(), center - 24 * dp, paint);
                canvas.drawRect(0, center + 24 * dp, getWidth(), center + 26 * dp, paint);
            }
        };
        // This stub always shows the picker in its own Dialog. Android-PickerView by default adds
        // its view to the activity's decor view and uses a dialog only when asked.
        root.addView(wheels);
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.cancelable);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (options.customListener != null) options.customListener.customLayout(custom);
    }

    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(options.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        // 中间选中项由内部输入框显示；它默认只留数字，会去掉单位标签
        TextView input = (TextView) wheel.getChildAt(0);
        input.setFilters(new InputFilter[0]);
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setSelectionDividerHeight(0);
            wheel.setTextColor(options.textColorOut);
            input.setTextColor(Color.BLACK);
        }
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
