package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Exposes the three RelativeLayout panels of a layout whose root is a LinearLayout.
 */
public final class ThreePanelBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout firstPanel;

    @NonNull
    public final RelativeLayout secondPanel;

    @NonNull
    public final RelativeLayout thirdPanel;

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

    /**
     * With attachToParent true, parent must be non-null. Inflating with parent but attaching
     * separately keeps parent-derived layout params on the root. It also returns the root rather
     * than parent.
     */
    @NonNull
    public static ThreePanelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131493015, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * All six views, images included, must be present under rootView. Otherwise this throws
     * NullPointerException naming the first one missing, and panels are checked before images.
     */
    @NonNull
    public static ThreePanelBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131296517;
            RelativeLayout firstPanel = rootView.findViewById(2131296517);
            if (firstPanel == null) {
                break missingId;
            }

            id = 2131296519;
            RelativeLayout secondPanel = rootView.findViewById(2131296519);
            if (secondPanel == null) {
                break missingId;
            }

            id = 2131296520;
            RelativeLayout thirdPanel = rootView.findViewById(2131296520);
            if (thirdPanel == null) {
                break missingId;
            }

            id = 2131297037;
            ImageView firstImage = rootView.findViewById(2131297037);
            if (firstImage == null) {
                break missingId;
            }

            id = 2131297039;
            ImageView secondImage = rootView.findViewById(2131297039);
            if (secondImage == null) {
                break missingId;
            }

            id = 2131297040;
            ImageView thirdImage = rootView.findViewById(2131297040);
            if (thirdImage == null) {
                break missingId;
            }

            // Fails with ClassCastException if the inflated root is not a LinearLayout.
            return new ThreePanelBinding((LinearLayout) rootView, firstPanel, secondPanel,
                    thirdPanel, firstImage, secondImage, thirdImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
