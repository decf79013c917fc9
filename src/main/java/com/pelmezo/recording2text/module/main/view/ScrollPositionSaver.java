/*
 * Remembers a list's scroll position as the first visible adapter position plus that row's top
 * pixel offset, and restoreState scrolls the same LinearLayoutManager back there. Until saveState
 * has run with a non-null manager, restoreState does nothing.
 */
package com.pelmezo.recording2text.module.main.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ScrollPositionSaver {
    private int savedPosition;
    private int savedOffset;
    private LinearLayoutManager layoutManager;

    public void saveState(LinearLayoutManager layoutManager) {
        if (layoutManager != null) {
            this.layoutManager = layoutManager;
            savedPosition = layoutManager.findFirstVisibleItemPosition();
            // The offset stays 0 when no view is found for the position, as with NO_POSITION on an
            // empty list.
            savedOffset = 0;
            View firstView = layoutManager.findViewByPosition(savedPosition);
            if (firstView != null) {
                savedOffset = firstView.getTop();
            }
        }
    }

    public void restoreState() {
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(savedPosition, savedOffset);
        }
    }
}
