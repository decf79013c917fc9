/*
 * Lists scene-language choices in a RecyclerView with a single selection. One of two row layouts
 * is chosen for all rows at once by ChannelChecker.isDisabled. Each bean carries its own selected
 * flag, and selectedItems holds at most the current pick so that the old pick can be cleared. Taps
 * and setHistoryItem both go through onClickItemView, which moves the selection, rebinds all rows,
 * and notifies the SelectionListener only when the chosen bean was not already selected.
 * updateItems replaces the whole list.
 */
package com.pelmezo.recording2text.adapter.recycler;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.common.channel.ChannelChecker;
import com.pelmezo.recording2text.settings.AppContext;
import com.pelmezo.recording2text.databinding.ImageTextBinding2;
import com.pelmezo.recording2text.databinding.ItemImageTextBinding;
import com.pelmezo.recording2text.network.beans.local.AliLanguageBean;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.util.ResourceUtils;
import com.mobile.auth.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SceneLanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final SceneLanguageAdapter.SelectionListener listener;
    private final List<AliLanguageBean> sceneItems = new ArrayList<>();
    private final List<AliLanguageBean> selectedItems = new ArrayList<>();
    /**
     * Application context used only to resolve the accent colour while binding.
     */
    private final Context context = AppContext.getContext();

    public SceneLanguageAdapter(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the title from the bean's text id, then styles the row from the bean's own selected
     * flag: accent colour with the icon shown when selected, grey with the icon hidden otherwise.
     */
    private void bindDefault(DefaultViewHolder holder, int position) {
        AliLanguageBean bean = sceneItems.get(position);

        Logger.logWtf("SceneLanguageAdapter", "onBindViewHolder default " + bean);

        ResourceUtils.setAppText(holder.binding.titleView, bean.getTextId());

        holder.itemView.setOnClickListener(v -> {
            onDefaultItemClick(bean, position, v);
        });

        if (bean.isSelected()) {
            holder.binding.titleView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            holder.binding.iconView.setVisibility(View.VISIBLE);
        } else {
            holder.binding.titleView.setTextColor(Color.parseColor("#333333"));
            holder.binding.iconView.setVisibility(View.GONE);
        }
    }

    /**
     * Same effect as the other row type's handler: a user tap selects with select true and always
     * false.
     */
    @SensorsDataInstrumented
    private void onDefaultItemClick(AliLanguageBean bean, int position, View v) {
        onClickItemView(bean, position, true, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onGoogleItemClick(AliLanguageBean bean, int position, View v) {
        onClickItemView(bean, position, true, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same binding as bindDefault but against the ImageTextBinding2 layout's text and image views.
     */
    private void bindGoogle(TranslateViewHolder holder, int position) {
        AliLanguageBean bean = sceneItems.get(position);

        Logger.logWtf("SceneLanguageAdapter", "onBindViewHolder google " + bean);

        ResourceUtils.setAppText(holder.binding.text, bean.getTextId());

        holder.itemView.setOnClickListener(v -> {
            onGoogleItemClick(bean, position, v);
        });

        Logger.logWtf("SceneLanguageAdapter", bean + "");

        if (bean.isSelected()) {
            holder.binding.text.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
            holder.binding.image.setVisibility(View.VISIBLE);
        } else {
            holder.binding.text.setTextColor(Color.parseColor("#333333"));
            holder.binding.image.setVisibility(View.GONE);
        }
    }

    /**
     * indexOf is read before the list is cleared, so it tells whether this bean was already the
     * pick. With A selected, tapping A again gives 0, so the rows refresh but the listener is not
     * called; tapping B gives -1, so B is reported.
     */
    private void onClickItemView(AliLanguageBean bean, int position, boolean select, boolean always) {
        int indexOf = selectedItems.indexOf(bean);
        for (AliLanguageBean item : selectedItems) {
            item.setSelected(false);
        }
        selectedItems.clear();
        bean.setSelected(true);
        Logger.logWtf("SceneLanguageAdapter", "onClickItemView");
        notifyDataSetChanged();
        selectedItems.add(bean);
        if (indexOf < 0 && listener != null) {
            listener.onSceneLanguageAdapterAdd(bean, position, select, always);
        }
    }

    /**
     * Finds the first list entry with the same text id as the saved item and selects it with
     * select false and always true, passing 0 rather than the entry's real index. If nothing
     * matches, the call only refreshes the rows.
     */
    public void setHistoryItem(AliLanguageBean historyItem) {
        Logger.logWtf("SceneLanguageAdapter", "setHistoryItem");
        for (AliLanguageBean item : sceneItems) {
            if (historyItem.getTextId().equals(item.getTextId())) {
                onClickItemView(item, 0, false, true);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Copies the given beans into the adapter's own list, so the caller's list can change
     * afterwards without affecting the rows.
     */
    public void updateItems(List<AliLanguageBean> aliLanguageBeans) {
        Logger.logWtf("SceneLanguageAdapter", "update");
        sceneItems.clear();
        sceneItems.addAll(aliLanguageBeans);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sceneItems.size();
    }

    /**
     * Returns the same type for every position; type 1 uses the translate layout and type 0 the
     * default layout, and onCreateViewHolder and onBindViewHolder must agree with this choice.
     */
    @Override
    public int getItemViewType(int position) {
        return ChannelChecker.isDisabled() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Skips binding for a position beyond the current list size.
        if (position >= sceneItems.size())
            return;

        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {
            bindDefault((DefaultViewHolder) holder, position);
        } else {
            bindGoogle((TranslateViewHolder)holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType 1 builds the holder that bindGoogle casts to, and any other value builds the
        // one bindDefault casts to.
        if (viewType == 1) {
            return new TranslateViewHolder(ImageTextBinding2.inflate(LayoutInflater.from(parent.getContext()),
                    parent,
                    false));
        } else {
            return new DefaultViewHolder(ItemImageTextBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent,
                    false));
        }
    }

    private static class DefaultViewHolder extends RecyclerView.ViewHolder {
        private final ItemImageTextBinding binding;

        DefaultViewHolder(ItemImageTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static class TranslateViewHolder extends RecyclerView.ViewHolder {
        private final ImageTextBinding2 binding;

        TranslateViewHolder(ImageTextBinding2 binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * The flags are whatever onClickItemView was given: a tap reports select true and always
     * false, a restored history item reports select false and always true.
     */
    public interface SelectionListener {
        void onSceneLanguageAdapterAdd(AliLanguageBean bean, int position, boolean select, boolean always);
    }
}
