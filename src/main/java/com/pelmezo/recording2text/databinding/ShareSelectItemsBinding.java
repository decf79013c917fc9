/*
 * Wraps the share_select_items layout. inflate builds the view tree, and bind resolves 21 required
 * children by id, throwing a NullPointerException that names the first id it cannot find. A
 * successful bind keeps the root, titleText, nine item layouts, five icons and summaryText in
 * final fields, so callers reach them without further lookups. Every view is resolved once, at
 * bind time, and nothing is looked up again later.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import com.pelmezo.recording2text.R;

public final class ShareSelectItemsBinding
{
    /**
     * Holds the view passed to bind, cast to LinearLayout; getRoot returns it.
     */
    private final android.widget.LinearLayout rootLayout;
    /**
     * Holds the ConstraintLayout found under R.id.leftPanel; secondItemLayout comes from
     * R.id.rightPanel and eighthItemLayout from R.id.centerPanel.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout firstItemLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout fourthItemLayout;
    /**
     * Holds the ImageView found under R.id.plusIcon; secondIcon, thirdIcon and fifthIcon come from
     * R.id.playIcon, R.id.pauseIcon and R.id.stopIcon.
     */
    public final android.widget.ImageView firstIcon;
    public final android.widget.ImageView fourthIcon;
    public final androidx.constraintlayout.widget.ConstraintLayout seventhItemLayout;
    public final android.widget.LinearLayout fifthItemLayout;
    public final android.widget.ImageView fifthIcon;
    /**
     * Holds the TextView found under R.id.shareMenuIcon, the first id bind checks.
     */
    public final android.widget.TextView titleText;
    public final android.widget.LinearLayout ninthItemLayout;
    public final android.widget.LinearLayout sixthItemLayout;
    public final android.widget.TextView summaryText;
    /**
     * Holds the RelativeLayout found under R.id.topBar, the only item layout of that type.
     */
    public final android.widget.RelativeLayout thirdItemLayout;
    public final android.widget.ImageView thirdIcon;
    public final androidx.constraintlayout.widget.ConstraintLayout eighthItemLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout secondItemLayout;
    public final android.widget.ImageView secondIcon;
    /**
     * Parameters arrive in the order bind looks them up, with the root first; swapping two
     * arguments of the same type would compile and store the wrong view.
     */
    private ShareSelectItemsBinding(android.widget.LinearLayout rootLayout
        , android.widget.TextView titleText
        , androidx.constraintlayout.widget.ConstraintLayout firstItemLayout
        , androidx.constraintlayout.widget.ConstraintLayout secondItemLayout
        , android.widget.RelativeLayout thirdItemLayout
        , androidx.constraintlayout.widget.ConstraintLayout fourthItemLayout
        , android.widget.LinearLayout fifthItemLayout
        , android.widget.LinearLayout sixthItemLayout
        , androidx.constraintlayout.widget.ConstraintLayout seventhItemLayout
        , androidx.constraintlayout.widget.ConstraintLayout eighthItemLayout
        , android.widget.LinearLayout ninthItemLayout
        , android.widget.ImageView firstIcon
        , android.widget.ImageView secondIcon
        , android.widget.ImageView thirdIcon
        , android.widget.ImageView fourthIcon
        , android.widget.ImageView fifthIcon
        , android.widget.ImageView sixthIcon
        , android.widget.ImageView seventhIcon
        , android.widget.ImageView eighthIcon
        , android.widget.ImageView ninthIcon
        , android.widget.ImageView tenthIcon
        , android.widget.TextView summaryText
        )
    {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.firstItemLayout = firstItemLayout;
        this.secondItemLayout = secondItemLayout;
        this.thirdItemLayout = thirdItemLayout;
        this.fourthItemLayout = fourthItemLayout;
        this.fifthItemLayout = fifthItemLayout;
        this.sixthItemLayout = sixthItemLayout;
        this.seventhItemLayout = seventhItemLayout;
        this.eighthItemLayout = eighthItemLayout;
        this.ninthItemLayout = ninthItemLayout;
        // The sixth to tenth icons are checked for presence in bind but are not stored.
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.summaryText = summaryText;
    }
    /**
     * Returns the same object that was passed to bind: either the layout root that inflate created
     * or a view a caller bound directly.
     */
    public android.widget.LinearLayout getRoot() {
        return rootLayout;
    }
    /**
     * With no parent, the root is inflated without layout parameters from a container and is left
     * detached.
     */
    public static ShareSelectItemsBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    public static ShareSelectItemsBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's root instead of parent, which is
        // the view bind needs; attaching is then done by hand, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.share_select_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public static ShareSelectItemsBinding bind(android.view.View rootView) {
        int id;
        // id is updated before every lookup, so breaking out leaves it at the failing id; lookups
        // run top to bottom and stop at the first miss.
        missingId: {
            id = R.id.shareMenuIcon;
            android.widget.TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.leftPanel;
            androidx.constraintlayout.widget.ConstraintLayout firstItemLayout = rootView.findViewById(id);
            if (firstItemLayout == null) {
                break missingId;
            }
            id = R.id.rightPanel;
            androidx.constraintlayout.widget.ConstraintLayout secondItemLayout = rootView.findViewById(id);
            if (secondItemLayout == null) {
                break missingId;
            }
            id = R.id.topBar;
            android.widget.RelativeLayout thirdItemLayout = rootView.findViewById(id);
            if (thirdItemLayout == null) {
                break missingId;
            }
            id = R.id.bottomBar;
            androidx.constraintlayout.widget.ConstraintLayout fourthItemLayout = rootView.findViewById(id);
            if (fourthItemLayout == null) {
                break missingId;
            }
            id = R.id.fifthItemLayout;
            android.widget.LinearLayout fifthItemLayout = rootView.findViewById(id);
            if (fifthItemLayout == null) {
                break missingId;
            }
            id = R.id.sixthItemLayout;
            android.widget.LinearLayout sixthItemLayout = rootView.findViewById(id);
            if (sixthItemLayout == null) {
                break missingId;
            }
            id = R.id.seventhItemLayout;
            androidx.constraintlayout.widget.ConstraintLayout seventhItemLayout = rootView.findViewById(id);
            if (seventhItemLayout == null) {
                break missingId;
            }
            id = R.id.centerPanel;
            androidx.constraintlayout.widget.ConstraintLayout eighthItemLayout = rootView.findViewById(id);
            if (eighthItemLayout == null) {
                break missingId;
            }
            id = R.id.ninthItemLayout;
            android.widget.LinearLayout ninthItemLayout = rootView.findViewById(id);
            if (ninthItemLayout == null) {
                break missingId;
            }
            // Icons are checked only after all nine item layouts, so a missing layout is reported
            // even when icons are absent too.
            id = R.id.plusIcon;
            android.widget.ImageView firstIcon = rootView.findViewById(id);
            if (firstIcon == null) {
                break missingId;
            }
            id = R.id.playIcon;
            android.widget.ImageView secondIcon = rootView.findViewById(id);
            if (secondIcon == null) {
                break missingId;
            }
            id = R.id.pauseIcon;
            android.widget.ImageView thirdIcon = rootView.findViewById(id);
            if (thirdIcon == null) {
                break missingId;
            }
            id = R.id.fourthIcon;
            android.widget.ImageView fourthIcon = rootView.findViewById(id);
            if (fourthIcon == null) {
                break missingId;
            }
            id = R.id.stopIcon;
            android.widget.ImageView fifthIcon = rootView.findViewById(id);
            if (fifthIcon == null) {
                break missingId;
            }
            // These five icons are looked up only so that a missing one fails the bind.
            id = R.id.sixthIcon;
            android.widget.ImageView sixthIcon = rootView.findViewById(id);
            if (sixthIcon == null) {
                break missingId;
            }
            id = R.id.seventhIcon;
            android.widget.ImageView seventhIcon = rootView.findViewById(id);
            if (seventhIcon == null) {
                break missingId;
            }
            id = R.id.eighthIcon;
            android.widget.ImageView eighthIcon = rootView.findViewById(id);
            if (eighthIcon == null) {
                break missingId;
            }
            id = R.id.ninthIcon;
            android.widget.ImageView ninthIcon = rootView.findViewById(id);
            if (ninthIcon == null) {
                break missingId;
            }
            id = R.id.tenthIcon;
            android.widget.ImageView tenthIcon = rootView.findViewById(id);
            if (tenthIcon == null) {
                break missingId;
            }
            // summaryText is checked last; for example, a layout lacking only this view fails
            // after all twenty earlier lookups have succeeded.
            id = R.id.summaryText;
            android.widget.TextView summaryText = rootView.findViewById(id);
            if (summaryText == null) {
                break missingId;
            }
            // The cast requires the root itself to be a LinearLayout; any other root type throws a
            // ClassCastException here.
            return new ShareSelectItemsBinding((android.widget.LinearLayout) rootView, titleText, firstItemLayout,
                secondItemLayout, thirdItemLayout, fourthItemLayout, fifthItemLayout, sixthItemLayout, seventhItemLayout,
                eighthItemLayout, ninthItemLayout, firstIcon, secondIcon, thirdIcon, fourthIcon, fifthIcon, sixthIcon,
                seventhIcon, eighthIcon, ninthIcon, tenthIcon, summaryText);
        }
        // Turns the failing numeric id into its resource name so the message identifies which view
        // is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a binding with absent
        // views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
