/*
 * Wraps a layout whose root is a RelativeLayout and which exposes no child views. inflate creates
 * the view detached, optionally adds it to a parent, then hands it to bind, which only checks the
 * root and casts it.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmezo.recording2text.R;

import java.util.Objects;

public final class ContainerBinding {

    @NonNull
    private final RelativeLayout rootView;

    private ContainerBinding(@NonNull RelativeLayout relativeLayout) {
        this.rootView = relativeLayout;
    }

    @NonNull
    public static ContainerBinding bind(@NonNull View view) {
        // Null check only, and no child is looked up. A root that is not a RelativeLayout fails
        // the cast below with ClassCastException.
        Objects.requireNonNull(view, "rootView");
        return new ContainerBinding((RelativeLayout) view);
    }

    @NonNull
    public static ContainerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Same detach-then-add pattern, so attachToParent true needs a non-null viewGroup.
        View viewInflate = layoutInflater.inflate(R.layout.container, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public RelativeLayout getRootLayout() {
        return this.rootView;
    }
}
