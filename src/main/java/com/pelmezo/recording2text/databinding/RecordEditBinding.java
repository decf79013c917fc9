/*
 * Looks up each required view of the dialog_record_edit layout by id, keeps the results as fields,
 * and fails fast when any view is missing. inflate builds the view tree and hands it to bind. bind
 * checks the ids in a fixed order and then constructs the binding, with the toolbar container
 * bound as a nested DialogRecordBinding.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmezo.recording2text.R;

public final class RecordEditBinding {

    public final RelativeLayout containerLayout;
    public final EditText editText;
    public final RelativeLayout contentLayout;
    private final RelativeLayout rootView;
    public final ScrollView scrollView;
    public final TextView subtitleText;
    public final TextView titleText;
    public final DialogRecordBinding toolbarBinding;

    /**
     * Arguments are stored by position. The root is passed twice, as relativeLayout and
     * relativeLayout5, and the views found by the contentLayout and containerLayout ids arrive as
     * relativeLayout3 and relativeLayout4.
     */
    private RecordEditBinding(
            RelativeLayout relativeLayout,
            TextView titleText,
            TextView textView2,
            EditText editText,
            LinearLayout linearLayout,
            RelativeLayout relativeLayout2,
            RelativeLayout relativeLayout3,
            RelativeLayout relativeLayout4,
            RelativeLayout relativeLayout5,
            ScrollView scrollView,
            DialogRecordBinding dialogRecordBinding
    ) {
        this.rootView = relativeLayout;
        this.titleText = titleText;
        this.subtitleText = textView2;
        this.editText = editText;
        this.contentLayout = relativeLayout3;
        this.containerLayout = relativeLayout4;
        this.scrollView = scrollView;
        this.toolbarBinding = dialogRecordBinding;
    }

    public static RecordEditBinding bind(View view) {
        int n;
        View view2;
        RelativeLayout relativeLayout;
        RelativeLayout relativeLayout2;
        RelativeLayout relativeLayout3;
        RelativeLayout relativeLayout4;
        TextView textView;
        TextView textView2;
        EditText editText;
        LinearLayout linearLayout;
        ScrollView scrollView;
        // n always holds the id being looked up, so when a lookup fails the message names exactly
        // that id. For example, a missing subtitleText stops at the second check with n =
        // R.id.subtitleText.
        n = R.id.titleText;
        textView = (TextView) view.findViewById(n);
        if (textView != null) {
            n = R.id.subtitleText;
            textView2 = (TextView) view.findViewById(n);
            if (textView2 != null) {
                n = R.id.editText;
                editText = (EditText) view.findViewById(n);
                if (editText != null) {
                    n = R.id.rowLayout;
                    linearLayout = (LinearLayout) view.findViewById(n);
                    if (linearLayout != null) {
                        n = R.id.buttonLayout;
                        relativeLayout = (RelativeLayout) view.findViewById(n);
                        if (relativeLayout != null) {
                            n = R.id.contentLayout;
                            relativeLayout2 = (RelativeLayout) view.findViewById(n);
                            if (relativeLayout2 != null) {
                                n = R.id.containerLayout;
                                relativeLayout3 = (RelativeLayout) view.findViewById(n);
                                if (relativeLayout3 != null) {
                                    // The root itself serves as the root view and must be a
                                    // RelativeLayout; otherwise this cast throws a
                                    // ClassCastException instead of the missing-view error.
                                    relativeLayout4 = (RelativeLayout) view;
                                    n = R.id.scrollView;
                                    scrollView = (ScrollView) view.findViewById(n);
                                    if (scrollView != null) {
                                        n = R.id.toolbarContainer;
                                        view2 = view.findViewById(n);
                                        if (view2 != null) {
                                            // This lookup comes last, so every other id is already
                                            // confirmed. The toolbarContainer view is handed to
                                            // DialogRecordBinding.bind rather than stored
                                            // directly.
                                            DialogRecordBinding dialogRecordBinding2 = DialogRecordBinding.bind(view2);
                                            return new RecordEditBinding(relativeLayout4, textView, textView2, editText, linearLayout, relativeLayout, relativeLayout2, relativeLayout3, relativeLayout4, scrollView, dialogRecordBinding2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a findViewById returned null. getResourceName turns the id held in n
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }

    /**
     * Inflates with no parent and does not attach, so the root gets no LayoutParams from a parent.
     */
    public static RecordEditBinding inflate(LayoutInflater layoutInflater) {
        return RecordEditBinding.inflate(layoutInflater, null, false);
    }

    public static RecordEditBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The layout is inflated without attaching and then added by hand. If attachToParent is true, viewGroup
        // must be non-null, or addView throws a NullPointerException.
        View view = layoutInflater.inflate(R.layout.dialog_record_edit, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // bind runs after addView, so a missing id throws with the view already attached to
        // viewGroup.
        return RecordEditBinding.bind(view);
    }

    /**
     * Returns the root RelativeLayout that bind received.
     */
    public RelativeLayout getRootView() {
        return this.rootView;
    }
}
