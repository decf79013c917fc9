/*
 * Lists AppCredentials entries as selectable rows labelled by their token, and gives the selected
 * row its own background color. setItems replaces the list and sets the selection in one call. A
 * click on a row moves the selection, rebinds all rows so the old highlight clears, and reports
 * the index and item to the listener. Each row view owns one click listener kept in its tag, and
 * every bind rewrites that listener's position because views are recycled.
 */
package com.pridaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syrador.recognition.AppCredentials;
import com.pridaria.R;
import com.pridaria.view.ExtListItemStyle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class LangListAdapter extends SelectableAdapter<LangListAdapter.LangViewHolder, AppCredentials> {

    private List<AppCredentials> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public LangListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<AppCredentials> items, int index) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // The index is not checked against the list; a value outside it matches no row, so nothing
        // is highlighted.
        selectedPosition = index;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(LangViewHolder holder, int position) {
        ((LangItemClickListener) holder.itemView.getTag()).setPosition(position);
        AppCredentials item = items.get(position);

        holder.nameView.setText(item.getToken());
        // Both the selected flag and the color are set on every row, not only the selected one, so
        // a recycled view never keeps an earlier highlight.
        holder.borderView.setSelected(selectedPosition == position);
        if (selectedPosition == position) {
            holder.borderView.setBackColor(ContextCompat.getColor(context, R.color.vepub_fragment_titlebar_bg));
        } else {
            holder.borderView.setBackColor(ContextCompat.getColor(context, R.color.vepub_bg_gray));
        }
    }

    @Override
    public LangViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.asr_lang_item_layout, parent, false);
        LangItemClickListener clickListener = new LangItemClickListener();
        view.setOnClickListener(clickListener);
        view.setTag(clickListener);
        return new LangViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class LangViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ExtListItemStyle borderView;

        LangViewHolder(View itemView) {
            super(itemView);
            nameView = findView(itemView, R.id.tv_name);
            borderView = findView(itemView, R.id.item_border);
        }
    }

    class LangItemClickListener extends PositionClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Clicking the row that is already selected does nothing unless allowReselect is on,
            // in which case the listener fires again.
            if (selectedPosition != position || allowReselect) {
                selectedPosition = position;
                // Rebinding every row is what removes the highlight from the previously selected
                // one.
                notifyDataSetChanged();

                if (listener != null) {
                    listener.onResult(position, items.get(position));
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
