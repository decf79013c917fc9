/*
 * Builds a typed holder for a panel layout, either by inflating R.layout.panel or by binding a
 * view that already exists. Both inflate overloads end in bind, which resolves five LinearLayouts,
 * an included footer and a title label in a fixed order and hands them to the private constructor.
 * The included view is bound through FooterBinding.bind, so a fault inside it surfaces from that
 * class. A missing ID stops the chain with a NullPointerException naming it.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pelmezo.recording2text.R;

/**
 * Binding for a panel whose root is a LinearLayout, exposed through getRoot. infoBinding
 * wraps a nested FooterBinding.
 */
public final class PanelBinding {
    public final LinearLayout btnPrivateRulesSummary;
    public final LinearLayout contentLayout;
    public final FooterBinding infoBinding;
    /**
     * Held privately and reached only through getRoot; it is the view passed to bind, cast to
     * LinearLayout.
     */
    private final LinearLayout rootLayout;
    public final LinearLayout footerLayout;
    public final LinearLayout btnPersonalInfoCollectionList;
    public final LinearLayout btnListOfThirdPartyInfoSharing;
    public final TextView titleText;

    /**
     * btnListOfThirdPartyInfoSharing, btnPersonalInfoCollectionList, footerLayout, btnPrivateRulesSummary and contentLayout take the five
     * LinearLayout lookups in that order.
     */
    private PanelBinding(LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, FooterBinding footerBinding, TextView textView) {
        this.rootLayout = linearLayout;
        this.btnListOfThirdPartyInfoSharing = linearLayout2;
        this.btnPersonalInfoCollectionList = linearLayout3;
        this.footerLayout = linearLayout4;
        this.btnPrivateRulesSummary = linearLayout5;
        this.contentLayout = linearLayout6;
        this.infoBinding = footerBinding;
        this.titleText = textView;
    }

    public LinearLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Inflates with no parent and attaches nothing, so the caller must add getRoot() to a
     * hierarchy itself.
     */
    public static PanelBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the parent's layout params still apply, then adds the
     * view by hand when attachToParent is true. If attachToParent is true and viewGroup is null, addView throws
     * NullPointerException.
     */
    public static PanelBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.panel, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // bind runs after addView. When attachToParent is true and a required view is missing, the
        // view is already in viewGroup when the exception leaves this method.
        return bind(view);
    }

    public static PanelBinding bind(View view) {
        // id is updated before every lookup, so the failure message names the view that returned
        // null.
        int id = R.id.linearLayout4;
        LinearLayout linearLayout = (LinearLayout) view.findViewById(id);
        if (linearLayout != null) {
            id = R.id.linearLayout22;
            LinearLayout linearLayout2 = (LinearLayout) view.findViewById(id);
            if (linearLayout2 != null) {
                id = R.id.linearLayout32;
                LinearLayout linearLayout3 = (LinearLayout) view.findViewById(id);
                if (linearLayout3 != null) {
                    id = R.id.linearLayout42;
                    LinearLayout linearLayout4 = (LinearLayout) view.findViewById(id);
                    if (linearLayout4 != null) {
                        id = R.id.linearLayout5;
                        LinearLayout linearLayout5 = (LinearLayout) view.findViewById(id);
                        if (linearLayout5 != null) {
                            id = R.id.includedView;
                            View infoBindingView = view.findViewById(id);
                            if (infoBindingView != null) {
                                // A missing child inside the included view throws from
                                // FooterBinding.bind with that child's ID, and R.id.textView10 is
                                // then never looked up.
                                FooterBinding footerBinding = FooterBinding.bind(infoBindingView);
                                id = R.id.textView10;
                                TextView textView = (TextView) view.findViewById(id);
                                if (textView != null) {
                                    // The root is cast only after all seven lookups succeed; a
                                    // root of another type throws ClassCastException here.
                                    return new PanelBinding((LinearLayout) view, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, footerBinding, textView);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
