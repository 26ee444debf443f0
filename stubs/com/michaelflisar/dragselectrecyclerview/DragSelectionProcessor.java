/*
 * Stand-in for DragSelectRecyclerView (com.michaelflisar.dragselectrecyclerview), which no registry
 * here serves: only the members that BottomMonthSelectDialog calls, written from that caller.
 */
package com.michaelflisar.dragselectrecyclerview;

import java.util.Set;

/**
 * Turns a drag into selection changes on the handler. Simple mode selects the range from the start
 * to the finger and deselects what leaves that range.
 */
public class DragSelectionProcessor {

    public enum Mode {
        Simple
    }

    public interface ISelectionHandler {
        Set<Integer> getSelection();

        boolean isSelected(int index);

        void updateSelection(int start, int end, boolean isSelected, boolean calledFromOnStart);
    }

    private final ISelectionHandler handler;

    public DragSelectionProcessor(ISelectionHandler handler) {
        this.handler = handler;
    }

    /**
     * Simple is the only mode, so there is nothing to switch.
     */
    public DragSelectionProcessor withMode(Mode mode) {
        // The mode argument is ignored here, while the library's processor keeps it and also has
        // modes that toggle items or follow the first item's state.
        return this;
    }

    void onSelectionStarted(int start) {
        handler.updateSelection(start, start, true, true);
    }

    void onSelectionChanged(int start, int oldEnd, int newEnd) {
        int low = Math.min(start, newEnd);
        int high = Math.max(start, newEnd);
        handler.updateSelection(low, high, true, false);
        for (int i = Math.min(start, oldEnd); i <= Math.max(start, oldEnd); i++) {
            if (i < low || i > high) {
                handler.updateSelection(i, i, false, false);
            }
        }
    }
}
