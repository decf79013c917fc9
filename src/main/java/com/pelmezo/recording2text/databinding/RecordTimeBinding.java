/*
 * Exposes the record_time layout's content LinearLayout, title text and time text as fields of a
 * small holder. inflate creates the tree, optionally adds it to a parent, and then hands it to
 * bind. bind walks three required children in order and throws a NullPointerException naming the
 * first absent id, so a returned holder has every field set.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelmezo.recording2text.R;

public final class RecordTimeBinding {
    public final LinearLayout contentLayout;
    private final RelativeLayout rootView;
    public final TextView timeText;
    public final TextView titleText;

    private RecordTimeBinding(RelativeLayout rootView, RelativeLayout relativeLayout, LinearLayout contentLayout, TextView titleText, TextView timeText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.timeText = timeText;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static RecordTimeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true and parent null, the addView call fails, so that combination is not
     * allowed.
     */
    public static RecordTimeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.record_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecordTimeBinding bind(View rootView) {
        int id;
        // The cast happens before any lookup, so a root of the wrong type throws
        // ClassCastException instead of the missing-view error.
        RelativeLayout relativeLayout = (RelativeLayout) rootView;
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout2);
        if (linearLayout != null) {
            TextView textView = (TextView) rootView.findViewById(R.id.textView);
            if (textView != null) {
                TextView textView2 = (TextView) rootView.findViewById(R.id.textView22);
                if (textView2 != null) {
                    // The first TextView found becomes titleText and the second becomes timeText,
                    // matching the constructor's parameter order.
                    return new RecordTimeBinding((RelativeLayout) rootView, relativeLayout, linearLayout, textView, textView2);
                }
                id = R.id.textView22;
            } else {
                id = R.id.textView;
            }
        } else {
            id = R.id.linearLayout2;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
