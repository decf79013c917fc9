package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Keeps only the title and time views of a record title layout.
 */
public final class RecordTitleBinding {
    private final RelativeLayout rootView;
    public final TextView timeText;
    public final TextView titleText;

    /**
     * Root and LinearLayout are passed in but not stored. The LinearLayout is still required by
     * bind.
     */
    private RecordTitleBinding(RelativeLayout rootView, RelativeLayout relativeLayout, LinearLayout linearLayout, TextView titleText, TextView timeText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.timeText = timeText;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static RecordTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecordTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Parent is used only for layout params here. Attaching happens below and needs a non-null
        // parent.
        View root = inflater.inflate(2131493024, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecordTitleBinding bind(View rootView) {
        int id;
        RelativeLayout relativeLayout = (RelativeLayout) rootView;
        // This container is not kept, yet a missing one still fails the bind.
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(2131297119);
        if (linearLayout != null) {
            TextView textView = (TextView) rootView.findViewById(2131297730);
            if (textView != null) {
                TextView textView2 = (TextView) rootView.findViewById(2131297848);
                if (textView2 != null) {
                    return new RecordTitleBinding((RelativeLayout) rootView, relativeLayout, linearLayout, textView, textView2);
                }
                id = 2131297848;
            } else {
                id = 2131297730;
            }
        } else {
            id = 2131297119;
        }
        // Any missing required view ends in this NullPointerException naming it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
