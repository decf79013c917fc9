/*
 * Backs a spinner with a list of strings. It inflates item_spinner for the closed selection view
 * and item_dropdown_spinner for the open list, and each view recycles its inflated row through its
 * own holder type stored as the view tag. setItems swaps in a new list and tells observers to
 * redraw.
 */
package com.pelmezo.recording2text.adapter.language;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmezo.recording2text.R;

import java.util.ArrayList;
import java.util.List;

public class TextSpinnerAdapter extends BaseAdapter {
    private List<String> items = new ArrayList<>();

    /**
     * The two holder types keep the tags of closed and dropdown views apart, because each get
     * method casts convertView's tag to its own holder class.
     */
    static class DropDownHolder {
        public TextView textView;
    }

    static class ItemHolder {
        public TextView textView;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so the caller's later changes
     * appear on the next redraw; a null list would fail in getCount.
     */
    public void setItems(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        DropDownHolder holder;
        if (convertView == null) {
            holder = new DropDownHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dropdown_spinner, null);
            holder.textView = convertView.findViewById(R.id.item);
            convertView.setTag(holder);
        } else {
            holder = (DropDownHolder) convertView.getTag();
        }
        holder.textView.setText(getItem(position));
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner, null);
            holder.textView = convertView.findViewById(R.id.item);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        holder.textView.setText(getItem(position));
        return convertView;
    }
}
