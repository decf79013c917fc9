/*
 * Collects the edit menu's widgets into final fields in a single bind pass over a view whose root
 * is a HorizontalScrollView. bind resolves seven button containers, eight icons, a
 * ConstraintLayout, a Space and seven labels by ID, in that order, each lookup nested inside the
 * success of the one before, and it casts the root after the containers. The first ID that does
 * not resolve ends the pass with a NullPointerException naming it. Otherwise the private
 * constructor assigns the views to fields by lookup position.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelmezo.recording2text.R;

/**
 * The edit menu of the text-to-speech screen (clear, copy, pause, number reading, paste, polyphone,
 * sound effect): a layout whose root is a HorizontalScrollView, built only through bind. The
 * fields hold seven LinearLayouts, eight ImageViews and seven TextViews.
 */
public final class PanelLayoutBinding {
    /**
     * Tappable containers for the seven actions, filled from the first seven lookups in bind,
     * starting with R.id.topLayout as btnClear.
     */
    public final LinearLayout btnClear;
    public final LinearLayout btnCopy;
    public final LinearLayout btnInterval;
    public final LinearLayout btnNumRead;
    public final LinearLayout btnPaste;
    public final LinearLayout btnPolyphone;
    public final LinearLayout btnSoundEffect;
    /**
     * There are eight icons against seven buttons, and ivCopyVipTag sits between ivCopy and
     * ivInterval. From the fourth icon on, the nth ImageView serves button n-1; for example, the
     * seventh (ivPolyphone) goes with btnPolyphone, the sixth button.
     */
    public final ImageView ivClear;
    public final ImageView ivCopy;
    /**
     * Filled from R.id.imageView34, the third ImageView lookup; no btn or tv field pairs with it.
     */
    public final ImageView ivCopyVipTag;
    public final ImageView ivInterval;
    public final ImageView ivNumRead;
    public final ImageView ivPaste;
    public final ImageView ivPolyphone;
    public final ImageView ivSoundEffect;
    /**
     * Labels line up with the buttons one to one, from R.id.hintText as tvClear to R.id.textView72
     * as tvSoundEffect.
     */
    public final TextView tvClear;
    public final TextView tvCopy;
    public final TextView tvInterval;
    public final TextView tvNumRead;
    public final TextView tvPaste;
    public final TextView tvPolyphone;
    public final TextView tvSoundEffect;

    /**
     * Parameter order follows the lookup order in bind, and each group is assigned to its numbered
     * fields in that same order. For example, the first ImageView found becomes ivClear and the
     * seventh TextView becomes tvSoundEffect. The root view is passed both first and ninth.
     */
    private PanelLayoutBinding(HorizontalScrollView horizontalScrollView, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, LinearLayout linearLayout5, LinearLayout linearLayout6, LinearLayout linearLayout7, HorizontalScrollView horizontalScrollView2, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, ConstraintLayout constraintLayout, Space space, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7) {
        this.btnClear = linearLayout;
        this.btnCopy = linearLayout2;
        this.btnInterval = linearLayout3;
        this.btnNumRead = linearLayout4;
        this.btnPaste = linearLayout5;
        this.btnPolyphone = linearLayout6;
        this.btnSoundEffect = linearLayout7;
        this.ivClear = imageView;
        this.ivCopy = imageView2;
        this.ivCopyVipTag = imageView3;
        this.ivInterval = imageView4;
        this.ivNumRead = imageView5;
        this.ivPaste = imageView6;
        this.ivPolyphone = imageView7;
        this.ivSoundEffect = imageView8;
        this.tvClear = textView;
        this.tvCopy = textView2;
        this.tvInterval = textView3;
        this.tvNumRead = textView4;
        this.tvPaste = textView5;
        this.tvPolyphone = textView6;
        this.tvSoundEffect = textView7;
    }

