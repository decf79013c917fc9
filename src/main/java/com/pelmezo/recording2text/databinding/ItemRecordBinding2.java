/*
 * Binds the item_record layout to typed fields: three RelativeLayout rows, a title TextView and
 * three icons. inflate builds the tree and bind looks up ten IDs in sequence. bind creates an
 * instance only when all ten are found, and otherwise throws a NullPointerException naming the
 * first missing one. Apart from the view references and the root LinearLayout from getRoot, the
 * object holds no state.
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

import com.pelmezo.recording2text.R;

public final class ItemRecordBinding2 {
    @NonNull
    public final RelativeLayout firstLayout;

    @NonNull
    public final RelativeLayout secondLayout;

    @NonNull
    public final RelativeLayout thirdLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Private, so every instance comes from bind with all of its lookups already satisfied.
     */
    private ItemRecordBinding2(@NonNull LinearLayout binding, @NonNull RelativeLayout firstLayout,
                               @NonNull RelativeLayout secondLayout, @NonNull RelativeLayout thirdLayout,
                               @NonNull TextView titleText, @NonNull ImageView firstIcon, @NonNull ImageView secondIcon,
                               @NonNull ImageView thirdIcon, @NonNull TextView fourthText, @NonNull TextView fifthText,
                               @NonNull TextView sixthText) {
        this.rootLayout = binding;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.titleText = titleText;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemRecordBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates item_record without attaching, then adds the view to root only when attachToRoot is
     * true. That case needs a non-null root.
     */
    @NonNull
    public static ItemRecordBinding2 inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot) {
        View rootView = inflater.inflate(R.layout.item_record, root, false);

        if (attachToRoot) {
            root.addView(rootView);
        }
        return ItemRecordBinding2.bind(rootView);
    }

    /**
     * Lookups run first through the three layouts, then the title, the three icons and the three
     * record texts. Before each one, id is set, so a break reports the first absent view. For
     * example, if the layouts and title exist but firstIcon does not, the message names
     * R.id.firstIcon and nothing later is checked.
     */
    @NonNull
    public static ItemRecordBinding2 bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.firstLayout;
            RelativeLayout firstLayout = rootView.findViewById(R.id.firstLayout);
            if (firstLayout == null) {
                break missingId;
            }
            id = R.id.secondLayout;
            RelativeLayout secondLayout = rootView.findViewById(R.id.secondLayout);
            if (secondLayout == null) {
                break missingId;
            }
            id = R.id.thirdLayout;
            RelativeLayout thirdLayout = rootView.findViewById(R.id.thirdLayout);
            if (thirdLayout == null) {
                break missingId;
            }
            // The layout ID recordTitleText fills the field titleText, so an error for this view
            // names recordTitleText.
            id = R.id.recordTitleText;
            TextView titleText = rootView.findViewById(R.id.recordTitleText);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.firstIcon;
            ImageView firstIcon = rootView.findViewById(R.id.firstIcon);
            if (firstIcon == null) {
                break missingId;
            }
            id = R.id.secondIcon;
            ImageView secondIcon = rootView.findViewById(R.id.secondIcon);
            if (secondIcon == null) {
                break missingId;
            }
            id = R.id.thirdIcon;
            ImageView thirdIcon = rootView.findViewById(R.id.thirdIcon);
            if (thirdIcon == null) {
                break missingId;
            }
            id = R.id.recordFourthText;
            TextView fourthText = rootView.findViewById(R.id.recordFourthText);
            if (fourthText == null) {
                break missingId;
            }
            id = R.id.recordFifthText;
            TextView fifthText = rootView.findViewById(R.id.recordFifthText);
            if (fifthText == null) {
                break missingId;
            }
            id = R.id.recordSixthText;
            TextView sixthText = rootView.findViewById(R.id.recordSixthText);
            if (sixthText == null) {
                break missingId;
            }
            // The cast requires a LinearLayout at the top of the layout, which is the type getRoot
            // returns.
            return new ItemRecordBinding2((LinearLayout) rootView, firstLayout, secondLayout,
                    thirdLayout, titleText, firstIcon, secondIcon, thirdIcon, fourthText, fifthText,
                    sixthText);
        }
        // Resolves the recorded ID to its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
