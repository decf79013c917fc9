/*
 * Binds a row whose RelativeLayout root holds one required TextView, found by id textView13.
 * inflate creates the view detached, optionally adds it to a parent, then hands it to bind.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmezo.recording2text.R;

public final class TextItemBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    private final RelativeLayout rootView;

    private TextItemBinding(@NonNull RelativeLayout relativeLayout, @NonNull TextView textView) {
        this.rootView = relativeLayout;
        this.titleText = textView;
    }

    @NonNull
    public static TextItemBinding bind(@NonNull View view) {
        // This is the only lookup. When it returns null, the exception message uses
        // getResourceName on R.id.textView13. A root that is not a RelativeLayout fails the cast
        // on the next line with ClassCastException.
        TextView textView = (TextView) view.findViewById(R.id.textView13);
        if (textView != null) {
            return new TextItemBinding((RelativeLayout) view, textView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.textView13)));
    }

    @NonNull
    public static TextItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached so the parent supplies layout params. When attachToParent is true, viewGroup must
        // be non-null or addView throws.
        View viewInflate = layoutInflater.inflate(R.layout.text_item, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
