/*
 * Binds the item_header layout's three sections, a header RelativeLayout and body and footer
 * LinearLayouts, to typed fields. inflate creates the view tree and bind resolves the children. If
 * any child is absent, bind throws a NullPointerException that names the first absent ID, and no
 * binding is built.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmezo.recording2text.R;

public final class ItemHeaderBinding {
    @NonNull
    public final RelativeLayout headerLayout;

    @NonNull
    public final LinearLayout bodyLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Private, so instances exist only after bind has found all three sections.
     */
    private ItemHeaderBinding(@NonNull LinearLayout binding, @NonNull RelativeLayout headerLayout,
                              @NonNull LinearLayout bodyLayout, @NonNull LinearLayout footerLayout) {
        this.rootLayout = binding;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always uses false for attaching. The view is added to root only when attachToRoot
     * is true, which then requires root to be non-null.
     */
    @NonNull
    public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup root, boolean attachToRoot) {
        View rootView = inflater.inflate(R.layout.item_header, root, false);

        if (attachToRoot) {
            root.addView(rootView);
        }
        return ItemHeaderBinding.bind(rootView);
    }

    /**
     * id tracks the lookup in progress, so the code after the labeled block reports which view was
     * missing. For example, a layout lacking bodyLayout leaves id at R.id.bodyLayout.
     */
    @NonNull
    public static ItemHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.headerLayout;
            RelativeLayout headerLayout = rootView.findViewById(R.id.headerLayout);
            if (headerLayout == null) {
                break missingId;
            }
            id = R.id.bodyLayout;
            LinearLayout bodyLayout = rootView.findViewById(R.id.bodyLayout);
            if (bodyLayout == null) {
                break missingId;
            }
            id = R.id.footerLayout;
            LinearLayout footerLayout = rootView.findViewById(R.id.footerLayout);
            if (footerLayout == null) {
                break missingId;
            }
            // Requires the inflated root to be a LinearLayout, or the cast throws.
            return new ItemHeaderBinding((LinearLayout) rootView, headerLayout, bodyLayout,
                    footerLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
