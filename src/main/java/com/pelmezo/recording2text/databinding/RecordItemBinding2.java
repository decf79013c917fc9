/*
 * Gives typed access to the views of the record_item2 layout, with a RelativeLayout root. inflate
 * builds the view tree and passes it to bind. bind checks every required ID in a fixed order,
 * breaking out to a shared exception path on the first one missing. It then builds the binding
 * from the found views and from the root, which it exposes both through getRoot and as rootLayout.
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

public final class RecordItemBinding2 {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final ImageView thirdImage;

    @NonNull
    public final ImageView fourthImage;

    @NonNull
    public final ImageView fifthImage;

    @NonNull
    public final LinearLayout firstLinearLayout;

    @NonNull
    public final LinearLayout thirdLinearLayout;

    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * rootLayout refers to the same object as rootView. It is taken from the root itself by a
     * cast, not found by ID, so it can never be missing from the layout.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TextView textView;

    /**
     * Only bind calls this, passing views that have already been checked for null, so each field
     * is non-null when construction ends.
     */
    private RecordItemBinding2(@NonNull RelativeLayout rootView, @NonNull ImageView firstImage,
            @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
            @NonNull ImageView fourthImage, @NonNull ImageView fifthImage,
            @NonNull LinearLayout firstLinearLayout, @NonNull LinearLayout secondLinearLayout,
            @NonNull LinearLayout thirdLinearLayout, @NonNull ConstraintLayout constraintLayout,
            @NonNull RelativeLayout rootLayout, @NonNull TextView textView) {
        this.rootView = rootView;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.firstLinearLayout = firstLinearLayout;
        this.thirdLinearLayout = thirdLinearLayout;
        this.constraintLayout = constraintLayout;
        this.rootLayout = rootLayout;
        this.textView = textView;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecordItemBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecordItemBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. When attachToParent is true, addView does the
        // attaching, which requires a non-null parent.
        View root = inflater.inflate(R.layout.record_item2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecordItemBinding2 bind(@NonNull View rootView) {
        int id;
        // id always holds the ID being searched at the moment of a break, so the exception reports
        // the first missing view in lookup order. For example, if firstImage2 and shareMenuIcon
        // are found but iconTwo is not, the message names iconTwo.
        missingId: {
            id = R.id.firstImage2;
            ImageView firstImage = rootView.findViewById(R.id.firstImage2);
            if (firstImage == null) {
                break missingId;
            }

            // Field names and IDs differ: secondImage comes from shareMenuIcon, thirdImage from
            // iconTwo and fourthImage from fourthImage2. Those lookups, not the field names,
            // define what each field points to.
            id = R.id.shareMenuIcon;
            ImageView secondImage = rootView.findViewById(R.id.shareMenuIcon);
            if (secondImage == null) {
                break missingId;
            }

            id = R.id.iconTwo;
            ImageView thirdImage = rootView.findViewById(R.id.iconTwo);
            if (thirdImage == null) {
                break missingId;
            }

            id = R.id.fourthImage2;
            ImageView fourthImage = rootView.findViewById(R.id.fourthImage2);
            if (fourthImage == null) {
                break missingId;
            }

            id = R.id.fifthImage;
            ImageView fifthImage = rootView.findViewById(R.id.fifthImage);
            if (fifthImage == null) {
                break missingId;
            }

            id = R.id.firstLinearLayout2;
            LinearLayout firstLinearLayout = rootView.findViewById(R.id.firstLinearLayout2);
            if (firstLinearLayout == null) {
                break missingId;
            }

            id = R.id.secondLinearLayout3;
            LinearLayout secondLinearLayout = rootView.findViewById(R.id.secondLinearLayout3);
            if (secondLinearLayout == null) {
                break missingId;
            }

            id = R.id.thirdLinearLayout2;
            LinearLayout thirdLinearLayout = rootView.findViewById(R.id.thirdLinearLayout2);
            if (thirdLinearLayout == null) {
                break missingId;
            }

            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = rootView.findViewById(R.id.constraintLayout);
            if (constraintLayout == null) {
                break missingId;
            }

            // The root cast happens before the textView3 lookup. A root that is not a
            // RelativeLayout therefore throws ClassCastException here, even if textView3 is also
            // missing, and id is not reported.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.textView3;
            TextView textView = rootView.findViewById(R.id.textView3);
            if (textView == null) {
                break missingId;
            }

            return new RecordItemBinding2((RelativeLayout) rootView, firstImage, secondImage,
                    thirdImage, fourthImage, fifthImage, firstLinearLayout, secondLinearLayout,
                    thirdLinearLayout, constraintLayout, rootLayout, textView);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
