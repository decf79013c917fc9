/*
 * Drives a recording screen. The record button checks runtime permissions, builds a RecordConfig
 * from fields set by the effect, volume and source controls, and hands it to AudioManager2. The
 * RecSdkManager.RecordListener callbacks then feed microphone samples to the speech recognizer,
 * store loudness levels and post duration updates to a main-looper Handler, whose
 * self-rescheduling tick draws a waveform bar every 50 ms. When recording stops, the file is
 * registered in the media store and cache, and recognition text and waveform values are written to
 * side files on a worker thread. Overlay panels share one slot tracked by mCurFragment, and back
 * press closes the shown panel before offering to exit.
 */
package com.pridaria.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.syrador.asr.AsrManager;
import com.syrador.recognition.RecognitionEngine;
import com.syrador.recognition.RecognitionResult2;
import com.pridaria.audioapi.AudioManager2;
import com.pridaria.audioapi.AudioRecordCache;
import com.pridaria.audioapi.EffectCallback;
import com.pridaria.util.AudioFileUtils;
import com.pridaria.util.DurationFormatter;
import com.pridaria.util.MediaStoreHelper;
import com.pridaria.util.OutputFileUtils;
import com.pridaria.util.ToastHelper;
import com.pridaria.R;
import com.pridaria.activity.base.BaseActivity;
import com.pridaria.api.ExportConfiguration;
import com.pridaria.audio.bean.RecordAudioInfo;
import com.pridaria.audio.core.RecSdkManager;
import com.pridaria.audio.core.RecordConfig;
import com.pridaria.fragment.ASREngineFragment;
import com.pridaria.fragment.ASRLanguageFragment;
import com.pridaria.fragment.AudioEffectFragment;
import com.pridaria.fragment.AudioListFragment;
import com.pridaria.fragment.AudioNSFragment;
import com.pridaria.fragment.VolumeFragment;
import com.pridaria.view.CustomMenuView;
import com.pridaria.view.WaveformView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.BaseVirtual;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.MusicFilterType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:录音
 */
public class AudioRecordActivity extends BaseActivity implements EffectCallback {

    /**
     * Static flag read only in onCreate: when it is true and CoreUtils.hasQ() holds, the source
     * menu gets two entries (indices 1 and 2) besides the microphone entry.
     */
    public static boolean supportsAllAudio;
    /*内部麦克风*/
    private int micVolume = 80;
    /*背景声音*/
    private int playbackVolume = 80;

    /**
     * Last dB levels written by the app-audio and mic callbacks; the waveform tick reads both and
     * draws the larger one.
     */
    private int appDataLevel;
    private int micLevel;

    private WaveformView viewTrack;
    private ImageView ivRecord;
    private TextView tvDuration;
    private TextView tv_voice_text, asrEngineText;
    private ScrollView voice_scroller;

    private CustomMenuView cvAudioSource;
    /* 音效*/
    private AudioEffectFragment audioEffectFragment;
    /*当前浮层*/
    private Fragment mCurFragment;
    /**
     * Mode passed to RecordConfig; setRecordMode maps source index 0, 1, 2 to 1, 2, 3, so the
     * default 1 matches the microphone entry preselected in onCreate.
     */
    private int recordMode = 1;
    /**
     * Index last chosen in the effect panel, handed back to it on each open so it shows the
     * current selection.
     */
    private int effectLevel = 0;
    /**
     * Read only when startRecording builds a config, so a change reaches the next recording, not
     * the running one.
     */
    private com.alvaza.models.MusicFilterType musicFilterType = MusicFilterType.MUSIC_FILTER_NORMAL;
    /*降噪*/
    private AudioNSFragment audioNSFragment;
    /*自定义音量*/
    private VolumeFragment volumeFragment;
    /*浮层音频列表*/
    private AudioListFragment audioListFragment;
    /*语音识别设置一设置引擎类型*/
    private ASREngineFragment asrEngineFragment;
    /*语音识别设置一设置识别语言*/
    private ASRLanguageFragment asrLanguageFragment;
    private TextView voice_text_holder;
    /*录音的当前进度时间ms*/
    private int recordedTimeMs;
    /**
     * Created on the first prepareOutputPath call with builder defaults; onRecordFinished reads
     * its artist for the media store entry.
     */
    private ExportConfiguration exportConfig;

