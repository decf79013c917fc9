/*
 * Gives typed access to the views of the text_row layout, whose root is a RelativeLayout. inflate
 * passes the new view tree to bind. bind resolves six required views by ID in a fixed order and
 * breaks to a shared exception on the first missing one. On success it passes the found views to
 * the private constructor, which stores them for callers.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmezo.recording2text.R;

public final class TextRowBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    /**
     * Only bind calls this, after every argument has been checked for null.
     */
    private TextRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView firstText,
            @NonNull TextView secondText, @NonNull ImageView image,
            @NonNull LinearLayout linearLayout, @NonNull TextView thirdText,
            @NonNull TextView fourthText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.image = image;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout params. When attachToParent is true, addView performs
        // the attaching, so the parent must not be null.
        View root = inflater.inflate(R.layout.text_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextRowBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the ID in id before searching, so a break carries the first missing ID
        // to the exception. For example, if every view but containerText is found, the message
        // names containerText.
        missingId: {
            // firstText2 and secondText2 are the same IDs that ListItemBinding reads into its
            // firstText and secondText fields.
            id = R.id.firstText2;
            TextView firstText = rootView.findViewById(R.id.firstText2);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.secondText2;
            TextView secondText = rootView.findViewById(R.id.secondText2);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = rootView.findViewById(R.id.image);
            if (image == null) {
                break missingId;
            }

            id = R.id.firstLinearLayout;
            LinearLayout linearLayout = rootView.findViewById(R.id.firstLinearLayout);
            if (linearLayout == null) {
                break missingId;
            }

            // thirdText comes from R.id.textView and fourthText from R.id.containerText; field
            // order does not follow ID names.
            id = R.id.textView;
            TextView thirdText = rootView.findViewById(R.id.textView);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.containerText;
            TextView fourthText = rootView.findViewById(R.id.containerText);
            if (fourthText == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; any other type makes this cast throw
            // ClassCastException.
            return new TextRowBinding((RelativeLayout) rootView, firstText, secondText, image,
                    linearLayout, thirdText, fourthText);
        }
        // getResourceName turns the numeric id into a readable package:type/entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
