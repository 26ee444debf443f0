/*
 * Stand-in for the WheelPicker library (com.aigestudio.wheelpicker), which no registry here serves:
 * only the members that widgetlib's dialogs call, written from those callers.
 */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of the months 1..12, as Integers.
 */
public class WheelMonthPicker extends WheelPicker {

    public WheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<Integer> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            months.add(month);
        }
        setData(months);
    }

    public int getCurrentMonth() {
        return (Integer) getData().get(getSelectedItemPosition());
    }
}
