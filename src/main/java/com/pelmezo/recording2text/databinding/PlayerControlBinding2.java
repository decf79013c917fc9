/*
 * Binds a player-control layout whose root is a ConstraintLayout by looking up sixteen child views
 * by id and storing most of them as public fields. bind checks them one after another and throws
 * NullPointerException naming the first id it cannot find. inflate builds the view detached, adds
 * it to a parent on request, then runs the same checks through bind. Several fields take views
 * whose ids differ from the field names, so the id each one comes from is noted on the field.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.pelmezo.recording2text.R;

public final class PlayerControlBinding2 {

    /**
     * Taken from the view with id speedText.
     */
    @NonNull
    public final TextView albumText;

    /**
     * Taken from the view with id pitchText.
     */
    @NonNull
    public final TextView artistText;

    /**
     * Taken from the view with id textView6.
     */
    @NonNull
    public final TextView bitrateText;

    /**
     * Taken from the view with id audioPlayContainerEdit.
     */
    @NonNull
    public final ConstraintLayout progressLayout;

    /**
     * Taken from the view with id playButton.
     */
    @NonNull
    public final ImageView coverImage;

    /**
     * Taken from the view with id constraintLayout3.
     */
    @NonNull
    public final ConstraintLayout controlsLayout;

    /**
     * Taken from the view with id textView2.
     */
    @NonNull
    public final TextView totalTimeText;

    /**
     * Taken from the view with id textView7.
     */
    @NonNull
    public final TextView formatText;

    /**
     * Taken from the view with id imageView22.
     */
    @NonNull
    public final ImageView iconImage;

    /**
     * Taken from the view with id textView5.
     */
    @NonNull
    public final TextView lyricsText;

    /**
     * Taken from the view with id fileSelectIcon, and kept as a plain View with no cast.
     */
    @NonNull
    public final View playIcon;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Taken from the view with id textView.
     */
    @NonNull
    public final TextView currentTimeText;

    /**
     * Taken from the view with id speedSeekBar.
     */
    @NonNull
    public final SeekBar seekBar;

    /**
     * Taken from the view with id containerText.
     */
    @NonNull
    public final TextView titleText;

    /**
     * The eighth argument, which bind fills with the root, is not stored again: getRootLayout
     * returns the root. The LinearLayout and the Guideline are checked but not stored.
     */
    private PlayerControlBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout, @NonNull View view, @NonNull Guideline guideline, @NonNull ImageView imageView2, @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout3, @NonNull SeekBar seekBar, @NonNull ConstraintLayout constraintLayout4, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView textView8) {
        this.rootLayout = constraintLayout;
        this.coverImage = imageView;
        this.playIcon = view;
        this.iconImage = imageView2;
        this.progressLayout = constraintLayout2;
        this.controlsLayout = constraintLayout4;
        this.seekBar = seekBar;
        this.currentTimeText = textView;
        this.totalTimeText = textView2;
        this.albumText = textView3;
        this.artistText = textView4;
        this.lyricsText = textView5;
        this.bitrateText = textView6;
        this.formatText = textView7;
        this.titleText = textView8;
    }

    @NonNull
    public static PlayerControlBinding2 bind(@NonNull View view) {
        View viewFindViewById;
        // The lookups below report failures in the order they run. With both playButton and
        // speedSeekBar missing, the message names playButton.
        int i = R.id.playButton;
        ImageView imageView = (ImageView) view.findViewById(i);
        if (imageView != null) {
            i = R.id.linearLayout;
            LinearLayout linearLayout = (LinearLayout) view.findViewById(i);
            // Short-circuiting keeps i at R.id.linearLayout when that lookup fails. Only after it
            // succeeds is i set to R.id.fileSelectIcon, so the exception names the lookup that
            // actually returned null.
            if (linearLayout != null && (viewFindViewById = view.findViewById((i = R.id.fileSelectIcon))) != null) {
                i = R.id.guideline;
                Guideline guideline = (Guideline) view.findViewById(i);
                if (guideline != null) {
                    i = R.id.imageView22;
                    ImageView imageView2 = (ImageView) view.findViewById(i);
                    if (imageView2 != null) {
                        i = R.id.audioPlayContainerEdit;
                        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(i);
                        if (constraintLayout != null) {
                            // The root is cast after six lookups. A root that is not a
                            // ConstraintLayout throws ClassCastException here rather than the
                            // missing-view exception.
                            ConstraintLayout constraintLayout2 = (ConstraintLayout) view;
                            i = R.id.speedSeekBar;
                            SeekBar seekBar = (SeekBar) view.findViewById(i);
                            if (seekBar != null) {
                                i = R.id.constraintLayout3;
                                ConstraintLayout constraintLayout3 = (ConstraintLayout) view.findViewById(i);
                                if (constraintLayout3 != null) {
                                    i = R.id.textView;
                                    TextView textView = (TextView) view.findViewById(i);
                                    if (textView != null) {
                                        i = R.id.textView2;
                                        TextView textView2 = (TextView) view.findViewById(i);
                                        if (textView2 != null) {
                                            i = R.id.speedText;
                                            TextView textView3 = (TextView) view.findViewById(i);
                                            if (textView3 != null) {
                                                i = R.id.pitchText;
                                                TextView textView4 = (TextView) view.findViewById(i);
                                                if (textView4 != null) {
                                                    i = R.id.textView5;
                                                    TextView textView5 = (TextView) view.findViewById(i);
                                                    if (textView5 != null) {
                                                        i = R.id.textView6;
                                                        TextView textView6 = (TextView) view.findViewById(i);
                                                        if (textView6 != null) {
                                                            i = R.id.textView7;
                                                            TextView textView7 = (TextView) view.findViewById(i);
                                                            if (textView7 != null) {
                                                                i = R.id.containerText;
                                                                TextView textView8 = (TextView) view.findViewById(i);
                                                                if (textView8 != null) {
                                                                    // The argument order must match the constructor
                                                                    // exactly. Many neighbouring parameters share a
                                                                    // type, so a swap would still compile and would put
                                                                    // a view in the wrong field.
                                                                    return new PlayerControlBinding2(constraintLayout2, imageView, linearLayout, viewFindViewById, guideline, imageView2, constraintLayout, constraintLayout2, seekBar, constraintLayout3, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8);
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
        // Reached only from a failed lookup; getResourceName turns i into the id's resource name
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static PlayerControlBinding2 inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Detached inflate. When attachToParent is true, viewGroup must be non-null or addView throws.
        View viewInflate = layoutInflater.inflate(R.layout.player_control2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        return this.rootLayout;
    }
}
