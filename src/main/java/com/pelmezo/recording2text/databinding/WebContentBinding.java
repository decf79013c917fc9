/*
 * Holds typed references to the web content layout: an included footer wrapped in its own
 * FooterBinding and a LollipopFixedWebView, both required. bind throws a NullPointerException
 * naming the first missing id, and inflate creates the layout and passes it to bind.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.module.webview.view.LollipopFixedWebView;

public final class WebContentBinding {

    @NonNull
    private final LinearLayout mRootView;
    @NonNull
    public final FooterBinding mIncludeLayout;
    @NonNull
    public final LollipopFixedWebView webView;

    private WebContentBinding(@NonNull LinearLayout rootView, @NonNull FooterBinding includeLayout, @NonNull LollipopFixedWebView webView) {
        this.mRootView = rootView;
        this.mIncludeLayout = includeLayout;
        this.webView = webView;
    }

    @NonNull
    public static WebContentBinding bind(@NonNull View rootView) {
        // Id of the first required view that is missing.
        int id = R.id.includedView;
        View includeView = rootView.findViewById(R.id.includedView);
        if (includeView != null) {
            // The include's root view is bound on its own, so the footer's inner views are reached
            // through mIncludeLayout.
            FooterBinding includeLayout = FooterBinding.bind(includeView);
            LollipopFixedWebView webView = (LollipopFixedWebView) rootView.findViewById(R.id.webView);
            if (webView != null) {
                return new WebContentBinding((LinearLayout) rootView, includeLayout, webView);
            }
            // Reached only when the include was found but the web view was not. If the include is
            // missing, id stays R.id.includedView.
            id = R.id.webView;
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static WebContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static WebContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added to the parent only on request. attachToParent true with
        // a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.web_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.mRootView;
    }
}
