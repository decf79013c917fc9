/*
 * Binds a footer layout rooted at a RelativeLayout and keeps two inner layouts, a back button and
 * two labels in final fields. bind checks five IDs in turn and stops with a NullPointerException
 * naming the first one that is missing.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelmezo.recording2text.R;

public final class FooterBinding {
    public final ImageView backButton;
    public final RelativeLayout bottomLayout;
    public final TextView subtitleText;
    public final TextView titleText;
    public final RelativeLayout topLayout;

    /**
     * topLayout and bottomLayout take the views found under R.id.relativeLayout and
     * R.id.relativeLayout2; titleText and subtitleText take R.id.title and R.id.textView4.
     */
    private FooterBinding(RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, ImageView imageView, RelativeLayout relativeLayout4, TextView textView, TextView textView2) {
        this.topLayout = relativeLayout2;
        this.backButton = imageView;
        this.bottomLayout = relativeLayout3;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    public static FooterBinding bind(View view) {
        // Each lookup first stores its ID in id, which the failure message reads after the nesting
        // unwinds.
        int id = R.id.relativeLayout;
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(id);
        if (relativeLayout != null) {
            id = R.id.relativeLayout2;
            RelativeLayout relativeLayout2 = (RelativeLayout) view.findViewById(id);
            if (relativeLayout2 != null) {
                id = R.id.imageView32;
                ImageView imageView = (ImageView) view.findViewById(id);
                if (imageView != null) {
                    // The root is cast only after three lookups, so a root that is not a
                    // RelativeLayout throws ClassCastException only when those three IDs resolve.
                    RelativeLayout relativeLayout3 = (RelativeLayout) view;
                    id = R.id.title;
                    TextView textView = (TextView) view.findViewById(id);
                    if (textView != null) {
                        id = R.id.textView4;
                        TextView textView2 = (TextView) view.findViewById(id);
                        if (textView2 != null) {
                            return new FooterBinding(relativeLayout3, relativeLayout, relativeLayout2, imageView, relativeLayout3, textView, textView2);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
