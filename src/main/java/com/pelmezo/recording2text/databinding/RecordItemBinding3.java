/*
 * Binds the record_item3 layout, whose root is a RelativeLayout, to fields for a title, a content
 * LinearLayout, a duration text and a time text. Inflation and binding are split, so an already
 * inflated root can be bound directly through bind. bind checks four children in sequence and
 * produces the holder only after all are found; the first missing one is reported by resource name
 * in a NullPointerException.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelmezo.recording2text.R;

public final class RecordItemBinding3 {
    public final LinearLayout contentLayout;
    public final TextView durationText;
    private final RelativeLayout rootView;
    public final TextView timeText;
    public final TextView titleText;

    /**
     * Position decides the field: the view from textView is stored as durationText and the one
     * from textView22 as timeText.
     */
    private RecordItemBinding3(RelativeLayout rootView, RelativeLayout relativeLayout, TextView titleText, LinearLayout contentLayout, TextView durationText, TextView timeText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.durationText = durationText;
        this.timeText = timeText;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static RecordItemBinding3 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent to the inflater lets it build the root's layout params from the parent even
     * though attachment is deferred to addView.
     */
    public static RecordItemBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.record_item3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecordItemBinding3 bind(View rootView) {
        int id;
        RelativeLayout relativeLayout = (RelativeLayout) rootView;
        TextView textView = (TextView) rootView.findViewById(R.id.shareMenuIcon);
        if (textView != null) {
            LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout2);
            if (linearLayout != null) {
                TextView textView2 = (TextView) rootView.findViewById(R.id.textView);
                if (textView2 != null) {
                    TextView textView3 = (TextView) rootView.findViewById(R.id.textView22);
                    if (textView3 != null) {
                        return new RecordItemBinding3((RelativeLayout) rootView, relativeLayout, textView, linearLayout, textView2, textView3);
                    }
                    id = R.id.textView22;
                } else {
                    id = R.id.textView;
                }
            } else {
                id = R.id.linearLayout2;
            }
        } else {
            id = R.id.shareMenuIcon;
        }
        // getResourceName turns the numeric id back into its full package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
