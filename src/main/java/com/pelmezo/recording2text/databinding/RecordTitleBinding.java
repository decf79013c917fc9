/*
 * Gives typed access to the title and time TextViews of the record_title layout. Both inflate
 * overloads finish in bind, which requires linearLayout2, textView and textView22 in that order
 * and returns a holder only when all three resolve.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelmezo.recording2text.R;

public final class RecordTitleBinding {
    private final RelativeLayout rootView;
    public final TextView timeText;
    public final TextView titleText;

    /**
     * Only the root and the two text views are stored; the linearLayout2 lookup in bind still has
     * to succeed for construction to happen.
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

    /**
     * Inflation never attaches by itself. With attachToParent true, the root is added to parent
     * afterwards, so parent must then be non-null.
     */
    public static RecordTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.record_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecordTitleBinding bind(View rootView) {
        int id;
        RelativeLayout relativeLayout = (RelativeLayout) rootView;
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout2);
        if (linearLayout != null) {
            TextView textView = (TextView) rootView.findViewById(R.id.textView);
            if (textView != null) {
                TextView textView2 = (TextView) rootView.findViewById(R.id.textView22);
                if (textView2 != null) {
                    return new RecordTitleBinding((RelativeLayout) rootView, relativeLayout, linearLayout, textView, textView2);
                }
                id = R.id.textView22;
            } else {
                id = R.id.textView;
            }
        } else {
            id = R.id.linearLayout2;
        }
        // If textView is missing, for example, linearLayout2 has already been found, id holds
        // textView, and the exception reports its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
