/*
 * Gathers the child views of a dialog layout into final fields, so callers can use each widget
 * without calling findViewById again. bind is the only way to build an instance. It resolves each
 * ID in a fixed order, goes on only while every lookup succeeds, and throws a NullPointerException
 * naming the first ID that is absent.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelmezo.recording2text.R;

public final class DialogRecordBinding {
    public final ImageView backButton;
    public final RelativeLayout contentLayout;
    public final RelativeLayout footerLayout;
    public final RelativeLayout headerLayout;
    public final ImageView micButton;
    public final EditText inputText;
    public final TextView titleText;
    public final ImageView clearTitleButton;

    /**
     * Arguments arrive in bind's lookup order, but fields are not assigned in that order.
     * clearTitleButton takes the ImageView found under R.id.imageView23 and micButton the one
     * under R.id.imageView4. The root, passed as the eighth argument, becomes footerLayout.
     */
    private DialogRecordBinding(RelativeLayout relativeLayout, ImageView imageView, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, ImageView imageView2, ImageView imageView3, ImageView imageView4, RelativeLayout relativeLayout4, EditText editText, TextView textView) {
        this.backButton = imageView;
        this.headerLayout = relativeLayout2;
        this.contentLayout = relativeLayout3;
        this.micButton = imageView4;
        this.clearTitleButton = imageView2;
        this.footerLayout = relativeLayout4;
        this.titleText = textView;
        this.inputText = editText;
    }

    public static DialogRecordBinding bind(View rootView) {
        // id is set before each lookup, so once a null result drops control out of the nesting, it
        // still holds the ID that failed.
        int id = R.id.imageView3;
        ImageView imageView = (ImageView) rootView.findViewById(id);
        if (imageView != null) {
            id = R.id.relativeLayout;
            RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(id);
            if (relativeLayout != null) {
                id = R.id.relativeLayout2;
                RelativeLayout relativeLayout2 = (RelativeLayout) rootView.findViewById(id);
                if (relativeLayout2 != null) {
                    id = R.id.imageView23;
                    ImageView imageView2 = (ImageView) rootView.findViewById(id);
                    if (imageView2 != null) {
                        id = R.id.imageView32;
                        ImageView imageView3 = (ImageView) rootView.findViewById(id);
                        if (imageView3 != null) {
                            id = R.id.imageView4;
                            ImageView imageView4 = (ImageView) rootView.findViewById(id);
                            if (imageView4 != null) {
                                // The root must itself be a RelativeLayout; another type throws
                                // ClassCastException here, before the two remaining lookups run.
                                RelativeLayout relativeLayout3 = (RelativeLayout) rootView;
                                id = R.id.title;
                                EditText editText = (EditText) rootView.findViewById(id);
                                if (editText != null) {
                                    id = R.id.textView4;
                                    TextView textView = (TextView) rootView.findViewById(id);
                                    if (textView != null) {
                                        return new DialogRecordBinding(relativeLayout3, imageView, relativeLayout, relativeLayout2, imageView2, imageView3, imageView4, relativeLayout3, editText, textView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing integer ID into its full resource name, so a missing
        // R.id.title is reported by name rather than by number.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