    /**
     * Path of the current recording: replaced on each start, deleted on failure, and the base from
     * which the recognition and waveform side-file paths are derived.
     */
    private String outputPath;

    /**
     * Registered with AudioManager2 in onCreate and unregistered in onDestroy; onRecordFinished
     * also calls it directly to reset the duration label.
     */
    private RecSdkManager.RecordListener recordListener = new RecSdkManager.RecordListener() {

        @Override
        public void onAppData(short[] data, int size) {
            // Only stores the level; drawing happens on the waveform tick.
            appDataLevel = calculateVolumeDb(data, size);
        }

        @Override
        public void onMICData(short[] data, int size) {
            micLevel = calculateVolumeDb(data, size);
            // Mic samples go both to the level meter and to the recognizer, so recognition
            // receives microphone audio only, never the app-audio stream.
            AsrManager.INSTANCE.feedAudio(data, size);
        }

        @Override
        public void onRecordStarted() {
            // The outer-class qualifier is needed; a plain call would resolve to this listener
            // method and recurse.
            AudioRecordActivity.this.onRecordStarted();
            // Sets the shared base time on RecognitionResult2 at the moment recording starts.
            RecognitionResult2.baseTimestamp = System.currentTimeMillis();
        }

        @Override
        public void onRecordFailed(int code, String message) {
            // Re-enables the button that startRecording disabled, so the user can try again.
            ivRecord.setEnabled(true);
            //清除生成的录音文件
            FileUtils.deleteAll(outputPath);
        }

        @Override
        public void onGetRecordStatus(int position) {
            // Kept for the waveform tick, which compares it with the duration already drawn.
            recordedTimeMs = position;
            // Posted rather than set directly so the label changes on the main looper; arg1
            // carries the position in ms.
            uiHandler.obtainMessage(MSG_DURATION, position, position).sendToTarget();
        }

        @Override
        public void onRecordStopped() {
            // Restores the start icon before the finished file is processed.
            ivRecord.setImageResource(R.drawable.velite_ar_start);
            onRecordFinished();
        }
    };

    private static final int MSG_DURATION = 202;
    private static final int MSG_WAVEFORM = 201;
    private static final int MSG_CLEAR_EMPTY_FILE = 203;
    /**
     * Bound to the main looper, so all three messages touch views on the UI thread no matter which
     * thread sends them.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CLEAR_EMPTY_FILE:
                    // Sent by the worker in onRecordFinished after the waveform values are
                    // written, so the track is cleared only once they are saved.
                    viewTrack.clearValues();
                    break;
                case MSG_WAVEFORM:
                    viewTrack.addValue(Math.max(micLevel, appDataLevel));
                    int recorded = viewTrack.getPushedDuration();
                    // Catch-up check: if recorded time has run more than 50 ms ahead of what the
                    // track has drawn, a second bar is added. Example: recordedTimeMs 1200 and
                    // pushed duration 1100 give elapsed 100, so this tick draws two bars.
                    int elapsed = recordedTimeMs - recorded;
                    if (elapsed > 50) {
                        viewTrack.addValue(Math.max(micLevel, appDataLevel));
                    }

                    // The tick reschedules itself, so the loop keeps running until
                    // removeMessages(MSG_WAVEFORM) is called in pauseRecording or onRecordStarted,
                    // or every message is removed in onDestroy.
                    uiHandler.sendEmptyMessageDelayed(MSG_WAVEFORM, 50);
                    break;
                case MSG_DURATION:
                    // Formats the millisecond position carried in arg1.
                    tvDuration.setText(DurationFormatter.format(msg.arg1, true, true));
                    break;
            }
        }
    };
    /*音量均方根*/
    private int calculateVolumeDb(short[] data, int samples) {
        // Sums squared samples into a long (each square is at most 2^30, so it fits an int) and
        // returns 10·log10(sum / samples) truncated. Example: four samples of ±100 with samples =
        // 4 give sum 40000, mean 10000, 40 dB.
        long rms = 0;
        for (int i = 0; i < data.length; i++) {
            rms += data[i] * data[i];
        }
        // A zero sum returns 0 instead of reaching log10(0), which is negative infinity.
        if (rms > 0) {
            double db = 10 * Math.log10((double) rms / samples);
            return (int)db;
        }

        return 0;
    }

