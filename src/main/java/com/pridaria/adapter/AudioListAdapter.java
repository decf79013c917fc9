/*
 * Shows recorded audio entries as rows with a name and a formatted duration. setRecords copies the
 * caller's list into the adapter's own list and rebinds everything. Each row view carries one
 * click listener, stored as its tag, and every bind refreshes that listener's position. A click
 * stores the row as the selection and passes the index and record to the base class's listener.
 */
package com.pridaria.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridaria.R;
import com.pridaria.audio.bean.RecordAudioInfo;
import com.pridaria.util.DurationFormatter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class AudioListAdapter extends SelectableAdapter<AudioListAdapter.AudioViewHolder, RecordAudioInfo> {

    private List<RecordAudioInfo> records;
    /**
     * Kept from the constructor's context so binding can look up the duration format string.
     */
    Resources resources;

    public AudioListAdapter(Context context) {
        this.resources = context.getResources();
        records = new ArrayList<>();
    }

    public RecordAudioInfo getRecord(int position) {
        // Any index outside 0 to getItemCount()-1 yields null instead of throwing.
        if (position < 0 || position > getItemCount() - 1) {
            return null;
        } else {
            return records.get(position);
        }
    }

    public void setRecords(List<RecordAudioInfo> records) {
        this.records.clear();
        // A null or empty argument leaves the adapter empty.
        if (records != null && records.size() > 0) {
            this.records.addAll(records);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(AudioViewHolder holder, int position) {
        ((AudioItemClickListener) holder.itemView.getTag()).setPosition(position);
        RecordAudioInfo bean = records.get(position);
        holder.nameView.setText(bean.getName());
        String duration = DurationFormatter.format(bean.getDuration(), true, true);
        // The formatted duration gets a single leading space before it is inserted into the string
        // resource.
        holder.durationView.setText(resources.getString(R.string.velite_audio_duration, " " + duration));
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so RecyclerView reuses a holder only for the
        // same position and creates a new row for every other one.
        return position;
    }

    private LayoutInflater inflater;

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.velite_item_audio_list_layout, parent, false);
        AudioItemClickListener clickListener = new AudioItemClickListener();
        view.setOnClickListener(clickListener);
        view.setTag(clickListener);
        return new AudioViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }


    class AudioViewHolder extends RecyclerView.ViewHolder {

        TextView nameView, durationView;

        AudioViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvName);
            durationView = itemView.findViewById(R.id.tvDuration);
        }
    }

    class AudioItemClickListener extends PositionClickListener {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // The selection is stored without notifying, so no row is rebound; the listener fires
            // on every click whatever allowReselect is set to.
            selectedPosition = position;
            if (listener != null) {
                listener.onResult(position, getRecord(position));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
