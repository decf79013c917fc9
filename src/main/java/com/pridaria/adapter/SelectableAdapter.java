/*
 * Holds the selection state, the result listener and the reselect flag that the list adapters
 * share, plus a base click listener that remembers which row it belongs to.
 */
package com.pridaria.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pridaria.callback.IndexedCallback;

public abstract class SelectableAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    /**
     * -1 means no row is selected; subclasses compare this value with the bound position.
     */
    protected int selectedPosition = -1;
    protected IndexedCallback<T> listener;
    protected boolean allowReselect = false;

    public void setAllowReselect(boolean allowReselect) {
        this.allowReselect = allowReselect;
    }

    protected <V extends View> V findView(View root, int resId) {
        return root.findViewById(resId);
    }

    public void setListener(IndexedCallback<T> listener) {
        this.listener = listener;
    }

    protected static abstract class PositionClickListener implements View.OnClickListener {
        /**
         * Set on every bind, because a listener stays with its row view while RecyclerView moves
         * that view between positions.
         */
        protected int position;

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
