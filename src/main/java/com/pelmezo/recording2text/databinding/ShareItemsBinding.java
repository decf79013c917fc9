/*
 * View binding for a share-items layout made of nine RelativeLayout rows and several icons.
 * inflate and inflateWithParent inflate the layout and pass its root to bind. bind finds each of
 * seventeen views by ID and stops at the first missing one with a NullPointerException naming that
 * resource. Only the root, the nine rows and six images are kept; the two share icons are looked
 * up and checked but not stored. Any holder that is returned therefore comes from a layout that
 * passed every check.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmezo.recording2text.R;

public final class ShareItemsBinding {
    /**
     * Kept private and returned by getRoot; bind casts the inflated root to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The row and image fields carry no nullness annotations, yet bind never passes null for them
     * because every lookup is checked first.
     */
    public final RelativeLayout layoutOne;
    public final ImageView imageOne;

    public final RelativeLayout layoutTwo;
    public final ImageView imageTwo;

    public final RelativeLayout layoutThree;
    public final ImageView imageThree;

    public final RelativeLayout layoutFour;
    public final ImageView imageFour;

    public final RelativeLayout layoutFive;
    public final ImageView imageFive;

    public final RelativeLayout layoutSix;
    public final ImageView imageSix;

    /**
     * Rows seven to nine have no matching image field in this holder.
     */
    public final RelativeLayout layoutSeven;
    public final RelativeLayout layoutEight;
    public final RelativeLayout layoutNine;

    /**
     * Argument order differs from field order: all rows come first, then the two share icons, then
     * the images; shareIconOne and shareIconTwo are dropped here.
     */
    private ShareItemsBinding(@NonNull LinearLayout rootView,
                              RelativeLayout layoutOne,
                              RelativeLayout layoutTwo,
                              RelativeLayout layoutThree,
                              RelativeLayout layoutFour,
                              RelativeLayout layoutFive,
                              RelativeLayout layoutSix,
                              RelativeLayout layoutSeven,
                              RelativeLayout layoutEight,
                              RelativeLayout layoutNine,
                              ImageView shareIconOne,
                              ImageView shareIconTwo,
                              ImageView imageOne,
                              ImageView imageTwo,
                              ImageView imageThree,
                              ImageView imageFour,
                              ImageView imageFive,
                              ImageView imageSix) {
        this.rootView = rootView;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.layoutFive = layoutFive;
        this.layoutSix = layoutSix;
        this.layoutSeven = layoutSeven;
        this.layoutEight = layoutEight;
        this.layoutNine = layoutNine;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.imageFour = imageFour;
        this.imageFive = imageFive;
        this.imageSix = imageSix;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareItemsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root carries no parent layout params.
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ShareItemsBinding inflateWithParent(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflation never attaches directly; when attachToParent is true the root is added
        // afterwards, which requires a non-null parent or addView throws.
        View root = inflater.inflate(R.layout.share_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareItemsBinding bind(@NonNull View rootView) {
        // Lookups run in field order, and the first absent ID aborts with a NullPointerException
        // whose message holds its resource name, so views after it are not checked.
        RelativeLayout layoutOne = rootView.findViewById(R.id.layout_one);
        if (layoutOne == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.layout_one));
        }
        RelativeLayout layoutTwo = rootView.findViewById(R.id.layout_two);
        if (layoutTwo == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.layout_two));
        }
        // The third row is looked up by R.id.consult_kefu, not by a layout_three ID, so this
        // binding needs that ID to be present in the share-items layout.
        RelativeLayout layoutThree = rootView.findViewById(R.id.consult_kefu);
        if (layoutThree == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.consult_kefu));
        }
        RelativeLayout layoutFour = rootView.findViewById(R.id.layout_four);
        if (layoutFour == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.layout_four));
        }
        RelativeLayout layoutFive = rootView.findViewById(R.id.layout_five);
        if (layoutFive == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.layout_five));
        }
        RelativeLayout layoutSix = rootView.findViewById(R.id.layout_six);
        if (layoutSix == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.layout_six));
        }
        RelativeLayout layoutSeven = rootView.findViewById(R.id.layout_seven);
        if (layoutSeven == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.layout_seven));
        }
        RelativeLayout layoutEight = rootView.findViewById(R.id.layout_eight);
        if (layoutEight == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.layout_eight));
        }
        RelativeLayout layoutNine = rootView.findViewById(R.id.layout_nine);
        if (layoutNine == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.layout_nine));
        }
        // Both share icons must exist in the layout even though the binding keeps no reference to
        // them.
        ImageView shareIconOne = rootView.findViewById(R.id.share_icon_one);
        if (shareIconOne == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.share_icon_one));
        }
        ImageView shareIconTwo = rootView.findViewById(R.id.share_icon_two);
        if (shareIconTwo == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.share_icon_two));
        }
        ImageView imageOne = rootView.findViewById(R.id.image_one);
        if (imageOne == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.image_one));
        }
        ImageView imageTwo = rootView.findViewById(R.id.image_two);
        if (imageTwo == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.image_two));
        }
        ImageView imageThree = rootView.findViewById(R.id.image_three);
        if (imageThree == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.image_three));
        }
        ImageView imageFour = rootView.findViewById(R.id.image_four);
        if (imageFour == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.image_four));
        }
        ImageView imageFive = rootView.findViewById(R.id.image_five);
        if (imageFive == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.image_five));
        }
        ImageView imageSix = rootView.findViewById(R.id.image_six);
        if (imageSix == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.image_six));
        }

        // A root that is not a LinearLayout fails this cast with ClassCastException, and only
        // after all seventeen lookups have passed.
        return new ShareItemsBinding((LinearLayout) rootView,
                layoutOne,
                layoutTwo,
                layoutThree,
                layoutFour,
                layoutFive,
                layoutSix,
                layoutSeven,
                layoutEight,
                layoutNine,
                shareIconOne,
                shareIconTwo,
                imageOne,
                imageTwo,
                imageThree,
                imageFour,
                imageFive,
                imageSix);
    }
}