    @SensorsDataInstrumented
    private void showEffectPanel(View v) {
        // Created once and reused, so the same panel instance comes back on every open.
        if (audioEffectFragment == null) {
            audioEffectFragment = AudioEffectFragment.newInstance();
        }
        // Set before showing so the panel opens on the effect last chosen.
        audioEffectFragment.setEffectIndex(effectLevel);
        showFragment(audioEffectFragment);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //显示浮层Fragment
    private void showFragment(Fragment targetFragment) {
        // Records the shown panel so back press can find and remove it.
        mCurFragment = targetFragment;
        replaceFragment(R.id.fragmentParent, mCurFragment);
    }

    private void hideCurrentFragment() {
        // No-op when nothing is shown; clearing mCurFragment afterwards makes the next back press
        // fall through to the exit dialog.
        if (null != mCurFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(mCurFragment);
            transaction.commit();
            mCurFragment = null;
        }
    }

    /*初始化语音识别*/
    private void initAsrEngine(final RecognitionEngine engine)
            throws JSONException {

        // Collects credentials for all three engines in one JSON object, then initializes only the
        // chosen engine with its default language.
        JSONObject speechModuleConfig = new JSONObject();
        // The Alibaba app key is taken from the default Alibaba language entry.
        speechModuleConfig.put("alibaba_appkey", ASRLanguageFragment.defaultLanguageFor(RecognitionEngine.Alibaba).getAppKey());
        speechModuleConfig.put("alibaba_token", "YOUR_ALIBABA_TOKEN");
        speechModuleConfig.put("tencent_appid", 0);
        speechModuleConfig.put("tencent_secretid", "YOUR_TENCENT_SECRET_ID");
        speechModuleConfig.put("tencent_secretkey", "YOUR_TENCENT_SECRET_KEY");
        speechModuleConfig.put("microsoft_subscriptionkey", "YOUR_MICROSOFT_SUBSCRIPTION_KEY");
        speechModuleConfig.put("alibaba_speechregion", "eastasia");
        AsrManager asrManager = AsrManager.INSTANCE;
        asrManager.setConfig(speechModuleConfig);
        asrManager.initEngine(AudioRecordActivity.this, engine, ASRLanguageFragment.defaultLanguageFor(engine));
    }

    /*准备输出路径*/
    private void prepareOutputPath() {
        // Reuses an existing configuration; only the first call builds one.
        if (exportConfig == null) {
            exportConfig = new ExportConfiguration.Builder().build();
        }
        // A new path is requested on every start, inside the app's audio directory.
        outputPath = OutputFileUtils.createAudioFile(AudioFileUtils.getAudioDir(AudioRecordActivity.this));
    }

    @SensorsDataInstrumented
    private void onRecordClick(View v) {
        // One button toggles: while AudioManager2 reports playing it pauses, otherwise permissions
        // are checked before starting.
        if (AudioManager2.isPlaying()) {
            pauseRecording();
        } else {
            // Below API 23 permissions are granted at install, so recording starts at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                List<String> list = new ArrayList<String>();

                //android 10.0不再申请存储权限
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    list.add(Manifest.permission.RECORD_AUDIO);
                }

                if (!list.isEmpty()) {  // 未授予权限
                    // Request code 1 is matched in onRequestPermissionsResult, which starts
                    // recording only when every requested permission was granted.
                    requestPermissions(list.toArray(new String[list.size()]), 1);
                } else {
                    startRecording();
                }
            } else {
                startRecording();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onExitConfirmed(DialogInterface dialog, int which) {
        // Dismisses first, then pauses a running recording, which also stops recognition, before
        // finishing.
        dialog.dismiss();
        //停止语音识别

        if (AudioManager2.isPlaying()) {
            pauseRecording();
        }
        this.finish();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private void onBackClick(View view) {
        // Routes the toolbar back button through onBackPressed so it follows the same
        // panel-closing and confirm logic.
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //隐藏音频列表
    @SensorsDataInstrumented
    private void hideAudioList(View v) {
        findTypedView(R.id.audioListParant).setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onAudioSourceSelected(int source) {
        // Indices follow the order in which items were added in onCreate.
        setRecordMode(source);
    }

    @SensorsDataInstrumented
    private void onNoiseSuppressionClick(View v) {
        if (audioNSFragment == null) {
            audioNSFragment = AudioNSFragment.newInstance();
        }
        showFragment(audioNSFragment);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void startRecording() {
        // The output path must exist before the config references it.
        prepareOutputPath();
        // Stays disabled until onRecordStarted or onRecordFailed re-enables it, which blocks a
        // second start while one is pending.
        ivRecord.setEnabled(false);
        RecordConfig config = new RecordConfig();
        // These fixed settings describe the samples that onMICData later passes to the level meter
        // and the recognizer.
        config.setSampleRate(16000);
        config.setBufferSize(256000);
        config.setChannels(1);
        config.setBitDepth(16);
        // audioSourceIndex is set through setPitch and is -1 until then.
        config.setSource(audioSourceIndex);
        config.setFilePath(outputPath);
        config.setMode(recordMode);
        config.setMusicType(musicFilterType);
        // micVolume and playbackVolume come from setVolume and setTempo.
        config.setGain(micVolume);
        config.setVolume(playbackVolume);
        // Passes the activity as the EffectCallback together with the config; start and stop are
        // then reported through recordListener.
        AudioManager2.setEffectCallback(this, config);

        viewTrack.setRecordingPause(false);
        AsrManager asrManager = AsrManager.INSTANCE;
        // Clears text from a previous recording so the new transcript starts empty; the
        // placeholder stays visible until the first text arrives.
        asrManager.clearResults();
        voice_text_holder.setVisibility(View.VISIBLE);
        asrManager.setTextCallback(new AsrManager.TextCallback() {
            @Override
            public void onTextChanged(String text) {
                // View updates are posted with runOnUiThread because the callback thread is not
                // guaranteed to be the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        voice_text_holder.setVisibility(View.GONE);
                        // Text is parsed as HTML, then the scroller jumps to the end to keep the
                        // latest words visible.
                        tv_voice_text.setText(Html.fromHtml(text));
                        voice_scroller.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });
    }

    private void refreshAudioList() {
        // Reached only through the delayed post in onFilesTabClick, which creates the fragment
        // first.
        audioListFragment.reloadAudioList();
    }

    @SensorsDataInstrumented
    private void onRecordTabClick(View v) {
        // Hides the list container and shows the settings button again, reversing onFilesTabClick.
        findTypedView(R.id.audioListParant).setVisibility(View.GONE);
        findTypedView(R.id.btnRight).setVisibility(View.VISIBLE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //工具
    @SensorsDataInstrumented
    private void onToolTabClick(View v) {
        findTypedView(R.id.audioListParant).setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onRecordFinished() {
        // Duration is read back from the written file rather than from recordedTimeMs, then
        // converted to ms.
        int duration = (int) DurationFormatter
                .toMillis(BaseVirtual.createMusic(outputPath).getDuration());
        MediaStoreHelper.insertIntoMediaStore(AudioRecordActivity.this, outputPath, 0, 0 , 3, exportConfig.getArtist(), duration);

        RecordAudioInfo recordAudioInfo = new RecordAudioInfo(outputPath, duration, new File(outputPath).getName(), System.currentTimeMillis());
        // Adds the new recording to the cache loaded in onCreate.
        AudioRecordCache.add(recordAudioInfo);

        // Calls the listener directly to post a zero duration, which also sets recordedTimeMs to
        // 0.
        recordListener.onGetRecordStatus(0);

        final String asrPath = AudioFileUtils.getAsrPath(this, outputPath);
        final String wfmPath = AudioFileUtils.getWfmPath(this, outputPath);
        // Taken before the worker starts; the track is cleared only by MSG_CLEAR_EMPTY_FILE, which
        // is sent after the write.
        final List<Integer> values = viewTrack.getValues();

        //写入识别文本和波形数据，然后清除波形
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Recognition results are serialized from the shared AsrManager when the worker
                // runs.
                FileUtils.writeText2File(AsrManager.INSTANCE.toJson(), asrPath);
                // The TypeToken gives Gson the generic List<Integer> type.
                FileUtils.writeText2File(new Gson().toJson(values, new TypeToken<List<Integer>>() {
                }.getType()), wfmPath);
                uiHandler.sendEmptyMessage(MSG_CLEAR_EMPTY_FILE);
            }
        }).start();
    }

    private void onRecordStarted() {
        // Called by the listener and by onCreate when a session is already running, so a reopened
        // screen picks up the ongoing recording.
        ivRecord.setImageResource(R.drawable.velite_ar_stop);
        ivRecord.setEnabled(true);
        tvDuration.setText(DurationFormatter.format(0, true, true));

        // Removing first keeps a single tick chain; two chains would double the bar rate.
        uiHandler.removeMessages(MSG_WAVEFORM);
        uiHandler.sendEmptyMessage(MSG_WAVEFORM);
    }

    /**
     * Written by setPitch, returned by getVolume and passed to RecordConfig.setSource.
     */
    private int audioSourceIndex = -1;

    private void setRecordMode(int source) {
        // Example: the second menu entry (source 1) selects mode 2.
        if (source == 1) {
            recordMode = 2;
        } else if (source == 2) {
            recordMode = 3;
        } else {
            recordMode = 1;
        }
        // A running session receives the new mode at once; otherwise it applies at the next
        // startRecording.
        if (AudioManager2.isPlaying()) {
            AudioManager2.setMode(this, recordMode);
        }
    }

    private void pauseRecording() {
        // Stops the waveform tick first so no bars are added after the pause.
        uiHandler.removeMessages(MSG_WAVEFORM);
        AudioManager2.start(this);
        viewTrack.setRecordingPause(true);
        //停止语音识别
        AsrManager.INSTANCE.stopRecognition();
    }

    private void updateAsrEngineLabel() {
        // Starts empty, so an engine not listed below shows only the dash and the token.
        String engine = "";
        RecognitionEngine curregine = AsrManager.INSTANCE.getEngine();
        // The second part of the label is the credential token from AsrManager.
        String lang = AsrManager.INSTANCE.getCredentials().getToken();
        switch(curregine) {
            case Alibaba: {
                engine = AudioRecordActivity.this.getString(R.string.text_asr_alibaba);
                break;
            }
            case Tencent: {
                engine = AudioRecordActivity.this.getString(R.string.text_asr_tencent);
                break;
            }
            case Microsoft: {
                engine = AudioRecordActivity.this.getString(R.string.text_asr_microsoft);
                break;
            }
            default: break;
        }

        asrEngineText.setText(engine + "-" + lang);
    }


    @Override
    public void setVolume(int var) {
        // Stored for the next RecordConfig and, while a session runs, pushed to it at once.
        micVolume = var;
        if (AudioManager2.isPlaying()) {
            AudioManager2.setVolume(this, var);
        }
    }

    @Override
    public int getVolume() {
        // Returns audioSourceIndex, the value setPitch stores.
        return audioSourceIndex;
    }

    @Override
    public void setPitch(int var) {
        // Becomes the source in the next startRecording.
        audioSourceIndex = var;
    }

    /*获取音量*/
    @Override
    public int getPitch() {
        // Returns micVolume, the value setVolume stores.
        return micVolume;
    }

    @Override
    public void setTempo(int var) {
        // Stored for config.setVolume and forwarded live through AudioManager2.setProgress while
        // playing.
        playbackVolume = var;
        //播放背景音频的音量
        if (AudioManager2.isPlaying()) {
            AudioManager2.setProgress(this, var);
        }
    }

    @Override
    public int getTempo() {
        return playbackVolume;
    }

    @Override
    public void setFilterEffect(MusicFilterType type, int index) {
        // Only stored; both values take effect at the next start.
        effectLevel = index;
        musicFilterType = type;
    }

    @SensorsDataInstrumented
    private void onSettingsClick(View view) {
        showSettingsMenu(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //文件
    @SensorsDataInstrumented
    private void onFilesTabClick(View v) {
        // Hides the settings button and shows the list container; onRecordTabClick reverses both.
        findTypedView(R.id.btnRight).setVisibility(View.GONE);
        findTypedView(R.id.audioListParant).setVisibility(View.VISIBLE);
        if (audioListFragment == null) {
            audioListFragment = AudioListFragment.newInstance();
        }

        replaceFragment(R.id.audioListParant, audioListFragment);
        // The refresh runs 200 ms later from the handler; onDestroy removes it if still pending.
        uiHandler.postDelayed(this::refreshAudioList, 200);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showSettingsMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view, Gravity.END);
        popupMenu.getMenuInflater().inflate(R.menu.menu_settings, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                if (itemId == R.id.menu_volume) {
                    if (volumeFragment == null) {
                        volumeFragment = VolumeFragment.newInstance();
                    }
                    showFragment(volumeFragment);
                } else if (itemId == R.id.menu_asr_engine) {
                    if (asrEngineFragment == null) {
                        asrEngineFragment = ASREngineFragment.newInstance();
                    }
                    showFragment(asrEngineFragment);
                } else if (itemId == R.id.menu_asr_lang) {
                    AsrManager asrManager = AsrManager.INSTANCE;
                    // The language cannot change while recognition runs; the toast asks the user
                    // to set it before recording starts.
                    if (asrManager.isStarted()) {
                        Toast.makeText(AudioRecordActivity.this, "请在录音开始前配置语音识别语言", Toast.LENGTH_SHORT).show();
                    } else {
                        if (asrLanguageFragment == null) {
                            asrLanguageFragment = ASRLanguageFragment.newInstance();
                        }
                        // Given the current engine before showing, so the panel matches it.
                        asrLanguageFragment.setEngine(asrManager.getEngine());
                        showFragment(asrLanguageFragment);
                    }
                }

                SensorsDataAutoTrackHelper.trackMenuItem(menuItem);
                // Returns true so the click counts as handled.
                return true;
            }
        });
        popupMenu.show();
    }

    @Override
    public void onBackPressed() {
        // Each branch checks both the tracked panel's type and that its instance is visible;
        // otherwise control falls through to the exit dialog.
        if (mCurFragment instanceof AudioEffectFragment && audioEffectFragment.isVisible()) {
            hideCurrentFragment();
        } else if (mCurFragment instanceof AudioNSFragment && audioNSFragment.isVisible()) {
            hideCurrentFragment();
        } else if (mCurFragment instanceof VolumeFragment && volumeFragment.isVisible()) {
            hideCurrentFragment();
        } else if (mCurFragment instanceof ASREngineFragment && asrEngineFragment.isVisible()) {
            // The engine and language panels also refresh the label, since either can change what
            // it shows.
            hideCurrentFragment();
            updateAsrEngineLabel();
        } else if (mCurFragment instanceof ASRLanguageFragment && asrLanguageFragment.isVisible()) {
            hideCurrentFragment();
            updateAsrEngineLabel();
        } else {
            // The message depends on whether recording runs; only the confirm button leads to
            // onExitConfirmed, while cancel just records the dialog event.
            ToastHelper.createDialog(this,
                    getString(R.string.veliteuisdk_dialog_tips),
                    getString(AudioManager2.isPlaying() ? R.string.velite_stop_record : R.string.veliteuisdk_cancel_all_changed),
                    getString(R.string.veliteuisdk_cancel),
                    (dialog, which) -> SensorsDataAutoTrackHelper.trackDialog(dialog, which),
                    getString(R.string.veliteuisdk_sure),
                    (dialog, which) -> onExitConfirmed(dialog, which), false, null)
                    .show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Core utilities and the recording cache are set up before any view or recording call uses
        // them.
        CoreUtils.init(getApplicationContext());
        AudioRecordCache.load(getApplicationContext());
        AudioManager2.release(this);
        setContentView(R.layout.velite_audio_recorder_layout);
        findTypedView(R.id.btnLeft).setOnClickListener(this::onBackClick);
        ((TextView) findTypedView(R.id.tvTitle)).setText(R.string.velite_audiorecord);
        //关键，显示刻度
        viewTrack = findTypedView(R.id.recording_track);
        viewTrack.setTimelineInBottom(true);
        ivRecord = findTypedView(R.id.btnAudioRecorder);
        ivRecord.setOnClickListener(this::onRecordClick);
        tvDuration = findTypedView(R.id.tvDuration);
        cvAudioSource = (CustomMenuView) findTypedView(R.id.cvAudioSource);
        ArrayList<String> list = new ArrayList<>();
        list.add(getString(R.string.velite_audio_mic));
        // The two extra sources appear only on Android 10+ with the static flag set; otherwise
        // only index 0 can be chosen.
        if (CoreUtils.hasQ() && supportsAllAudio) {
            list.add(getString(R.string.velite_audio_all));
            list.add(getString(R.string.velite_audio_mic_all));
        }

        cvAudioSource.setUserPoint(false);
        // Preselecting index 0 matches the default recordMode of 1.
        cvAudioSource.setItems(list, 0);
        cvAudioSource.setListener(this::onAudioSourceSelected);

        // Set before the isPlaying check so callbacks of a running session reach this screen.
        AudioManager2.setCallback(recordListener);
        //如果正在录制，检测者监听录制事件
        findTypedView(R.id.btnNs).setOnClickListener(this::onNoiseSuppressionClick);
        findTypedView(R.id.btnEffect).setOnClickListener(this::showEffectPanel);
        if (AudioManager2.isPlaying()) {
            onRecordStarted();
        }

        // init config button.
        Button btnRight = (Button) findTypedView(R.id.btnRight);
        // Text is cleared so the button shows only the config icon.
        btnRight.setText("");
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.velite_config, 0);
        btnRight.setOnClickListener(this::onSettingsClick);

        findTypedView(R.id.cbRecord).setOnClickListener(this::onRecordTabClick);
        findTypedView(R.id.cbFiles).setOnClickListener(this::onFilesTabClick);
        findTypedView(R.id.cbTool).setOnClickListener(this::onToolTabClick);
        findTypedView(R.id.cbMime).setOnClickListener(this::hideAudioList);

        tv_voice_text = (TextView) findTypedView(R.id.voice_text);
        voice_text_holder = (TextView) findTypedView(R.id.voice_text_holder);
        voice_scroller = (ScrollView) findTypedView(R.id.voice_scroller);
        asrEngineText = (TextView) findTypedView(R.id.asr_engine_Type);
        // Alibaba is the starting engine; a JSON error is only printed, and the label is still
        // updated afterwards.
        try {
            initAsrEngine(RecognitionEngine.Alibaba);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        updateAsrEngineLabel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The waveform tick and the posted list refresh would touch the released track and the
        // cleared fragment.
        uiHandler.removeCallbacksAndMessages(null);
        // Released after the handler is emptied so no pending tick draws on it.
        viewTrack.release();
        // Cleared so recorder events no longer reach this destroyed activity.
        AudioManager2.setCallback(null);
        RecSdkManager.release(this);
        volumeFragment = null;
        audioListFragment = null;
        audioEffectFragment = null;
        audioNSFragment = null;
        //关闭语音识别，清楚资源
        AsrManager.INSTANCE.stopEngine();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is the request made by onRecordClick.
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                // A single denied permission shows an error and closes the screen without
                // recording.
                if (PackageManager.PERMISSION_GRANTED != grantResults[i]) {
                    showToastResId(R.string.permission_audio_error);
                    finish();
                    return;
                }
            }

            startRecording();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
