/*
 * Binds a header layout rooted at a RelativeLayout and exposes its inner layout, three icons and a
 * label as final fields. bind resolves six IDs in a fixed order and throws a NullPointerException
 * with the name of the first one that is missing.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.pelmezo.recording2text.R;

public final class HeaderBinding {
    public final ImageView backButton;
    public final ImageView iconLeft;
    public final ImageView iconRight;
    public final TextView labelText;
    public final RelativeLayout headerLayout;

    /**
     * The first ImageView (R.id.imageView32) becomes backButton, and iconLeft and iconRight take
     * R.id.imageView24 and R.id.imageView33. headerLayout is the inner R.id.relativeLayout, not
     * the root.
     */
    private HeaderBinding(RelativeLayout relativeLayout, RelativeLayout relativeLayout2, ImageView imageView, ImageView imageView2, ImageView imageView3, RelativeLayout relativeLayout3, LinearLayout linearLayout, TextView textView) {
        this.headerLayout = relativeLayout2;
        this.backButton = imageView;
        this.iconLeft = imageView2;
        this.iconRight = imageView3;
        this.labelText = textView;
    }

    public static HeaderBinding bind(View view) {
        // id is overwritten before each lookup, so the error below names the ID that returned
        // null.
        int id = R.id.relativeLayout;
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(id);
        if (relativeLayout != null) {
            id = R.id.imageView32;
            ImageView imageView = (ImageView) view.findViewById(id);
            if (imageView != null) {
                id = R.id.imageView24;
                ImageView imageView2 = (ImageView) view.findViewById(id);
                if (imageView2 != null) {
                    id = R.id.imageView33;
                    ImageView imageView3 = (ImageView) view.findViewById(id);
                    if (imageView3 != null) {
                        RelativeLayout relativeLayout2 = (RelativeLayout) view;
                        // R.id.linearLayout3 must be present for bind to succeed, even though no
                        // field exposes it.
                        id = R.id.linearLayout3;
                        LinearLayout linearLayout = (LinearLayout) view.findViewById(id);
                        if (linearLayout != null) {
                            id = R.id.title;
                            TextView textView = (TextView) view.findViewById(id);
                            if (textView != null) {
                                return new HeaderBinding(relativeLayout2, relativeLayout, imageView, imageView2, imageView3, relativeLayout2, linearLayout, textView);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the failing ID's resource name for the message; for example, a
        // header without R.id.imageView24 reports that name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
