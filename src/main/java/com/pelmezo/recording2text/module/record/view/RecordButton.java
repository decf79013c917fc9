/*
 * Shows a two-state record button inflated from the record_button layout. refreshView repaints the
 * background, the label color and text, and the icon from the recording flag and the stored texts
 * and icon. setDefaultIcon, setDefaultText and setRecordingText only store their values.
 * setLanguageBean and setRecording also call refreshView, so after one of the plain setters the
 * caller must trigger a refresh before the change shows.
 */
package com.pelmezo.recording2text.module.record.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.util.activity.ResourceUtils;
import com.pelmezo.recording2text.data.items.LanguageBean;

public class RecordButton extends RelativeLayout {
    private ViewGroup container;
    private boolean recording = false;
    private String defaultText = "";
    private String recordingText = "";
    /**
     * Icon shown in the idle state until setDefaultIcon replaces it.
     */
    private int defaultIcon = R.drawable.record_button_icon_default;
    private ImageView icon;
    private TextView label;

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    private void initialize(Context context) {
        inflate(context, R.layout.record_button, this);
        afterInflate();
        // bindViews ends with a refreshView call, so the views are bound before the first repaint;
        // refreshing earlier would meet null view fields.
        bindViews();
    }

    private void afterInflate() {

    }

    private void bindViews() {
        container = findViewById(R.id.record_button_container);
        icon = findViewById(R.id.record_button_icon);
        label = findViewById(R.id.titleText9);
        refreshView();
    }

    public void refreshView() {
        // The icon resource is set on every refresh, even while recording hides it.
        icon.setImageResource(defaultIcon);
        // While recording, the button uses the recording background, a white label with
        // recordingText and a GONE icon that takes no space. Otherwise it uses the idle
        // background, a dark label with defaultText and a visible icon.
        if (recording) {
            container.setBackgroundResource(R.drawable.record_button_bg_recording);
            label.setTextColor(Color.parseColor("#FFFFFF"));
            label.setText(recordingText);
            icon.setVisibility(View.GONE);
        } else {
            container.setBackgroundResource(R.drawable.record_button_bg);
            label.setTextColor(Color.parseColor("#213143"));
            label.setText(defaultText);
            icon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the drawable id for the language code through ResourceUtils, then stores it without
     * a refresh.
     */
    public void setDefaultIcon(String mineLanguageCode) {
        this.setDefaultIcon(ResourceUtils.getDrawableId(mineLanguageCode));
    }

    public void setDefaultIcon(int defaultIcon) {
        this.defaultIcon = defaultIcon;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    /**
     * The idle text comes from getLanguageShot and the recording text from getDone. Unlike the
     * plain text setters, this method repaints at once.
     */
    public void setLanguageBean(LanguageBean languageBean) {
        setDefaultText(languageBean.getLanguageShot());
        setRecordingText(languageBean.getDone());
        refreshView();
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
        refreshView();
    }

    public void setRecordingText(String recordingText) {
        this.recordingText = recordingText;
    }
}