    /**
     * Lookup order decides which missing ID is reported. If both R.id.linearLayout6 and
     * R.id.hintText are absent, the message names linearLayout6, because the chain stops at the
     * first null.
     */
    public static PanelLayoutBinding bind(View view) {
        // id is reassigned before each findViewById, so after a null result unwinds the nesting,
        // it still holds the ID that failed.
        int id = R.id.topLayout;
        // Each findViewById result is cast to the expected widget type. A view of another type
        // under the right ID throws ClassCastException, which bypasses the missing-ID message.
        LinearLayout linearLayout = (LinearLayout) view.findViewById(id);
        if (linearLayout != null) {
            // R.id.linearLayout23 through R.id.linearLayout7 become btnCopy, btnInterval,
            // btnNumRead, btnPaste, btnPolyphone and btnSoundEffect, in that order.
            id = R.id.linearLayout23;
            LinearLayout linearLayout2 = (LinearLayout) view.findViewById(id);
            if (linearLayout2 != null) {
                id = R.id.linearLayout33;
                LinearLayout linearLayout3 = (LinearLayout) view.findViewById(id);
                if (linearLayout3 != null) {
                    id = R.id.linearLayout43;
                    LinearLayout linearLayout4 = (LinearLayout) view.findViewById(id);
                    if (linearLayout4 != null) {
                        id = R.id.linearLayout52;
                        LinearLayout linearLayout5 = (LinearLayout) view.findViewById(id);
                        if (linearLayout5 != null) {
                            id = R.id.linearLayout6;
                            LinearLayout linearLayout6 = (LinearLayout) view.findViewById(id);
                            if (linearLayout6 != null) {
                                id = R.id.linearLayout7;
                                LinearLayout linearLayout7 = (LinearLayout) view.findViewById(id);
                                if (linearLayout7 != null) {
                                    // The root must be a HorizontalScrollView. The cast runs only
                                    // after the seven LinearLayouts resolve, so a root of another
                                    // type throws ClassCastException here rather than a
                                    // NullPointerException.
                                    HorizontalScrollView horizontalScrollView = (HorizontalScrollView) view;
                                    // R.id.iconView is the first icon and becomes ivClear.
                                    id = R.id.iconView;
                                    ImageView imageView = (ImageView) view.findViewById(id);
                                    if (imageView != null) {
                                        id = R.id.imageView25;
                                        ImageView imageView2 = (ImageView) view.findViewById(id);
                                        if (imageView2 != null) {
                                            id = R.id.imageView34;
                                            ImageView imageView3 = (ImageView) view.findViewById(id);
                                            if (imageView3 != null) {
                                                // From here the icons shift by one against the
                                                // buttons: R.id.imageView42 is ivInterval for
                                                // btnInterval, the third button but the fourth icon.
                                                id = R.id.imageView42;
                                                ImageView imageView4 = (ImageView) view.findViewById(id);
                                                if (imageView4 != null) {
                                                    id = R.id.imageView52;
                                                    ImageView imageView5 = (ImageView) view.findViewById(id);
                                                    if (imageView5 != null) {
                                                        id = R.id.imageView62;
                                                        ImageView imageView6 = (ImageView) view.findViewById(id);
                                                        if (imageView6 != null) {
                                                            id = R.id.imageView7;
                                                            ImageView imageView7 = (ImageView) view.findViewById(id);
                                                            if (imageView7 != null) {
                                                                // R.id.imageView8, the eighth icon, becomes
                                                                // ivSoundEffect for the seventh button.
                                                                id = R.id.imageView8;
                                                                ImageView imageView8 = (ImageView) view.findViewById(id);
                                                                if (imageView8 != null) {
                                                                    // R.id.constraintLayout2 and R.id.space2 must both
                                                                    // resolve or bind throws, although no field exposes
                                                                    // either.
                                                                    id = R.id.constraintLayout2;
                                                                    // The cast targets the androidx ConstraintLayout, so
                                                                    // the view under this ID must be that class for bind
                                                                    // to pass.
                                                                    ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(id);
                                                                    if (constraintLayout != null) {
                                                                        id = R.id.space2;
                                                                        Space space = (Space) view.findViewById(id);
                                                                        if (space != null) {
                                                                            // Seven TextView lookups follow, and each result
                                                                            // goes to the tv field at the same position; for
                                                                            // example, R.id.textView42, the fourth, becomes
                                                                            // tvNumRead.
                                                                            id = R.id.hintText;
                                                                            TextView textView = (TextView) view.findViewById(id);
                                                                            if (textView != null) {
                                                                                // R.id.textView24 becomes tvCopy; unlike the icons,
                                                                                // no extra label sits between copy and interval.
                                                                                id = R.id.textView24;
                                                                                TextView textView2 = (TextView) view.findViewById(id);
                                                                                if (textView2 != null) {
                                                                                    id = R.id.textView33;
                                                                                    TextView textView3 = (TextView) view.findViewById(id);
                                                                                    if (textView3 != null) {
                                                                                        id = R.id.textView42;
                                                                                        TextView textView4 = (TextView) view.findViewById(id);
                                                                                        if (textView4 != null) {
                                                                                            id = R.id.textView52;
                                                                                            TextView textView5 = (TextView) view.findViewById(id);
                                                                                            if (textView5 != null) {
                                                                                                id = R.id.textView62;
                                                                                                TextView textView6 = (TextView) view.findViewById(id);
                                                                                                if (textView6 != null) {
                                                                                                    // R.id.textView72, the last lookup, becomes
                                                                                                    // tvSoundEffect; it is checked only after every
                                                                                                    // earlier ID has resolved.
                                                                                                    id = R.id.textView72;
                                                                                                    TextView textView7 = (TextView) view.findViewById(id);
                                                                                                    if (textView7 != null) {
                                                                                                        // Reached only when all 24 lookups return non-null
                                                                                                        // views and the root cast succeeds.
                                                                                                        return new PanelLayoutBinding(horizontalScrollView, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, linearLayout7, horizontalScrollView, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, constraintLayout, space, textView, textView2, textView3, textView4, textView5, textView6, textView7);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing ID into its resource name for the message, so the
        // first missing view is reported by name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
