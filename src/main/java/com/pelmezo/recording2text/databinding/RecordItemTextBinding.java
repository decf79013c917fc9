/*
 * Gives typed access to the views of the record_item_text layout, whose root is a
 * ConstraintLayout. It reuses several IDs seen in record_item2, such as shareMenuIcon,
 * firstLinearLayout2 and thirdLinearLayout2. inflate passes the new view tree to bind. bind
 * resolves eleven required views in order and throws, naming the first missing ID. On success it
 * hands the views and the root to the private constructor.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelmezo.recording2text.R;

public final class RecordItemTextBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final ImageView thirdImage;

    @NonNull
    public final ImageView fourthImage;

    @NonNull
    public final LinearLayout firstLinearLayout;

    @NonNull
    public final LinearLayout fourthLinearLayout;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    /**
     * Receives the root twice, as rootView and as rootLayout, because bind casts the same view for
     * both. Only bind calls this.
     */
    private RecordItemTextBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView firstImage,
            @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
            @NonNull ImageView fourthImage, @NonNull LinearLayout firstLinearLayout,
            @NonNull LinearLayout secondLinearLayout, @NonNull LinearLayout thirdLinearLayout,
            @NonNull LinearLayout fourthLinearLayout, @NonNull ConstraintLayout rootLayout,
            @NonNull TextView firstText, @NonNull TextView secondText,
            @NonNull TextView thirdText) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.firstLinearLayout = firstLinearLayout;
        this.fourthLinearLayout = fourthLinearLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecordItemTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecordItemTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. When attachToParent is true, addView attaches
        // the root and needs a non-null parent.
        View root = inflater.inflate(R.layout.record_item_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecordItemTextBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before searching, so after a break id is the first ID not found. For
        // example, if all four images are found but firstLinearLayout2 is missing, the message
        // names firstLinearLayout2.
        missingId: {
            id = R.id.firstImage2;
            ImageView firstImage = rootView.findViewById(R.id.firstImage2);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.shareMenuIcon;
            ImageView secondImage = rootView.findViewById(R.id.shareMenuIcon);
            if (secondImage == null) {
                break missingId;
            }

            // The numbering in field names runs one behind the IDs: thirdImage is bound to
            // fourthImage2 and fourthImage to fifthImage. In RecordItemBinding2, the same two IDs
            // fill fields named fourthImage and fifthImage.
            id = R.id.fourthImage2;
            ImageView thirdImage = rootView.findViewById(R.id.fourthImage2);
            if (thirdImage == null) {
                break missingId;
            }

            id = R.id.fifthImage;
            ImageView fourthImage = rootView.findViewById(R.id.fifthImage);
            if (fourthImage == null) {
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

            // thirdLinearLayout3 is read before thirdLinearLayout2, and thirdLinearLayout2 fills
            // the field fourthLinearLayout, so the ID suffixes do not follow field order.
            id = R.id.thirdLinearLayout3;
            LinearLayout thirdLinearLayout = rootView.findViewById(R.id.thirdLinearLayout3);
            if (thirdLinearLayout == null) {
                break missingId;
            }

            id = R.id.thirdLinearLayout2;
            LinearLayout fourthLinearLayout = rootView.findViewById(R.id.thirdLinearLayout2);
            if (fourthLinearLayout == null) {
                break missingId;
            }

            // The cast comes before the text lookups. A root that is not a ConstraintLayout throws
            // ClassCastException here rather than the missing-view exception.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.firstText3;
            TextView firstText = rootView.findViewById(R.id.firstText3);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.secondText3;
            TextView secondText = rootView.findViewById(R.id.secondText3);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.thirdText2;
            TextView thirdText = rootView.findViewById(R.id.thirdText2);
            if (thirdText == null) {
                break missingId;
            }

            return new RecordItemTextBinding((ConstraintLayout) rootView, firstImage, secondImage,
                    thirdImage, fourthImage, firstLinearLayout, secondLinearLayout,
                    thirdLinearLayout, fourthLinearLayout, rootLayout, firstText, secondText,
                    thirdText);
        }
        // The message uses the full package:type/entry resource name, so the exact ID that was
        // missing can be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
