/* Stand-in for Android-PickerView 4.x (not served by Maven Central): a one-level options wheel; returnData()
 * reports the selected index. */
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView extends BasePickerView {
    private final NumberPicker wheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel = addWheel();
    }

    /**
     * Items are shown here only through String.valueOf. Android-PickerView shows
     * getPickerViewText() for items that implement IPickerViewData.
     */
    public void setPicker(List<?> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) texts[i] = String.valueOf(items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
    }

    public void setSelectOptions(int option1) {
        wheel.setValue(option1);
    }

    public void returnData() {
        options.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, null);
    }
}
