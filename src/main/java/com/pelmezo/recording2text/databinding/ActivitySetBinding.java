package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract base holding the recorder content views; a subclass finds the views and does the
 * binding.
 */
public abstract class ActivitySetBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout actionButton;

    @NonNull
    public final CheckBox autoSaveCheck;

    @NonNull
    public final Button bottomPanel;

    @NonNull
    public final LinearLayout contentRow;

    @NonNull
    public final LinearLayout footerRow;

    @NonNull
    public final FooterBinding includedView;

    @NonNull
    public final LinearLayout listRow;

    @NonNull
    public final LinearLayout headerRow;

    @NonNull
    public final TextView modePanel;

    @NonNull
    public final LinearLayout shareRow;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final LinearLayout timerPanel;

    @NonNull
    public final LinearLayout titleText;

    @NonNull
    public final LinearLayout toolRow;

    @NonNull
    public final LinearLayout volumePanel;

    @NonNull
    public final CheckBox wifiCheck;

    /**
     * Arguments are positional and their order differs from the field order, so a subclass must
     * pass views in exactly this parameter order or views end up in the wrong fields.
     * _localFieldCount is the number of observable slots the subclass registers.
     */
    protected ActivitySetBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull LinearLayout actionButton, @NonNull LinearLayout contentRow,
            @NonNull LinearLayout footerRow, @NonNull CheckBox autoSaveCheck,
            @NonNull CheckBox wifiCheck, @NonNull Button bottomPanel,
            @NonNull LinearLayout listRow, @NonNull LinearLayout extraRow1,
            @NonNull LinearLayout extraRow2, @NonNull LinearLayout headerRow,
            @NonNull LinearLayout shareRow, @NonNull LinearLayout timerPanel,
            @NonNull LinearLayout titleText, @NonNull LinearLayout toolRow,
            @NonNull TextView extraText1, @NonNull TextView modePanel,
            @NonNull FooterBinding includedView, @NonNull TextView extraText2,
            @NonNull TextView statusText, @NonNull TextView subtitleText,
            @NonNull TextView timeText, @NonNull LinearLayout volumePanel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.contentRow = contentRow;
        this.footerRow = footerRow;
        this.autoSaveCheck = autoSaveCheck;
        this.wifiCheck = wifiCheck;
        this.bottomPanel = bottomPanel;
        this.listRow = listRow;
        this.headerRow = headerRow;
        this.shareRow = shareRow;
        this.timerPanel = timerPanel;
        this.titleText = titleText;
        this.toolRow = toolRow;
        this.modePanel = modePanel;
        this.includedView = includedView;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.volumePanel = volumePanel;

      }

}
