/*
 * View binding for the rectification_layout resource: it inflates that layout, finds each required
 * child by ID and exposes the results as final fields along with the LinearLayout root. Both
 * inflate overloads funnel into bind, so a layout that lacks any required view fails in the same
 * place, with a NullPointerException naming the resource. The toolbarView include is wrapped by
 * FooterBinding.bind and kept as commItemBinding.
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
import androidx.cardview.widget.CardView;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.view.RectificationCommItemView;

public final class RectificationLayoutBinding {

    /**
     * Root of the inflated layout, returned by getRootView; bind casts the view it receives to
     * LinearLayout, so the layout's top element must be one.
     */
    private final LinearLayout rootView;
    @NonNull
    public final RectificationCommItemView firstItem;
    @NonNull
    public final RectificationCommItemView secondItem;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final RectificationCommItemView thirdItem;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final FooterBinding commItemBinding;
    @NonNull
    public final TextView titleView;

    private RectificationLayoutBinding(@NonNull LinearLayout rootView, @NonNull RectificationCommItemView firstItem,
                                       @NonNull RectificationCommItemView secondItem, @NonNull CardView cardView,
                                       @NonNull RectificationCommItemView thirdItem,
                                       @NonNull ImageView image, @NonNull ImageView imageView,
                                       @NonNull FooterBinding header, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.cardView = cardView;
        this.thirdItem = thirdItem;
        this.imageView = imageView;
        this.commItemBinding = header;
        this.titleView = titleView;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static RectificationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RectificationLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // attachToRoot is false here, so the parent only supplies layout params and the inflater
        // returns the layout root rather than the parent; attaching is done separately by addView
        // when the caller asks for it.
        View root = inflater.inflate(R.layout.rectification_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RectificationLayoutBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one is reported by its resource name.
        int id;
        // Each failed lookup breaks out of this labeled block while id still holds the ID that was
        // not found; only a complete set of views reaches the return statement.
        missingId: {
            id = R.id.firstItem;
            RectificationCommItemView firstItem = (RectificationCommItemView) rootView.findViewById(id);
            if (firstItem == null) {
                break missingId;
            }

            id = R.id.secondItem;
            RectificationCommItemView secondItem = (RectificationCommItemView) rootView.findViewById(id);
            if (secondItem == null) {
                break missingId;
            }

            id = R.id.cardView;
            CardView cardView = (CardView) rootView.findViewById(id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.thirdItem;
            RectificationCommItemView thirdItem = (RectificationCommItemView) rootView.findViewById(id);
            if (thirdItem == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = (ImageView) rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = (ImageView) rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.toolbarView;
            View commItemView = rootView.findViewById(id);
            if (commItemView == null) {
                break missingId;
            }
            // The include's root view is bound to FooterBinding before the title lookup runs; any
            // exception thrown there propagates out of this method as it is.
            FooterBinding bindingLayout = FooterBinding.bind(commItemView);

            id = R.id.title_view;
            TextView titleView = (TextView) rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            return new RectificationLayoutBinding((LinearLayout) rootView, firstItem, 
                                                  secondItem, cardView, thirdItem, 
                                                  image, imageView, bindingLayout, titleView);
        }
        // Converts the numeric ID to its full resource name in package:type/entry form for the
        // message; for example, a missing title view is reported with an entry ending in
        // id/title_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
