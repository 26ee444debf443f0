/*
 * Stand-in for the WheelPicker library (com.aigestudio.wheelpicker), which no registry here serves:
 * only the members that widgetlib's dialogs call, written from those callers.
 */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A wheel of the years in a frame, as Integers; this year's frame until one is set.
 */
public class WheelYearPicker extends WheelPicker {

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        setYearFrame(year, year);
    }

    public void setYearFrame(int start, int end) {
        List<Integer> years = new ArrayList<>();
        for (int year = start; year <= end; year++) {
            years.add(year);
        }
        setData(years);
    }

    public int getCurrentYear() {
        return (Integer) getData().get(getSelectedItemPosition());
    }
}
