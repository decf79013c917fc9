/*
 * Shows a fixed catalog of background-music entries in a RecyclerView and tracks one selected row,
 * the first entry being the choice for no background music. The constructor fills the catalog,
 * then computes each entry's save path and marks already-saved files as downloaded. Tapping a row
 * changes selectedPosition and rebinds every row. Tapping a row's icon, except on row 0, is passed
 * to the PlayClickListener. Both tap handlers also report the view to the Sensors analytics
 * helper, and selectByName maps a music name to a row.
 */
package com.pelmezo.recording2text.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.common.storage.StoragePaths;
import com.pelmezo.recording2text.databinding.ItemSoundEffectBinding;
import com.pelmezo.recording2text.data.items.OnlineMusicItem;
import com.pelmezo.recording2text.file.viewholder.OnlineMusicViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicAdapter extends RecyclerView.Adapter<OnlineMusicViewHolder> {

    private PlayClickListener clickListener;
    private final List<OnlineMusicItem> musicItems = new ArrayList<>();

    /**
     * populateItems must run first because loadSavePaths walks musicItems and would find nothing
     * otherwise.
     */
    public MusicAdapter() {
        populateItems();
        loadSavePaths();
    }

    private void loadSavePaths() {
        String path = StoragePaths.getBackgroundDir();
        for (OnlineMusicItem item : musicItems) {
            // The save path is the background directory, then the category path, then the file
            // name, for example dir + "/彩铃配音/" + "卡路里.mp3"-style names; the first entry has an
            // empty category path.
            String filePath = path + item.getExtPath() + item.getMusicName();
            item.setSavePath(filePath);
            File saved = new File(filePath);
            // A missing or zero-length file leaves the entry's download status unchanged; only a
            // non-empty file sets status 4.
            if (saved.exists() && saved.length() > 0) {
                item.setDownloadStatus(4);
            }
        }
    }

    private void populateItems() {
        musicItems.add(new OnlineMusicItem("", "不使用背景音乐", ""));
        musicItems.add(new OnlineMusicItem("/抒情唯美/", "缓慢抒情纯音乐1.mp3", "1.1M"));
        musicItems.add(new OnlineMusicItem("/抒情唯美/", "经典抒情钢琴曲-纯音乐.mp3", "2.1M"));
        musicItems.add(new OnlineMusicItem("/抒情唯美/", "温馨感人钢琴曲.mp3", "2M"));

        musicItems.add(new OnlineMusicItem("/彩铃配音/", "梁祝-纯音乐.mp3", "2.9M"));
        musicItems.add(new OnlineMusicItem("/彩铃配音/", "轻快有节奏-钢琴曲.mp3", "1.8M"));
        musicItems.add(new OnlineMusicItem("/彩铃配音/", "童话 (钢琴版)-纯音乐.mp3", "2M"));

        musicItems.add(new OnlineMusicItem("/广告促销/", "动感DJ舞曲配乐.mp3", "2.2M"));
        musicItems.add(new OnlineMusicItem("/广告促销/", "卡路里.mp3", "2.1M"));
        musicItems.add(new OnlineMusicItem("/广告促销/", "甩葱歌.mp3", "2M"));

        musicItems.add(new OnlineMusicItem("/节目祝福/", "春节序曲-纯音乐.mp3", "4.7M"));
        musicItems.add(new OnlineMusicItem("/节目祝福/", "金蛇狂舞-纯音乐.mp3", "1.6M"));
        musicItems.add(new OnlineMusicItem("/节目祝福/", "经典萨克斯配乐.mp3", "2M"));

        musicItems.add(new OnlineMusicItem("/专题宣传/", "动感大气纯音乐.mp3", "2.3M"));
        musicItems.add(new OnlineMusicItem("/专题宣传/", "经典交响曲配乐.mp3", "3.5M"));
        musicItems.add(new OnlineMusicItem("/专题宣传/", "气势磅礴大气纯乐.mp3", "1.8M"));
    }

    /**
     * Returns the index of the first entry whose name equals musicName, or 0, the no-music row,
     * when nothing matches, including when musicName is null.
     */
    private int indexOfMusic(String musicName) {
        for (OnlineMusicItem item : musicItems) {
            if (item.getMusicName().equals(musicName)) {
                return musicItems.indexOf(item);
            }
        }
        return 0;
    }

    @SensorsDataInstrumented
    private void onPlayClick(int position, OnlineMusicItem item, View v) {
        if (null != clickListener) {
            clickListener.onClickPlayerBtn(position, item);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onItemClick(int position, View v) {
        setSelectedPosition(position);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Starts at 0, so the no-music row is selected until a tap or selectByName changes it.
     */
    private int selectedPosition = 0;

    private void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds all rows rather than one, so the previously selected row also loses its selected
        // state.
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Hands out the live internal list, so callers' changes affect what the adapter binds.
     */
    public List<OnlineMusicItem> getMusicItems() {
        return musicItems;
    }

    @Override
    public void onBindViewHolder(@NonNull OnlineMusicViewHolder holder, int position) {
        OnlineMusicItem item = musicItems.get(position);
        holder.attachEmptyViewListener();
        holder.bind(item, position);
        // Passes whether this row is the selected one, so the holder can draw the selected or
        // unselected state.
        holder.updatePlayingState(item, selectedPosition == position, position);

        // Row 0 is the no-music entry and gets no play handler. Clearing the listener matters
        // because a recycled holder may still carry another row's play handler.
        if (position != 0) { //  不使用背景音乐
            holder.getBinding().iconView.setOnClickListener(v -> {
               onPlayClick(position, item, v);
            });
        } else {
            holder.getBinding().iconView.setOnClickListener(null);
        }
        // The lambda captures the position at bind time, which holds because the catalog never
        // changes after construction.
        holder.itemView.setOnClickListener(v -> {
            onItemClick(position, v);
        });
    }

    @NonNull
    @Override
    public OnlineMusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OnlineMusicViewHolder(ItemSoundEffectBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false));
    }

    public void selectByName(String musicName) {
        setSelectedPosition(indexOfMusic(musicName));
    }

    public void setClickListener(PlayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return musicItems.size();
    }

    public interface PlayClickListener {
        void onClickPlayerBtn(int position, OnlineMusicItem item);
    }
}
