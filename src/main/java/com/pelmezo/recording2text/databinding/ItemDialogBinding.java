/*
 * View binding for the item_dialog layout, without data binding variables. bind looks up six
 * required views by id, and on the first missing one throws with that id's resource name. It keeps
 * the root and four of the views in fields. Both inflate overloads create the layout and then call
 * bind, so every instance comes through that one lookup.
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

public final class ItemDialogBinding {
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final ImageView cancelButton;

    @NonNull
    public final LinearLayout chineseLayout;

    @NonNull
    public final ImageView globalLayout;

    /**
     * Maps lookups to fields: button goes to confirmButton, titleBar_image_one to cancelButton,
     * relativeLayout to chineseLayout and image_two to globalLayout.
     */
    private ItemDialogBinding(@NonNull RelativeLayout rootLayout, @NonNull Button button, @NonNull ImageView imageOne, @NonNull ImageView imageThree, @NonNull ImageView imageTwo, @NonNull LinearLayout relativeLayout, @NonNull ImageView titleBarImageOne) {
        this.rootLayout = rootLayout;
        this.confirmButton = button;
        this.cancelButton = titleBarImageOne;
        this.chineseLayout = relativeLayout;
        this.globalLayout = imageTwo;
    }

    @NonNull
    public static ItemDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id that
        // was not found, so only the first missing view is reported.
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

            // The root view itself must be a RelativeLayout, or this cast throws
            // ClassCastException.
            return new ItemDialogBinding((RelativeLayout) rootView, button, imageOne, imageThree, imageTwo, relativeLayout, titleBarImageOne);
        }
        // getResourceName turns the numeric id into its name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from one and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false still lets parent supply layout parameters; attaching is done by hand
        // below, and a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.item_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemDialogBinding.bind(root);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
