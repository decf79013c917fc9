/*
 * Gives typed access to the views of the list_item layout, whose root is a RelativeLayout. inflate
 * builds the view tree and passes it to bind. bind resolves ten required views by ID in a fixed
 * order and passes them to the private constructor. If any lookup fails, bind stops and throws,
 * naming the missing resource, so the fields below are set only when the whole layout matches.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmezo.recording2text.R;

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

    /**
     * Receives exactly the views that bind resolved, in the order of its lookups; only bind calls
     * it.
     */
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

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, because attaching is left to the addView below.
        // Calling with attachToParent true and a null parent fails at addView.
        View root = inflater.inflate(R.layout.list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block stands in for a chain of early exits: each step sets id and then
        // searches, and any null breaks straight to the message code. For example, if the first
        // three views exist but thirdLinearLayout is missing, id equals R.id.thirdLinearLayout
        // when the break happens.
        missingId: {
            // Field names do not match layout IDs, so the mapping lives only in these lookups. For
            // example, firstText comes from firstText2 and fifthText from containerText, and
            // renaming a field does not change which view it gets.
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

            id = R.id.firstLinearLayout;
            LinearLayout firstLinearLayout = rootView.findViewById(R.id.firstLinearLayout);
            if (firstLinearLayout == null) {
                break missingId;
            }

            id = R.id.secondLinearLayout2;
            LinearLayout secondLinearLayout = rootView.findViewById(R.id.secondLinearLayout2);
            if (secondLinearLayout == null) {
                break missingId;
            }

            id = R.id.thirdLinearLayout;
            LinearLayout thirdLinearLayout = rootView.findViewById(R.id.thirdLinearLayout);
            if (thirdLinearLayout == null) {
                break missingId;
            }

            id = R.id.fourthLinearLayout;
            LinearLayout fourthLinearLayout = rootView.findViewById(R.id.fourthLinearLayout);
            if (fourthLinearLayout == null) {
                break missingId;
            }

            id = R.id.thirdText;
            TextView thirdText = rootView.findViewById(R.id.thirdText);
            if (thirdText == null) {
                break missingId;
            }

            id = R.id.fourthText;
            TextView fourthText = rootView.findViewById(R.id.fourthText);
            if (fourthText == null) {
                break missingId;
            }

            id = R.id.containerText;
            TextView fifthText = rootView.findViewById(R.id.containerText);
            if (fifthText == null) {
                break missingId;
            }

            // Looked up as a plain View, so any widget type under this ID satisfies the check.
            id = R.id.view;
            View view = rootView.findViewById(R.id.view);
            if (view == null) {
                break missingId;
            }

            // The root itself must be a RelativeLayout; otherwise this cast throws
            // ClassCastException.
            return new ListItemBinding((RelativeLayout) rootView, firstText, secondText,
                    firstLinearLayout, secondLinearLayout, thirdLinearLayout, fourthLinearLayout,
                    thirdText, fourthText, fifthText, view);
        }
        // getResourceName returns the full package:type/entry name, so the message identifies the
        // exact ID, not just its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
