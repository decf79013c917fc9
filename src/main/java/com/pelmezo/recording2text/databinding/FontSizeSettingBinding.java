/*
 * Wraps the font size settings layout in a plain view binding. A static inflate creates the view
 * tree, and bind looks up each required child by ID and hands them all to a private constructor,
 * so every public field is non-null once an instance exists. The included footer is wrapped in its
 * own FooterBinding. Apart from these view references and the root LinearLayout returned by
 * getRoot, the object holds no state.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.view.text.FontSizeView;

public final class FontSizeSettingBinding {
    @NonNull
    public final FontSizeView fontSizeView;

    @NonNull
    public final FooterBinding includedBar;

    @NonNull
    public final TextView previewText;

    @NonNull
    public final TextView sizeText;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView minText;

    @NonNull
    public final TextView maxText;

    @NonNull
    public final TextView resetText;

    /**
     * Kept private and exposed only through getRoot, so callers cannot reach the root through a
     * field.
     */
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Private, so the only way to get an instance is bind, which has already confirmed every view
     * exists.
     */
    private FontSizeSettingBinding(@NonNull LinearLayout binding, @NonNull FontSizeView fontSizeView,
                                   @NonNull FooterBinding includedBar, @NonNull TextView previewText, @NonNull TextView sizeText,
                                   @NonNull TextView labelText, @NonNull TextView valueText, @NonNull TextView minText, @NonNull TextView maxText,
                                   @NonNull TextView resetText) {
        this.rootLayout = binding;
        this.fontSizeView = fontSizeView;
        this.includedBar = includedBar;
        this.previewText = previewText;
        this.sizeText = sizeText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.minText = minText;
        this.maxText = maxText;
        this.resetText = resetText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Convenience form with no parent: the view is inflated without container layout parameters
     * and is not attached.
     */
    @NonNull
    public static FontSizeSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater always gets false, so the parent only supplies layout parameters during
     * inflation, and addView is called by hand only when attachToRoot is true. When attachToRoot
     * is true, root must be non-null because addView is called on it.
     */
    @NonNull
    public static FontSizeSettingBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        View rootView = inflater.inflate(R.layout.font_size_setting, root, false);

        if (attachToRoot) {
            root.addView(rootView);
        }
        return FontSizeSettingBinding.bind(rootView);
    }

    /**
     * Looks the views up in a fixed order inside a labeled block, and sets id to each view's ID
     * before its lookup, so a break leaves id naming the first missing view. Example: if
     * fontSizeView and includedBar are found but previewText is not, the block exits with id equal
     * to R.id.previewText, and the exception names that resource.
     */
    @NonNull
    public static FontSizeSettingBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.fontSizeView;
            FontSizeView fontSizeView = rootView.findViewById(R.id.fontSizeView);
            if (fontSizeView == null) {
                break missingId;
            }
            id = R.id.includedBar;
            View includedBar = rootView.findViewById(R.id.includedBar);
            if (includedBar == null) {
                break missingId;
            }
            // The included layout's root is handed to FooterBinding, so the footer's own children
            // are resolved there rather than in this method.
            FooterBinding binding =
                    FooterBinding.bind(includedBar);

            id = R.id.previewText;
            TextView previewText = rootView.findViewById(R.id.previewText);
            if (previewText == null) {
                break missingId;
            }
            id = R.id.sizeText;
            TextView sizeText = rootView.findViewById(R.id.sizeText);
            if (sizeText == null) {
                break missingId;
            }
            id = R.id.labelText;
            TextView labelText = rootView.findViewById(R.id.labelText);
            if (labelText == null) {
                break missingId;
            }
            id = R.id.valueText;
            TextView valueText = rootView.findViewById(R.id.valueText);
            if (valueText == null) {
                break missingId;
            }
            id = R.id.minText;
            TextView minText = rootView.findViewById(R.id.minText);
            if (minText == null) {
                break missingId;
            }
            id = R.id.maxText;
            TextView maxText = rootView.findViewById(R.id.maxText);
            if (maxText == null) {
                break missingId;
            }
            id = R.id.resetText;
            TextView resetText = rootView.findViewById(R.id.resetText);
            if (resetText == null) {
                break missingId;
            }
            // The cast assumes the layout's top element is a LinearLayout. Any other root type
            // would throw ClassCastException here, after all the lookups have succeeded.
            return new FontSizeSettingBinding((LinearLayout) rootView, fontSizeView, binding, previewText,
                    sizeText, labelText, valueText, minText, maxText, resetText);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so the message is
        // readable instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
