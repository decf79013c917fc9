/*
 * Wraps the item_share_header layout. inflate builds the view tree, and bind looks up six required
 * children by id. bind then either returns a binding holding the root and two TextViews or throws
 * an exception naming the first id it could not find. Views are resolved once at bind time, so
 * callers read the public fields instead of calling findViewById again.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import com.pelmezo.recording2text.R;

public final class ItemShareHeaderBinding
{
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView contentText;
    public final android.widget.TextView titleText;
    /**
     * Takes all six views that bind found but keeps only titleText and contentText besides the
     * root; backBtn, menuBtn, chatType and duration are accepted and dropped.
     */
    private ItemShareHeaderBinding(android.widget.RelativeLayout rootLayout
        , android.widget.TextView titleText
        , android.widget.ImageView backBtn
        , android.widget.ImageView menuBtn
        , android.widget.TextView chatType
        , android.widget.TextView contentText
        , android.widget.TextView duration
        )
    {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.contentText = contentText;
    }
    public android.widget.RelativeLayout getRoot() {
        return rootLayout;
    }
    public static ItemShareHeaderBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    public static ItemShareHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than parent,
        // which is the view bind expects; the add below is done by hand and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_share_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public static ItemShareHeaderBinding bind(android.view.View rootView) {
        int id;
        // Each step assigns id before its lookup, so leaving the block leaves id at the first
        // missing view, in the order tried here.
        missingId: {
            id = R.id.iconTwo;
            android.widget.TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.backBtn;
            android.widget.ImageView backBtn = rootView.findViewById(id);
            if (backBtn == null) {
                break missingId;
            }
            id = R.id.menuBtn;
            android.widget.ImageView menuBtn = rootView.findViewById(id);
            if (menuBtn == null) {
                break missingId;
            }
            id = R.id.chatType;
            android.widget.TextView chatType = rootView.findViewById(id);
            if (chatType == null) {
                break missingId;
            }
            id = R.id.contentText;
            android.widget.TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }
            id = R.id.containerText;
            android.widget.TextView duration = rootView.findViewById(id);
            if (duration == null) {
                break missingId;
            }
            // The cast requires the layout root to be a RelativeLayout.
            return new ItemShareHeaderBinding((android.widget.RelativeLayout) rootView, titleText, backBtn,
                menuBtn, chatType, contentText, duration);
        }
        // Converts the numeric id into its resource name for the message; for example, a missing
        // R.id.backBtn is reported by that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
