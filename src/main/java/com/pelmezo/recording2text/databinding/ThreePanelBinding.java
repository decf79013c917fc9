/*
 * Gives typed access to the views of the three_panel layout: a LinearLayout root with three
 * RelativeLayout panels. inflate passes the new view tree to bind. bind checks the three panels
 * and then three images, and throws on the first one missing. On success it builds the binding,
 * which exposes the root through getRoot and each panel as a public field.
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

public final class ThreePanelBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout firstPanel;

    @NonNull
    public final RelativeLayout secondPanel;

    @NonNull
    public final RelativeLayout thirdPanel;

    /**
     * Only bind calls this, after all six lookups have succeeded and the root has been cast.
     */
    private ThreePanelBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout firstPanel,
            @NonNull RelativeLayout secondPanel, @NonNull RelativeLayout thirdPanel,
            @NonNull ImageView firstImage, @NonNull ImageView secondImage,
            @NonNull ImageView thirdImage) {
        this.rootView = rootView;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.thirdPanel = thirdPanel;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThreePanelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ThreePanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. When attachToParent is true, addView attaches
        // the root, which needs a non-null parent.
        View root = inflater.inflate(R.layout.three_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThreePanelBinding bind(@NonNull View rootView) {
        int id;
        // Panels are checked before images, and id always names the current lookup. For example,
        // if all three panels and firstImage exist but secondImage2 is missing, the exception
        // names secondImage2.
        missingId: {
            id = R.id.firstPanel;
            RelativeLayout firstPanel = rootView.findViewById(R.id.firstPanel);
            if (firstPanel == null) {
                break missingId;
            }

            id = R.id.secondPanel;
            RelativeLayout secondPanel = rootView.findViewById(R.id.secondPanel);
            if (secondPanel == null) {
                break missingId;
            }

            id = R.id.thirdPanel;
            RelativeLayout thirdPanel = rootView.findViewById(R.id.thirdPanel);
            if (thirdPanel == null) {
                break missingId;
            }

            id = R.id.firstImage;
            ImageView firstImage = rootView.findViewById(R.id.firstImage);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.secondImage2;
            ImageView secondImage = rootView.findViewById(R.id.secondImage2);
            if (secondImage == null) {
                break missingId;
            }

            id = R.id.thirdImage;
            ImageView thirdImage = rootView.findViewById(R.id.thirdImage);
            if (thirdImage == null) {
                break missingId;
            }

            // The root must be a LinearLayout; a root of any other type makes this cast throw
            // ClassCastException.
            return new ThreePanelBinding((LinearLayout) rootView, firstPanel, secondPanel,
                    thirdPanel, firstImage, secondImage, thirdImage);
        }
        // The full package:type/entry name from getResourceName goes into the message, so the
        // failing ID can be found in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
