/*
 * Holds four TextViews passed in through the protected constructor, and the first three arguments
 * go to ViewDataBinding. The field named rootLayout is itself a TextView.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FrameFlagItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView index;

    @NonNull
    public final TextView rootLayout;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /**
     * The argument order is index, rootLayout, subtitle, title.
     */
    protected FrameFlagItemBinding(Object obj, View view, int i, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(obj, view, i);
        this.index = textView;
        this.rootLayout = textView2;
        this.subtitle = textView3;
        this.title = textView4;
    }
}
