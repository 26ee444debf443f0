/*
 * Stand-in for the WheelPicker library (com.aigestudio.wheelpicker), which no registry here serves:
 * only the members that widgetlib's dialogs call, written from those callers.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the selected item is drawn in the middle, marked, with two neighbours
 * above and below. A drag moves the selection one item per item height; the listener hears of it
 * when the finger lifts on a new position. Items given with android:entries become the data.
 */
public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_NEIGHBOURS = 2;

    private List data = new ArrayList();
    private int selectedPosition;
    private OnItemSelectedListener listener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private float downY;
    private int downPosition;

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * density);
        textPaint.setStrokeWidth(density);
        itemHeight = Math.round(40 * density);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = array.getTextArray(0);
        array.recycle();
        if (entries != null) {
            List<String> items = new ArrayList<>();
            for (CharSequence entry : entries) {
                items.add(entry.toString());
            }
            setData(items);
        }
    }

    public List getData() {
        return data;
    }

    /**
     * Replaces the items; null gives an empty wheel. The selection stays within the new list.
     */
    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        setSelectedItemPosition(selectedPosition, false);
        requestLayout();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    /**
     * Moves the selection, clamped to the list, without telling the listener.
     */
    public void setSelectedItemPosition(int position, boolean animated) {
        // The animated argument is ignored in this stub, so the selection always jumps at once;
        // the library scrolls to the position when animated is true.
        selectedPosition = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = itemHeight * (2 * VISIBLE_NEIGHBOURS + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float baseline = (textPaint.descent() + textPaint.ascent()) / 2f;
        for (int offset = -VISIBLE_NEIGHBOURS; offset <= VISIBLE_NEIGHBOURS; offset++) {
            int position = selectedPosition + offset;
            if (position < 0 || position >= data.size()) {
                continue;
            }
            textPaint.setColor(offset == 0 ? Color.parseColor("#26B0E1") : Color.parseColor("#999999"));
            canvas.drawText(String.valueOf(data.get(position)), centerX, centerY + offset * itemHeight - baseline, textPaint);
        }
        // Lines above and below the selected item mark it.
        textPaint.setColor(Color.parseColor("#26B0E1"));
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, textPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downPosition = selectedPosition;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging up brings later items to the middle.
                setSelectedItemPosition(downPosition + Math.round((downY - event.getY()) / itemHeight), false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // No fling in this stub: lifting settles at once on the item under the finger,
                // where the library keeps scrolling with the release velocity and reports the item
                // it stops on.
                setSelectedItemPosition(downPosition + Math.round((downY - event.getY()) / itemHeight), false);
                if (selectedPosition != downPosition && listener != null) {
                    listener.onItemSelected(this, data.get(selectedPosition), selectedPosition);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
