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

/**
 * Binding for a row with a RelativeLayout root, four text views and one image.
 */
public final class TextRowBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView fourthText;

    private TextRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView firstText,
            @NonNull TextView secondText, @NonNull ImageView image,
            @NonNull LinearLayout linearLayout, @NonNull TextView thirdText,
            @NonNull TextView fourthText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.image = image;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null whenever attachToParent is true. Passing parent with false only
     * shapes the root's layout params, and the root is what gets returned.
     */
    @NonNull
    public static TextRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131493016, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order below and stop at the first absent view, whose id becomes the
     * NullPointerException message. Some ids also appear in ListItemBinding, but lookups search
     * only rootView's own tree, so the two layouts do not clash.
     */
    @NonNull
    public static TextRowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131296481;
            TextView firstText = rootView.findViewById(2131296481);
            if (firstText == null) {
                break missingId;
            }

            id = 2131296526;
            TextView secondText = rootView.findViewById(2131296526);
            if (secondText == null) {
                break missingId;
            }

            id = 2131296967;
            ImageView image = rootView.findViewById(2131296967);
            if (image == null) {
                break missingId;
            }

            id = 2131297096;
            LinearLayout linearLayout = rootView.findViewById(2131297096);
            if (linearLayout == null) {
                break missingId;
            }

            id = 2131297730;
            TextView thirdText = rootView.findViewById(2131297730);
            if (thirdText == null) {
                break missingId;
            }

            id = 2131297923;
            TextView fourthText = rootView.findViewById(2131297923);
            if (fourthText == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout; otherwise
            // ClassCastException.
            return new TextRowBinding((RelativeLayout) rootView, firstText, secondText, image,
                    linearLayout, thirdText, fourthText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
