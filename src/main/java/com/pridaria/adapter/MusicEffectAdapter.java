/*
 * Shows LanguageItem entries as a single-choice list labelled by each item's code, and draws the
 * selected row with its own background color. The list and the starting selection arrive together
 * through setItems. A click moves the selection, rebinds all rows and reports the index and item
 * to the base class's listener. Row views carry their click listener as a tag, and binding updates
 * its position so a recycled view reports the row it now shows.
 */
package com.pridaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pridaria.R;
import com.pridaria.lang.LanguageItem;
import com.pridaria.view.ExtListItemStyle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MusicEffectAdapter extends SelectableAdapter<MusicEffectAdapter.MusicViewHolder, LanguageItem> {

    private List<LanguageItem> effects = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public MusicEffectAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<LanguageItem> list, int index) {
        this.effects.clear();
        if (list != null) {
            this.effects.addAll(list);
        }
        // The index is stored as given; for example, -1 leaves every row unselected.
        selectedPosition = index;
        notifyDataSetChanged();
    }

    public LanguageItem getItem(int position) {
        // There is no bounds check here, so an index outside the list makes List.get throw
        // IndexOutOfBoundsException.
        return effects.get(position);
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, int position) {
        ((MusicItemClickListener) holder.itemView.getTag()).setPosition(position);
        LanguageItem item = getItem(position);

        holder.nameView.setText(item.getCode());
        // Every bind resets both the selected state and the color, because any row view can be
        // reused for any position.
        holder.borderView.setSelected(selectedPosition == position);
        if (selectedPosition == position) {
            holder.borderView.setBackColor(ContextCompat.getColor(context, R.color.vepub_fragment_titlebar_bg));
        } else {
            holder.borderView.setBackColor(ContextCompat.getColor(context, R.color.vepub_bg_gray));
        }
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.vepub_item_music_effect_layout, parent, false);
        MusicItemClickListener clickListener = new MusicItemClickListener();
        view.setOnClickListener(clickListener);
        view.setTag(clickListener);
        return new MusicViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one view type, so RecyclerView may recycle any row view for any position.
        return 0;
    }

    class MusicViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ExtListItemStyle borderView;

        MusicViewHolder(View itemView) {
            super(itemView);
            nameView = findView(itemView, R.id.tv_name);
            borderView = findView(itemView, R.id.item_border);
        }
    }

    class MusicItemClickListener extends PositionClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // A repeat click on the selected row is ignored unless allowReselect is set;
            // notifyDataSetChanged then rebinds all rows so that only the new row is highlighted.
            if (selectedPosition != position || allowReselect) {
                selectedPosition = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onResult(position, effects.get(position));
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}
