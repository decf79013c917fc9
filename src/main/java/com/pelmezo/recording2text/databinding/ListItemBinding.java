package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for a list row with a RelativeLayout root. It shares several ids with TextRowBinding,
 * and each lookup searches only under this root, so the same ids do not clash.
 */
public final class ListItemBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final LinearLayout firstLinearLayout;

    @NonNull
    public final LinearLayout secondLinearLayout;

    @NonNull
    public final LinearLayout thirdLinearLayout;

    @NonNull
    public final LinearLayout fourthLinearLayout;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final View view;

    private ListItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView firstText,
            @NonNull TextView secondText, @NonNull LinearLayout firstLinearLayout,
            @NonNull LinearLayout secondLinearLayout, @NonNull LinearLayout thirdLinearLayout,
            @NonNull LinearLayout fourthLinearLayout, @NonNull TextView thirdText,
            @NonNull TextView fourthText, @NonNull TextView fifthText, @NonNull View view) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstLinearLayout = firstLinearLayout;
        this.secondLinearLayout = secondLinearLayout;
        this.thirdLinearLayout = thirdLinearLayout;
        this.fourthLinearLayout = fourthLinearLayout;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.view = view;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, or addView throws. Inflating against parent
     * without attaching gives the root matching layout params and returns the root, not parent.
     */
    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131493019, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Ten views must be present. The first one missing, in the order below, is reported by
     * resource name in a NullPointerException.
     */
    @NonNull
    public static ListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131296481;
            TextView firstText = rootView.findViewById(2131296481);
            if (firstText == null) {
                break missingId;
            }

            id = 2131296526;
            TextView secondText = rootView.findViewById(2131296526);
            if (secondText == null) {
                break missingId;
            }

            id = 2131297096;
            LinearLayout firstLinearLayout = rootView.findViewById(2131297096);
            if (firstLinearLayout == null) {
                break missingId;
            }

            id = 2131297337;
            LinearLayout secondLinearLayout = rootView.findViewById(2131297337);
            if (secondLinearLayout == null) {
                break missingId;
            }

            id = 2131297373;
            LinearLayout thirdLinearLayout = rootView.findViewById(2131297373);
            if (thirdLinearLayout == null) {
                break missingId;
            }

            id = 2131297415;
            LinearLayout fourthLinearLayout = rootView.findViewById(2131297415);
            if (fourthLinearLayout == null) {
                break missingId;
            }

            id = 2131297897;
            TextView thirdText = rootView.findViewById(2131297897);
            if (thirdText == null) {
                break missingId;
            }

            id = 2131297898;
            TextView fourthText = rootView.findViewById(2131297898);
            if (fourthText == null) {
                break missingId;
            }

            id = 2131297923;
            TextView fifthText = rootView.findViewById(2131297923);
            if (fifthText == null) {
                break missingId;
            }

            // Typed as plain View, so any widget with this id passes and only its absence fails.
            id = 2131297965;
            View view = rootView.findViewById(2131297965);
            if (view == null) {
                break missingId;
            }

            // Throws ClassCastException here if the inflated root is not a RelativeLayout.
            return new ListItemBinding((RelativeLayout) rootView, firstText, secondText,
                    firstLinearLayout, secondLinearLayout, thirdLinearLayout, fourthLinearLayout,
                    thirdText, fourthText, fifthText, view);
        }
        // id still holds the value set just before the failed lookup, so the message names that
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
