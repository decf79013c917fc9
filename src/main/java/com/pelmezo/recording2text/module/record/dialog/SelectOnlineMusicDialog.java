/*
 * Presents a bottom-sheet list of background music tracks, lets the user preview one track at a
 * time, and saves the chosen track into the stored background settings. show marks the row
 * matching the stored track name, and tapping a row's play button starts or stops one shared
 * player. The player callbacks and onStop clear the playing flag so the list redraws without a
 * stale indicator. Confirming puts the selected item's name and path into a BackgroundSetItem,
 * writes it to TtsConfigStore and queues a BackgroundDialogUseCase; row 0 means no background
 * music.
 */
package com.pelmezo.recording2text.module.record.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.adapter.recycler.MusicAdapter;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.databinding.RecyclerPanelBinding;
import com.pelmezo.recording2text.data.items.BackgroundSetItem;
import com.pelmezo.recording2text.data.items.OnlineMusicItem;
import com.pelmezo.recording2text.data.usecase.BackgroundDialogUseCase;
import com.pelmezo.recording2text.media.player.exo.HdExoPlayer;
import com.pelmezo.recording2text.media.player.exo.listener.HdPlayerListener;
import com.pelmezo.recording2text.module.base.dialog.BaseDialog;
import com.pelmezo.recording2text.settings.TtsConfigStore;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.view.toast.HdToastManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SelectOnlineMusicDialog extends BaseDialog implements MusicAdapter.PlayClickListener, HdPlayerListener {
    private RecyclerPanelBinding binding;
    private final MusicAdapter mSelectOnlineMusicAdapter;
    private final String tag = "SelectOnlineMusicDialog";
    private final HdExoPlayer mMediaPlayer;
    /**
     * Item most recently started; it is kept after being stopped, and is used to clear its playing
     * flag when another row starts or playback ends.
     */
    private OnlineMusicItem mOnlineMusicItem;

    /**
     * The player and adapter are made once here and last as long as the dialog, across repeated
     * show and dismiss.
     */
    public SelectOnlineMusicDialog(Context context) {
        super(context, R.style.NoTitleProgressDialog);
        mMediaPlayer = new HdExoPlayer(this);
        setMContext(context);
        mSelectOnlineMusicAdapter = new MusicAdapter();
        mSelectOnlineMusicAdapter.setClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RecyclerPanelBinding.inflate(getLayoutInflater());
        setFullWidthScreen();
        setDefaultDialogAnim();
        setContentView(binding.getRoot());
        setBottomDialog();
        initRecyclerView(binding.recyclerView);
        initDialogOkAndCancelListener();
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View v) {
        // Built from the stored settings; only the music name, path and both enable flags are set
        // below.
        BackgroundSetItem backgroundSetItem = new BackgroundSetItem(TtsConfigStore.getInstance().getBackgroundSet());
        OnlineMusicItem onlineMusicItem = mSelectOnlineMusicAdapter.getMusicItems().get(mSelectOnlineMusicAdapter.getSelectedPosition());
        backgroundSetItem.backgroundMusicExtPath = onlineMusicItem.getExtPath();
        backgroundSetItem.backgroundMusicName = onlineMusicItem.getMusicName();
        boolean resultNull;
        // Row 0 turns background music off; its name and path are still set but not checked. Any
        // other row turns it on and needs both a name and a path, or a toast is shown and the
        // dialog stays open with nothing saved.
        if (mSelectOnlineMusicAdapter.getSelectedPosition() == 0) {
            backgroundSetItem.enableBackgroundMusic = false;
            backgroundSetItem.enableAddExtBackgroundMusic = false;
        } else {
            backgroundSetItem.enableBackgroundMusic = true;
            backgroundSetItem.enableAddExtBackgroundMusic = true;
            resultNull = TextUtils.isEmpty(backgroundSetItem.backgroundMusicName) || TextUtils.isEmpty(backgroundSetItem.backgroundMusicExtPath);
            if (resultNull) {
                HdToastManager.showToastRes(R.string.select_music_tips);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }
        TtsConfigStore.getInstance().setBackgroundSet(backgroundSetItem);
        UseCaseDispatcher.getInstance().putUseCase(new BackgroundDialogUseCase());
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initDialogOkAndCancelListener() {
        // The subtitle text confirms and the title text cancels.
        binding.subtitleText.setOnClickListener(this::onConfirmClick);
        binding.titleText.setOnClickListener(this::onCancelClick);
    }

    private void initRecyclerView(RecyclerView recycle_view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recycle_view.setLayoutManager(linearLayoutManager);
        // The divider drawable is optional; without it the decoration keeps its default divider.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getMContext(), DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(getMContext(), R.drawable.recyclerview_divider_8dp);
        if (drawable != null) {
            itemDecoration.setDrawable(drawable);
        }
        recycle_view.addItemDecoration(itemDecoration);
        recycle_view.setAdapter(mSelectOnlineMusicAdapter);
    }

    private void notifyAdapterDataSetChanged() {
        if (null != mSelectOnlineMusicAdapter) {
            mSelectOnlineMusicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show, once the view exists, and matches the selection to the stored
        // track name each time the dialog opens.
        mSelectOnlineMusicAdapter.selectByName(TtsConfigStore.getInstance().getBackgroundSet().backgroundMusicName);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Logger.logDebug(tag, "dismiss");
    }

    /**
     * Only one row plays at a time: a previous item with a different name is marked stopped first.
     * Tapping the playing row stops the player; tapping another starts it from the saved file if
     * downloaded, or else from a remote address made by joining a base, the item's ext path and
     * its name with no separator added.
     */
    @Override
    public void onClickPlayerBtn(int index, OnlineMusicItem item) {
        if (mOnlineMusicItem != null && !mOnlineMusicItem.getMusicName().equals(item.getMusicName())) {
            mOnlineMusicItem.setPlaying(false);
            notifyAdapterDataSetChanged();
        }
        if (item.isDownloaded()) {
            // 如果是下载的
            if (item.isPlaying()) {
                // 如果该item正在播放，则点击停止播放
                item.setPlaying(false);
                mMediaPlayer.stop2(true);
            } else {
                // 如果该item没有在播放，则点击开始播放
                item.setPlaying(true);
                mOnlineMusicItem = item;
                mMediaPlayer.setAudioUrl(mOnlineMusicItem.getSavePath());
                mMediaPlayer.start();
            }
        } else {
            // 如果还没下载
            if (item.isPlaying()) {
                // 如果该item正在播放，则点击停止播放
                item.setPlaying(false);
                mMediaPlayer.stop2(true);
            } else {
                // 如果该item没有在播放，则点击开始播放
                item.setPlaying(true);
                mOnlineMusicItem = item;
                String musicUrl = "http://media.example/public/voice/music" + mOnlineMusicItem.getExtPath() + mOnlineMusicItem.getMusicName();
                mMediaPlayer.setAudioUrl(musicUrl);
                mMediaPlayer.start();
            }
        }
        notifyAdapterDataSetChanged();
    }

    /**
     * Closing the dialog stops any preview and clears the flag, so the list shows nothing playing
     * when it is opened again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop2(true);
        }
        if (mOnlineMusicItem != null) {
            mOnlineMusicItem.setPlaying(false);
        }
        notifyAdapterDataSetChanged();
        Logger.logDebug(tag, "onStop");
    }

    @Override
    public void onHdMediaPlayerAStart() {

    }

    @Override
    public void onHdMediaPlayerAPause() {

    }

    /**
     * Both the natural end here and an error below reset the current row, so the list redraws it
     * as not playing.
     */
    @Override
    public void onHdMediaPlayerACompletion() {
        if (mOnlineMusicItem != null) {
            mOnlineMusicItem.setPlaying(false);
        }
        notifyAdapterDataSetChanged();
    }

    @Override
    public void onHdMediaPlayerLoadChanged(boolean isLoading) {

    }

    @Override
    public void onHdMediaPlayerAError(String msg) {
        if (mOnlineMusicItem != null) {
            mOnlineMusicItem.setPlaying(false);
        }
        notifyAdapterDataSetChanged();
    }
}
