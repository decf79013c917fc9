/*
 * View binding for a rename dialog layout, built without data binding. inflate delegates to
 * inflateWithParent, which inflates the layout detached and then passes the root to bind. bind
 * looks up five views by ID and throws a NullPointerException naming the missing resource if any
 * is absent. It then builds the holder, which keeps only the root, two text views and the edit
 * field.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.pelmezo.recording2text.R;

public final class RenameDialogBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final AppCompatEditText inputEdit;

    /**
     * contentLayout, mainContentLayout and titleText2 are accepted but not stored; bind passes
     * them only after proving those views exist.
     */
    private RenameDialogBinding(@NonNull RelativeLayout rootView,
                                @NonNull TextView titleText,
                                @NonNull TextView subtitleText,
                                @NonNull AppCompatEditText inputEdit,
                                @NonNull LinearLayout contentLayout,
                                @NonNull RelativeLayout mainContentLayout,
                                @NonNull TextView titleText2) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.inputEdit = inputEdit;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RenameDialogBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // With no parent, the root gets no parent layout params and is not attached anywhere.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static RenameDialogBinding inflateWithParent(@NonNull android.view.LayoutInflater inflater,
                                                        @Nullable android.view.ViewGroup parent,
                                                        boolean attachToParent) {
        // Inflating with attach set to false and adding the view afterwards lets the parent supply
        // layout params either way; attachToParent true with a null parent throws from addView.
        View root = inflater.inflate(R.layout.rename_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RenameDialogBinding bind(@NonNull View rootView) {
        TextView titleText = rootView.findViewById(R.id.dialog_title);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.dialog_title));
        }

        TextView subtitleText = rootView.findViewById(R.id.subtitile_tv);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.subtitile_tv));
        }

        AppCompatEditText inputEdit = rootView.findViewById(R.id.rename_edit);
        if (inputEdit == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.rename_edit));
        }

        // This view and titleText2 are checked for presence but are not kept on the returned
        // binding.
        LinearLayout contentLayout = rootView.findViewById(R.id.content_layout);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.content_layout));
        }

        TextView titleText2 = rootView.findViewById(R.id.title_tv);
        if (titleText2 == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.title_tv));
        }

        // The same root is cast to RelativeLayout for both rootView and mainContentLayout, so a
        // root of any other type throws ClassCastException.
        return new RenameDialogBinding((RelativeLayout) rootView,
                titleText,
                subtitleText,
                inputEdit,
                contentLayout,
                (RelativeLayout) rootView,
                titleText2);
    }
}
