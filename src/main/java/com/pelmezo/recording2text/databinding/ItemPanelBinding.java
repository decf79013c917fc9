/*
 * Binds the item_panel layout to typed fields. Its ConstraintLayout root holds four numbered
 * LinearLayouts, a header RelativeLayout with title and subtitle texts, and an included footer
 * wrapped in a FooterBinding. bind resolves each view in a fixed order and then builds the object
 * through a private constructor. Otherwise it throws a NullPointerException naming the first view
 * it could not find.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelmezo.recording2text.R;

public final class ItemPanelBinding {
    @NonNull
    public final LinearLayout layoutOne;

    @NonNull
    public final LinearLayout layoutTwo;

    @NonNull
    public final LinearLayout layoutThree;

    @NonNull
    public final LinearLayout layoutFour;

    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final FooterBinding includedBar;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Private, so an instance exists only after bind has found every view it looks up.
     */
    private ItemPanelBinding(@NonNull ConstraintLayout binding, @NonNull LinearLayout extraLayout, @NonNull LinearLayout layoutOne,
                             @NonNull LinearLayout layoutTwo, @NonNull LinearLayout layoutThree, @NonNull LinearLayout layoutFour,
                             @NonNull ImageView extraIcon, @NonNull RelativeLayout headerLayout, @NonNull TextView titleText,
                             @NonNull TextView subtitleText, @NonNull FooterBinding includedBar) {
        this.rootLayout = binding;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.includedBar = includedBar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemPanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach, and addView runs only when attachToRoot is true. In that
     * case root must be non-null.
     */
    @NonNull
    public static ItemPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View rootView = inflater.inflate(R.layout.item_panel, root, false);

        if (attachToRoot) {
            root.addView(rootView);
        }
        return ItemPanelBinding.bind(rootView);
    }

    /**
     * Sets id before each lookup so a break leaves the first missing ID for the error message.
     * Some layout IDs differ from the field names: panelHeaderLayout fills headerLayout and
     * panelTitleText fills titleText. A layout lacking panelTitleText is therefore reported under
     * that name, not as titleText.
     */
    @NonNull
    public static ItemPanelBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.extraLayout;
            LinearLayout extraLayout = rootView.findViewById(R.id.extraLayout);
            if (extraLayout == null) {
                break missingId;
            }
            id = R.id.layoutOne;
            LinearLayout layoutOne = rootView.findViewById(R.id.layoutOne);
            if (layoutOne == null) {
                break missingId;
            }
            id = R.id.layoutTwo;
            LinearLayout layoutTwo = rootView.findViewById(R.id.layoutTwo);
            if (layoutTwo == null) {
                break missingId;
            }
            id = R.id.layoutThree;
            LinearLayout layoutThree = rootView.findViewById(R.id.layoutThree);
            if (layoutThree == null) {
                break missingId;
            }
            id = R.id.layoutFour;
            LinearLayout layoutFour = rootView.findViewById(R.id.layoutFour);
            if (layoutFour == null) {
                break missingId;
            }
            id = R.id.extraIcon;
            ImageView extraIcon = rootView.findViewById(R.id.extraIcon);
            if (extraIcon == null) {
                break missingId;
            }
            id = R.id.panelHeaderLayout;
            RelativeLayout headerLayout = rootView.findViewById(R.id.panelHeaderLayout);
            if (headerLayout == null) {
                break missingId;
            }
            id = R.id.panelTitleText;
            TextView titleText = rootView.findViewById(R.id.panelTitleText);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.subtitleText;
            TextView subtitleText = rootView.findViewById(R.id.subtitleText);
            if (subtitleText == null) {
                break missingId;
            }
            // Fetched as a plain View because only FooterBinding.bind needs to know the included
            // layout's structure.
            id = R.id.includedBar;
            View includedBar = rootView.findViewById(R.id.includedBar);
            if (includedBar == null) {
                break missingId;
            }
            // The footer's own children are resolved inside FooterBinding.bind, so a footer
            // missing one of its views fails there rather than in this method's labeled block.
            FooterBinding binding =
                    FooterBinding.bind(includedBar);

            // The root must be a ConstraintLayout, which matches the type getRoot returns. Any
            // other root throws ClassCastException here.
            return new ItemPanelBinding((ConstraintLayout) rootView, extraLayout, layoutOne, layoutTwo,
                    layoutThree, layoutFour, extraIcon, headerLayout, titleText, subtitleText,
                    binding);
        }
        // getResourceName gives the ID's package:type/entry name, so the message can be matched
        // against the layout file.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
