/*
 * Binds a layout whose root is a LinearLayout by looking up five child views by id, then keeps
 * four of them plus the root. bind runs the lookups in a fixed order and stops at the first one
 * that is missing. inflate creates the view detached, optionally adds it to a parent, then calls
 * bind, so both paths make the same checks.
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

import com.pelmezo.recording2text.R;

public final class ControlPanelBinding3 {

    @NonNull
    public final RelativeLayout containerLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    private final LinearLayout extraLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Only five of the eight arguments are kept. The first LinearLayout, the root, becomes
     * extraLayout. The view found as imageView10, the repeated root and the second RelativeLayout
     * are checked by bind but dropped. iconView holds the view found as imageView27.
     */
    private ControlPanelBinding3(@NonNull LinearLayout linearLayout, @NonNull RelativeLayout relativeLayout, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout2, @NonNull ImageView imageView2, @NonNull RelativeLayout relativeLayout2, @NonNull TextView textView, @NonNull TextView textView2) {
        this.extraLayout = linearLayout;
        this.containerLayout = relativeLayout;
        this.iconView = imageView2;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    @NonNull
    public static ControlPanelBinding3 bind(@NonNull View view) {
        // i always holds the id being looked up, so when a lookup returns null the exception below
        // names that id. For example, a missing relativeLayout22 leaves i at
        // R.id.relativeLayout22.
        int i = R.id.relativeLayout4;
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(i);
        if (relativeLayout != null) {
            i = R.id.imageView10;
            ImageView imageView = (ImageView) view.findViewById(i);
            if (imageView != null) {
                // The root is cast only after the first two lookups succeed. A root that is not a
                // LinearLayout throws ClassCastException here rather than the missing-view
                // exception.
                LinearLayout linearLayout = (LinearLayout) view;
                i = R.id.imageView27;
                ImageView imageView2 = (ImageView) view.findViewById(i);
                if (imageView2 != null) {
                    i = R.id.relativeLayout22;
                    RelativeLayout relativeLayout2 = (RelativeLayout) view.findViewById(i);
                    if (relativeLayout2 != null) {
                        i = R.id.textView12;
                        TextView textView = (TextView) view.findViewById(i);
                        if (textView != null) {
                            i = R.id.textView34;
                            TextView textView2 = (TextView) view.findViewById(i);
                            if (textView2 != null) {
                                return new ControlPanelBinding3(linearLayout, relativeLayout, imageView, linearLayout, imageView2, relativeLayout2, textView, textView2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ControlPanelBinding3 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Detached inflate. When attachToParent is true, viewGroup must be non-null.
        View viewInflate = layoutInflater.inflate(R.layout.control_panel3, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.extraLayout;
    }
}
