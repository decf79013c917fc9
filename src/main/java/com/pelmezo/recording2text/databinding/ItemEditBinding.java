/*
 * Holds typed references to the views of the item_edit layout, whose root must be a
 * RelativeLayout. Either inflate method builds the view tree and passes it to bind. bind looks up
 * each required child by ID and throws with the name of the first ID it cannot find. The result
 * exposes the children as public fields and the root through getRoot.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.view.edittext.MaxLengthEditText;

public final class ItemEditBinding {
    public final CheckBox checkBox;
    public final MaxLengthEditText editText;
    public final ImageView ivIcon;
    public final LinearLayout layoutContainer;
    private final RelativeLayout mRootView;
    public final TextView tvHint;
    public final TextView tvSubtitle;
    public final TextView tvTitle;

    private ItemEditBinding(RelativeLayout relativeLayout, ImageView imageView, TextView textView, TextView textView2, CheckBox checkBox, MaxLengthEditText maxLengthEditText, LinearLayout linearLayout, TextView textView3, TextView textView4) {
        this.mRootView = relativeLayout;
        this.ivIcon = imageView;
        this.tvTitle = textView;
        this.tvSubtitle = textView2;
        this.checkBox = checkBox;
        this.editText = maxLengthEditText;
        this.layoutContainer = linearLayout;
        this.tvHint = textView4;
    }

    /**
     * Checks the children in a fixed order and stops at the first null. i always holds the ID of
     * the view just searched, so if tv_subtitle is absent the message names tv_subtitle and not a
     * later ID. The root is cast to RelativeLayout, so a layout with another root type throws
     * ClassCastException instead.
     */
    public static ItemEditBinding bind(View view) {
        int i = R.id.iv_icon;
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
        if (imageView != null) {
            i = R.id.tv_title;
            TextView textView = (TextView) view.findViewById(R.id.tv_title);
            if (textView != null) {
                i = R.id.tv_subtitle;
                TextView textView2 = (TextView) view.findViewById(R.id.tv_subtitle);
                if (textView2 != null) {
                    i = R.id.check_box;
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.check_box);
                    if (checkBox != null) {
                        i = R.id.edit_text;
                        MaxLengthEditText maxLengthEditText = (MaxLengthEditText) view.findViewById(R.id.edit_text);
                        if (maxLengthEditText != null) {
                            i = R.id.layout_container;
                            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.layout_container);
                            if (linearLayout != null) {
                                i = R.id.tv_extra;
                                TextView textView3 = (TextView) view.findViewById(R.id.tv_extra);
                                if (textView3 != null) {
                                    i = R.id.tv_hint;
                                    TextView textView4 = (TextView) view.findViewById(R.id.tv_hint);
                                    if (textView4 != null) {
                                        return new ItemEditBinding((RelativeLayout) view, imageView, textView, textView2, checkBox, maxLengthEditText, linearLayout, textView3, textView4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored ID into
        // its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ItemEditBinding inflate(LayoutInflater layoutInflater) {
        // Passes no parent and no attachment, so the inflated root gets no layout params from a
        // container.
        return inflate(layoutInflater, null, false);
    }

    public static ItemEditBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating against the parent without attaching gives correct layout params. When attachToParent is
        // true, viewGroup must be non-null or addView throws.
        View viewInflate = layoutInflater.inflate(R.layout.item_edit, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        // Binding runs after any addView, so a missing child throws only after the view has
        // already been added to the parent.
        return bind(viewInflate);
    }

    /**
     * Returns the RelativeLayout that bind received as the inflated layout's root.
     */
    public RelativeLayout getRoot() {
        return this.mRootView;
    }
}
