/*
 * Binds the seven TextViews of the item_stat_text layout, named first through seventh, together
 * with its root LinearLayout. inflate creates the tree and bind finds each text by ID before
 * building the instance. If any text is absent, bind throws a NullPointerException naming it, and
 * no instance is created.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmezo.recording2text.R;

public final class ItemStatTextBinding {
    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    @NonNull
    public final TextView fifthText;

    @NonNull
    public final TextView sixthText;

    @NonNull
    public final TextView seventhText;

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Private, so the seven fields are always filled by bind with views it has found.
     */
    private ItemStatTextBinding(@NonNull LinearLayout binding, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
                                @NonNull TextView fourthText, @NonNull TextView fifthText, @NonNull TextView sixthText, @NonNull TextView seventhText) {
        this.rootLayout = binding;
       this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemStatTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches, and addView runs only when attachToRoot is true. A true flag
     * with a null root would fail at that call.
     */
    @NonNull
    public static ItemStatTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        View rootView = inflater.inflate(R.layout.item_stat_text, root, false);

        if (attachToRoot) {
            root.addView(rootView);
        }
        return ItemStatTextBinding.bind(rootView);
    }

    /**
     * Checks firstText through seventhText in order, and before each lookup assigns that text's ID
     * to id. The first null breaks out with id still naming that view. For example, if the first
     * three are found but fourthText is not, the message names R.id.fourthText and the later three
     * are not checked.
     */
    @NonNull
    public static ItemStatTextBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.firstText;
            TextView firstText = rootView.findViewById(R.id.firstText);
            if (firstText == null) {
                break missingId;
            }
            id = R.id.secondText;
            TextView secondText = rootView.findViewById(R.id.secondText);
            if (secondText == null) {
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
            id = R.id.fifthText;
            TextView fifthText = rootView.findViewById(R.id.fifthText);
            if (fifthText == null) {
                break missingId;
            }
            id = R.id.sixthText;
            TextView sixthText = rootView.findViewById(R.id.sixthText);
            if (sixthText == null) {
                break missingId;
            }
            id = R.id.seventhText;
            TextView seventhText = rootView.findViewById(R.id.seventhText);
            if (seventhText == null) {
                break missingId;
            }
            // Requires a LinearLayout root, or the cast throws ClassCastException after all seven
            // lookups.
            return new ItemStatTextBinding((LinearLayout) rootView, firstText, secondText, thirdText,
                    fourthText, fifthText, sixthText, seventhText);
        }
        // Turns the numeric ID into its resource name so the message identifies the missing text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
