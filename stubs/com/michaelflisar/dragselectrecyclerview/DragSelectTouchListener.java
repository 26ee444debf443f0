/*
 * Stand-in for DragSelectRecyclerView (com.michaelflisar.dragselectrecyclerview), which no registry
 * here serves: only the members that BottomMonthSelectDialog calls, written from that caller.
 */
package com.michaelflisar.dragselectrecyclerview;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * After startDragSelection(position) it takes the RecyclerView's touch stream: each move selects from
 * the start to the item under the finger, through the processor, until the finger lifts.
 */
public class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {

    private DragSelectionProcessor processor;
    private boolean active;
    private int start = RecyclerView.NO_POSITION;
    private int end = RecyclerView.NO_POSITION;

    public DragSelectTouchListener withSelectListener(DragSelectionProcessor processor) {
        this.processor = processor;
        return this;
    }

    public void startDragSelection(int position) {
        active = true;
        start = position;
        end = position;
        processor.onSelectionStarted(position);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // The event that takes the stream is not passed to onTouchEvent, so it is handled here.
        boolean intercept = active;
        if (intercept) {
            onTouchEvent(rv, e);
        }
        return intercept;
    }

    /**
     * While dragging, this stub only selects items already on screen and never scrolls, unlike the
     * library's listener, which scrolls the list while the finger is held near its top or bottom
     * edge.
     */
    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                int position = child == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION && position != end) {
                    processor.onSelectionChanged(start, end, position);
                    end = position;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                active = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
