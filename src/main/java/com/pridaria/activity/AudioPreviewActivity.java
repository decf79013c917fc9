/*
 * Plays one local audio file named by the "action_path" extra, showing a seek bar, elapsed and
 * total time, a scrolling waveform and recognised text with the current sentence highlighted.
 * preparePlayer prepares the player asynchronously. When it is ready, it sets the seek bar range,
 * renders once and checks the play box, whose listener starts playback. startPlayback creates one
 * Timer that posts message 0 every 100 ms to the main-thread handler, which refreshes the screen
 * unless the user is dragging, as the shared tracking flag records. loadSubtitleData parses the
 * recognition segments and waveform values on a background thread, then posts message 1 to render
 * them. Confirmed deletion removes the audio and recognition files and returns RESULT_OK.
 */
package com.pridaria.activity;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syrador.recognition.RecognitionResult2;
import com.pridaria.util.AudioFileUtils;
import com.pridaria.util.DurationFormatter;
import com.pridaria.util.ToastHelper;
import com.pridaria.R;
import com.pridaria.activity.base.BaseActivity;
import com.pridaria.view.WaveformView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPreviewActivity extends BaseActivity {
    private MediaPlayer player;
    private SeekBar seekBar;
    private String filePath;
    private Timer timer;
    private TextView positionText;
    private TextView durationText;
    private Button leftFastButton;
    private Button rightFastButton;
    private Button speedButton;
    private CheckBox playCheck;
    /**
     * True while the user drags the seek bar or the waveform; timer ticks are skipped meanwhile so
     * the drag position isn't overwritten by the playing position.
     */
    private boolean tracking;
    private TextView audioText;
    private WaveformView waveform;
    /**
     * Waveform values read from the wfm file and handed to the waveform view; null until loading
     * finishes.
     */
    private List<Integer>   timestamps;
    /**
     * Written by the loader thread and read on the main thread; stays null when the recognition
     * files are missing or not yet parsed.
     */
    private ArrayList<RecognitionResult2> segments;


    /** 进度条更新控制 */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 comes from the playback timer, message 1 from the background loader once
            // both data files are parsed.
            if(msg.what == 0)
                updateProgress();
            else if (1 == msg.what && !isDestroyed()){
                // Renders subtitles for the current position as soon as data arrives, without
                // waiting for the next tick; data that arrives after the screen is gone is dropped.
                audioText.setText(Html.fromHtml(buildSubtitleHtml(player.getCurrentPosition())));
                waveform.setValues(timestamps);
            }
        }
    };

    /**
     * Removes the audio file and the recognition file whose path is derived from it.
     */
    private void deleteFiles(){
        FileUtils.deleteAll(filePath);
        FileUtils.deleteAll(AudioFileUtils.getAsrPath(this, filePath));
    }

    /** 获取与当前播放时间对应的字幕的HTML文本 */
    private String buildSubtitleHtml(int millis) {
        StringBuilder sb = new StringBuilder();
        // 字幕数据可能尚未加载或不存在
        if (segments != null) {
            for (RecognitionResult2 segment : segments) {
                // Bounds are strict, so a segment from 1000 to 2000 ms is red at 1500 but plain at
                // exactly 1000 or 2000; a placeholder becomes a line break unless it holds the
                // position.
                if (segment.getBeginTime() < millis && millis < segment.getEndTime()) {
                    sb.append("<font color='#FF0000'>").append(segment.getText()).append("</font>");
                } else if (segment.isPlaceholder()) {
                    sb.append("<br />");
                } else {
                    sb.append(segment.getText());
                }
            }
        }
        // Reached when there are no segments or every segment text is empty.
        if (sb.length() == 0) {
            sb.append("未识别到数据");
        }
        return sb.toString();
    }

    /** 暂停播放 */
    private void pausePlayback(){
        if (player.isPlaying()) {
            player.pause();
            waveform.setRecordingPause(true);
        }
    }

    /** 初始化播放器 */
    private void preparePlayer(){
        if(player == null)
            player = new MediaPlayer();
        try {
            player.setDataSource(filePath);
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    seekBar.setMax(player.getDuration());
                    updateProgress();//预播放状态发送一次现实时长
                    // Checking the box fires the listener set in onCreate, which starts playback
                    // as soon as the file is ready.
                    playCheck.setChecked(true);
                    playCheck.setEnabled(true);

                    // Resets the speed to 1x, which also shows the speed button on API 23 and
                    // above.
                    setPlaybackSpeed(1);
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player has already stopped, so pausePlayback does nothing here; the
                    // waveform is paused directly instead.
                    playCheck.setChecked(false);
                    waveform.setRecordingPause(true);
                }
            });
        } catch (IOException e) {
            // On failure onPrepared never runs, so this code never enables the play box.
            e.printStackTrace();
        }
    }

    /** 从暂停状态播放 */
    private void startPlayback(){
        if(!player.isPlaying()){
            player.start();
            waveform.setRecordingPause(false);
        }

        // Only one timer exists; it keeps ticking while paused, redrawing the same position, and
        // is cancelled only in onDestroy.
        if(timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer thread, so it posts to the main-thread handler instead of
                    // touching views.
                    if(!tracking && !isDestroyed())
                        handler.sendEmptyMessage(0);
                }
            }, 0, 100);
        }
    }

    private void setPlaybackSpeed(float speed){
        // PlaybackParams needs API 23; below that the speed is never changed here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            speedButton.setText(speed+"x");
            speedButton.setVisibility(View.VISIBLE);
            try {
                PlaybackParams pp = player.getPlaybackParams();
                pp.setSpeed(speed);
                player.setPlaybackParams(pp);
            } catch (Exception e){
                Log.e("","倍速播放设定失败");
            }
        }
    }

    /** 更新时间显示、进度条进度和播放按钮状态 */
    private void updateProgress(){
        int progress = player.getCurrentPosition();
        int duration = player.getDuration();
        seekBar.setProgress(progress);
        // Milliseconds are formatted as a duration, e.g. 75000 gives "01:15" and 3700000 "01:01:40".
        positionText.setText(DurationFormatter.format(progress));
        durationText.setText(DurationFormatter.format(player.getDuration()));
        // Rewind is enabled once past the start, fast-forward while before the end.
        leftFastButton.setEnabled(progress > 0);
        rightFastButton.setEnabled(progress < duration);
        audioText.setText(Html.fromHtml(buildSubtitleHtml(progress)));
        // The waveform takes seconds, so 1500 ms becomes 1.5f.
        waveform.setTime(progress/1000f);
    }

    /** 显示倍速菜单 */
    private void showSpeedMenu(View view){
        PopupMenu popup = new PopupMenu(AudioPreviewActivity.this, view, Gravity.TOP);

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_speed, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The speed is the first three characters of the item title, e.g. "1.5x" gives
                // 1.5f, so every title must begin with a three-character number.
                final String speed = item.getTitle().subSequence(0,3).toString();
                setPlaybackSpeed(Float.parseFloat(speed));
                return true;
            }
        });
        popup.show();
    }

    /** 从文件读ASR数据 */
    private void loadSubtitleData(){
        // Both files must exist; if either is missing, no text or waveform data is loaded.
        final String asrFile = AudioFileUtils.getAsrPath(this, filePath);
        final String wfmFile = AudioFileUtils.getWfmPath(this, filePath);

        if(new File(asrFile).exists() && new File(wfmFile).exists()){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Parsing runs off the main thread; the fields are set before message 1 is
                    // sent, so the handler sees both lists.
                    segments = new Gson().fromJson(FileUtils.readTxtFile(new File(asrFile)), new TypeToken<ArrayList<RecognitionResult2>>(){}.getType());
                    timestamps = new Gson().fromJson(FileUtils.readTxtFile(new File(wfmFile)), new TypeToken<List<Integer>>(){}.getType());
                    handler.sendEmptyMessage(1);
                }
            }).start();
        }else{
            audioText.setText("无语音文本数据");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_preview);

        Bundle arguments = getIntent().getExtras();
        // The extras must exist and carry the path; everything else here reads filePath.
        filePath = arguments.getString("action_path");

        audioText = findViewById(R.id.audio_text);
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView)findViewById(R.id.tvTitle)).setText(AudioFileUtils.getFileName(filePath));

        //seek bar 初始化
        seekBar = findViewById(R.id.sb_progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks to where the thumb was released, then re-enables timer updates so the next
                // tick shows the new position.
                player.seekTo(seekBar.getProgress());
                tracking = false;
            }
        });
        positionText = findViewById(R.id.tv_position);
        durationText = findViewById(R.id.tv_duration);

        //删除按钮初始化
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isPlaying()) {
                    // Unchecking pauses playback through the play box listener before the
                    // confirmation dialog opens.
                    playCheck.setChecked(false);
                }
                // Cancel leaves everything as it is with playback paused; confirm deletes the
                // files, reports RESULT_OK and closes the screen.
                ToastHelper.createDialog(AudioPreviewActivity.this, getString(R.string.veliteuisdk_dialog_tips), getString(R.string.text_confirm_delete),
                        getString(R.string.veliteuisdk_cancel), ((dialog, which) -> {}),
                        getString(R.string.veliteuisdk_sure), ((dialog, which) -> {
                    dialog.dismiss();
                    deleteFiles();
                    setResult(RESULT_OK);
                    onBackPressed();
                }), false, null).show();
            }
        });

        //播放按钮初始化
        playCheck = findViewById(R.id.play);
        playCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                    startPlayback();
                else
                    pausePlayback();
            }
        });
        //left fast 初始化
        leftFastButton = findViewById(R.id.play_left_fast);
        leftFastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rewinds 15 s, clamped at the start, e.g. 9000 ms gives -6000 and becomes 0.
                int targetPosition = player.getCurrentPosition() - 15000;
                if(targetPosition < 0)
                    targetPosition = 0;
                player.seekTo(targetPosition);
            }
        });
        //right fast 初始化
        rightFastButton = findViewById(R.id.play_right_fast);
        rightFastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips 15 s, clamped at the end, e.g. 50000 ms in a 60000 ms file gives 65000 and
                // becomes 60000.
                int targetPosition = player.getCurrentPosition() + 15000;
                if(player.getDuration() < targetPosition)
                    targetPosition = player.getDuration();
                player.seekTo(targetPosition);
            }
        });
        //play speed 初始化
        speedButton = findViewById(R.id.play_speed);
        speedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSpeedMenu(view);
            }
        });

        //动态波形显示初始化
        waveform = findViewById(R.id.playing_track);
        waveform.setTimelineInBottom(true);
        waveform.setListener(new WaveformView.WaveformListener() {
            // Last position reported by the waveform during a drag, applied only when the fling
            // ends.
            private int seekPosition;

            @Override
            public void onFlingEnd() {
                player.seekTo(seekPosition);
                tracking = false;
            }

            @Override
            public void onPositionChanged(long position) {
                // The reported position is used directly as the seekTo millisecond value.
                seekPosition = (int)position;
            }

            @Override
            public void onDragged() {
                // Dragging suspends timer updates until onFlingEnd seeks and clears the flag.
                tracking = true;
            }

            @Override
            public void onAtRecordingEdge(boolean atEdge) {
            }
        });

        preparePlayer();
        loadSubtitleData();
    }

    @Override
    protected void onDestroy() {
        // Releasing the player and cancelling the timer stops further ticks; a message 1 arriving
        // later is dropped by the isDestroyed check.
        super.onDestroy();
        if(player != null)
            player.release();
        if (timer != null)
            timer.cancel();
        if(waveform != null)
            waveform.release();
        // Drops any queued tick so updateProgress isn't called on the released player.
        handler.removeMessages(0);
    }
}
