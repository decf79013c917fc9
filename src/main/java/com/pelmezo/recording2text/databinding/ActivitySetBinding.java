/*
 * Stores the views of a settings screen as public final fields, set once by a protected
 * constructor whose caller supplies every view in parameter order. The rows are mostly
 * LinearLayouts, with CheckBoxes for the two toggles, one Button, several TextViews and a nested
 * FooterBinding as the title bar. Subclass code builds the views and does the binding; this class
 * only holds the references.
 */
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
    public final LinearLayout audioOutputFormat;

    @NonNull
    public final CheckBox autoSaveCheck;

    @NonNull
    public final Button closeLogin;

    @NonNull
    public final LinearLayout fontSize;

    @NonNull
    public final LinearLayout systemPermissionManage;

    /**
     * A nested binding rather than a View, so the title bar's own views are reached through its
     * fields.
     */
    @NonNull
    public final FooterBinding titleBar;

    @NonNull
    public final LinearLayout useRules;

    @NonNull
    public final LinearLayout privateRules;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout privateRulesSummary;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final LinearLayout timerPanel;

    @NonNull
    public final LinearLayout listOfThirdPartyInfoSharing;

    @NonNull
    public final LinearLayout personalInfoCollectionList;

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
            @NonNull LinearLayout audioOutputFormat, @NonNull LinearLayout fontSize,
            @NonNull LinearLayout systemPermissionManage, @NonNull CheckBox autoSaveCheck,
            @NonNull CheckBox wifiCheck, @NonNull Button closeLogin,
            @NonNull LinearLayout useRules, @NonNull LinearLayout extraRow1,
            @NonNull LinearLayout extraRow2, @NonNull LinearLayout privateRules,
            @NonNull LinearLayout privateRulesSummary, @NonNull LinearLayout timerPanel,
            @NonNull LinearLayout listOfThirdPartyInfoSharing, @NonNull LinearLayout personalInfoCollectionList,
            @NonNull TextView extraText1, @NonNull TextView titleText,
            @NonNull FooterBinding titleBar, @NonNull TextView extraText2,
            @NonNull TextView statusText, @NonNull TextView subtitleText,
            @NonNull TextView timeText, @NonNull LinearLayout volumePanel) {
        // The base constructor has to run before any final field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        // Each stored field takes the parameter of the same name, so the mapping is by name even
        // though the parameter order differs from the field order.
        this.audioOutputFormat = audioOutputFormat;
        this.fontSize = fontSize;
        this.systemPermissionManage = systemPermissionManage;
        this.autoSaveCheck = autoSaveCheck;
        this.wifiCheck = wifiCheck;
        // closeLogin is the one Button here; the rows around it are LinearLayouts.
        this.closeLogin = closeLogin;
        this.useRules = useRules;
        this.privateRules = privateRules;
        this.privateRulesSummary = privateRulesSummary;
        this.timerPanel = timerPanel;
        this.listOfThirdPartyInfoSharing = listOfThirdPartyInfoSharing;
        this.personalInfoCollectionList = personalInfoCollectionList;
        this.titleText = titleText;
        this.titleBar = titleBar;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
        this.volumePanel = volumePanel;

      }

}
