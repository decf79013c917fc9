/*
 * Gives typed access to the views of the dialog_button layout. inflate builds the view tree and
 * passes it to bind, which looks up the button and textView8 by ID and wraps them together with
 * the RelativeLayout root. If either ID is missing, bind throws at once, so a layout edit that
 * drops a view fails at bind time and never leaves a null field to be found later.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmezo.recording2text.R;

public final class DialogButtonBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView textView;

    /**
     * Private, so instances come only from bind, after every required view has been found.
     */
    private DialogButtonBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.button = button;
        this.textView = textView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToParent fixed to false, so the inflater uses it only to
        // build layout params; any attaching is done separately by addView. That means a true
        // attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogButtonBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its ID in id before searching, so a break lands after the block
        // holding the first missing ID. For example, if the button is found but textView8 is not,
        // id is R.id.textView8 and the exception names that entry.
        missingId: {
            id = R.id.button;
            Button button = rootView.findViewById(R.id.button);
            if (button == null) {
                break missingId;
            }

            id = R.id.textView8;
            TextView textView = rootView.findViewById(R.id.textView8);
            if (textView == null) {
                break missingId;
            }

            // The root must be a RelativeLayout; any other root type makes this cast throw
            // ClassCastException rather than the missing-view exception.
            return new DialogButtonBinding((RelativeLayout) rootView, button, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
