/*
 * Holds typed references to the spinner dialog layout's views and builds them either by inflating
 * the layout or by looking up ids in an existing view. bind checks each required view in a fixed
 * order and throws with the first id that is missing.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.R;

public final class SpinnerDialogBinding {

    @NonNull
    private final ConstraintLayout mRootView;
    @NonNull
    public final RecyclerView mRecyclerView;
    @NonNull
    public final Spinner mSpinner;
    @NonNull
    public final TextView mTextView;

    /**
     * The guideline is required by bind but not kept in a field.
     */
    private SpinnerDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline, @NonNull RecyclerView recyclerView, @NonNull Spinner spinner, @NonNull TextView textView) {
        this.mRootView = rootView;
        this.mRecyclerView = recyclerView;
        this.mSpinner = spinner;
        this.mTextView = textView;
    }

    @NonNull
    public static SpinnerDialogBinding bind(@NonNull View rootView) {
        // Id of the first required view that is missing.
        int id = R.id.endGuideline;
        Guideline guideline = (Guideline) rootView.findViewById(R.id.endGuideline);
        if (guideline != null) {
            // Moving id forward before each lookup keeps it naming the view whose lookup just
            // failed. For example, a missing spinner leaves id at R.id.spinner for the exception
            // message.
            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
            if (recyclerView != null) {
                id = R.id.spinner;
                Spinner spinner = (Spinner) rootView.findViewById(R.id.spinner);
                if (spinner != null) {
                    id = R.id.textView11;
                    TextView textView = (TextView) rootView.findViewById(R.id.textView11);
                    if (textView != null) {
                        // The root itself must be a ConstraintLayout, otherwise this cast throws
                        // ClassCastException.
                        return new SpinnerDialogBinding((ConstraintLayout) rootView, guideline, recyclerView, spinner, textView);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static SpinnerDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root is returned detached.
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static SpinnerDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout root, then added by
        // hand. attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.spinner_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.mRootView;
    }
}
