/*
 * View binding for the item_select layout. bind checks six ids in a fixed order and throws with
 * the resource name of the first one not found. It keeps the root and four views in fields. The
 * inflate overloads create the layout and then call bind, so instances come only from that lookup.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmezo.recording2text.R;

public final class ItemSelectBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final ImageView cancelButton;

    @NonNull
    public final ImageView chineseView;

    @NonNull
    public final ImageView otherView;

    /**
     * Maps lookups to fields: button goes to confirmButton, titleBar_image_one to cancelButton,
     * image_one to chineseView and image_two to otherView.
     */
    private ItemSelectBinding(@NonNull RelativeLayout rootLayout, @NonNull Button button, @NonNull ImageView imageOne, @NonNull ImageView imageThree, @NonNull ImageView imageTwo, @NonNull LinearLayout relativeLayout, @NonNull ImageView titleBarImageOne) {
        this.rootLayout = rootLayout;
        this.confirmButton = button;
        this.cancelButton = titleBarImageOne;
        this.chineseView = imageOne;
        this.otherView = imageTwo;
    }


    @NonNull
    public static ItemSelectBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of the block with id left at that view's id. For example, if
        // image_three and image_two are both absent, only image_three is named.
        missingId: {
            id = R.id.button;
            Button button = rootView.findViewById(id);
            if (button == null) {
                break missingId;
            }

            id = R.id.image_one;
            ImageView imageOne = rootView.findViewById(id);
            if (imageOne == null) {
                break missingId;
            }

            id = R.id.image_three;
            ImageView imageThree = rootView.findViewById(id);
            if (imageThree == null) {
                break missingId;
            }

            id = R.id.image_two;
            ImageView imageTwo = rootView.findViewById(id);
            if (imageTwo == null) {
                break missingId;
            }

            id = R.id.relativeLayout;
            LinearLayout relativeLayout = rootView.findViewById(id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = R.id.titleBar_image_one;
            ImageView titleBarImageOne = rootView.findViewById(id);
            if (titleBarImageOne == null) {
                break missingId;
            }

            // Throws ClassCastException if the root view is not a RelativeLayout.
            return new ItemSelectBinding((RelativeLayout) rootView, button, imageOne, imageThree, imageTwo, relativeLayout, titleBarImageOne);
        }
        // The message carries the resource name rather than the bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout parameters from one and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets false so it uses parent only for layout parameters; the addView below
        // attaches the view and throws NullPointerException if parent is null.
        View root = inflater.inflate(R.layout.item_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemSelectBinding.bind(root);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
