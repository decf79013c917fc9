/*
 * View binding for the player control layout, rooted in a ConstraintLayout. inflate builds the
 * tree from R.layout.player_control_1 and attaches it if asked. bind looks up twenty-five child
 * views by id in a fixed order, wraps the included trimmer view in a DialogRecordBinding and
 * passes everything to the private constructor. A missing child stops bind at the first absent id
 * and raises a NullPointerException naming that resource. Several fields hold views whose ids
 * carry other names, so the lookups in bind, not the field names, tell which layout element each
 * field holds.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.R;

public final class PlayerControlBinding {
    /**
     * Set from the view given to bind after a cast, so that view must be a ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    public final TextView titleText;

    /**
     * Filled from the timeText2 id.
     */
    public final TextView subtitleText;

    public final CheckBox favoriteCheckBox;

    public final FrameLayout coverFrame;

    /**
     * Filled from the imageView id.
     */
    public final ImageView coverImage;

    public final ImageView prevButton;

    public final ImageView nextButton;

    public final ImageView stopButton;

    public final LinearLayoutCompat actionBar;

    public final LinearLayout listView;

    public final RecyclerView recyclerView;

    /**
     * Filled from the speedSeekBar id.
     */
    public final SeekBar seekBar;

    /**
     * Nested binding over the view with id includedView, so the children of that included layout
     * are reached through this object.
     */
    public final DialogRecordBinding trimmerControl;

    public final TextView startTimeText;

    public final TextView endTimeText;

    /**
     * speedText holds the view with id speedText2, while pitchText below holds the view with id
     * speedText and tempoText the one with id pitchText; mixing these up puts text into the wrong
     * label.
     */
    public final TextView speedText;

    public final TextView pitchText;

    public final TextView tempoText;

    public final TextView labelText;

    /**
     * Filled from the endText2 id.
     */
    public final TextView endText;

    /**
     * Only bind calls this, with twenty-six views in positional order. audioControl,
     * audioController, infoLayout, volumeText and extraText must exist for bind to succeed but get
     * no field here. Neighbouring parameters of the same type, such as the run of TextViews, still
     * compile when swapped, so this list and the call in bind must change together.
     */
    private PlayerControlBinding(ConstraintLayout rootView, TextView titleText,
            TextView subtitleText, CheckBox favoriteCheckBox, ConstraintLayout audioControl,
            ConstraintLayout audioController, FrameLayout coverFrame, ImageView coverImage,
            ImageView prevButton, ImageView nextButton, ImageView stopButton,
            LinearLayoutCompat actionBar, ConstraintLayout infoLayout, LinearLayout listView,
            RecyclerView recyclerView, SeekBar seekBar, DialogRecordBinding trimmerControl,
            TextView startTimeText, TextView endTimeText, TextView speedText, TextView volumeText,
            TextView pitchText, TextView tempoText, TextView labelText, TextView endText,
            TextView extraText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.favoriteCheckBox = favoriteCheckBox;
        this.coverFrame = coverFrame;
        this.coverImage = coverImage;
        this.prevButton = prevButton;
        this.nextButton = nextButton;
        this.stopButton = stopButton;
        this.actionBar = actionBar;
        this.listView = listView;
        this.recyclerView = recyclerView;
        this.seekBar = seekBar;
        this.trimmerControl = trimmerControl;
        this.startTimeText = startTimeText;
        this.endTimeText = endTimeText;
        this.speedText = speedText;
        this.pitchText = pitchText;
        this.tempoText = tempoText;
        this.labelText = labelText;
        this.endText = endText;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root gets no layout params from a container and is not attached.
     */
    public static PlayerControlBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PlayerControlBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The attach flag is false here so the method can add the view itself afterwards; parent
        // must be non-null when attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.player_control_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * For example, if every view up to speedSeekBar is found but includedView is absent, id equals
     * R.id.includedView at the break, DialogRecordBinding.bind never runs, and the thrown message
     * names includedView.
     */
    public static PlayerControlBinding bind(View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.titleText11;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.timeText2;
            TextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.favoriteCheckBox;
            CheckBox favoriteCheckBox = rootView.findViewById(id);
            if (favoriteCheckBox == null) {
                break missingId;
            }

            id = R.id.audioPlayContainer;
            ConstraintLayout audioControl = rootView.findViewById(id);
            if (audioControl == null) {
                break missingId;
            }

            id = R.id.audioController;
            ConstraintLayout audioController = rootView.findViewById(id);
            if (audioController == null) {
                break missingId;
            }

            id = R.id.coverFrame;
            FrameLayout coverFrame = rootView.findViewById(id);
            if (coverFrame == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView coverImage = rootView.findViewById(id);
            if (coverImage == null) {
                break missingId;
            }

            id = R.id.prevButton;
            ImageView prevButton = rootView.findViewById(id);
            if (prevButton == null) {
                break missingId;
            }

            id = R.id.nextButton;
            ImageView nextButton = rootView.findViewById(id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.stopButton;
            ImageView stopButton = rootView.findViewById(id);
            if (stopButton == null) {
                break missingId;
            }

            id = R.id.actionBar;
            LinearLayoutCompat actionBar = rootView.findViewById(id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.audioPlayContainerEdit;
            ConstraintLayout infoLayout = rootView.findViewById(id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.listView;
            LinearLayout listView = rootView.findViewById(id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.speedSeekBar;
            SeekBar seekBar = rootView.findViewById(id);
            if (seekBar == null) {
                break missingId;
            }

            // The included view is checked for null before it is wrapped, so
            // DialogRecordBinding.bind only ever receives a found view.
            id = R.id.includedView;
            View trimmerControl = rootView.findViewById(id);
            if (trimmerControl == null) {
                break missingId;
            }
            DialogRecordBinding binding_trimmerControl = DialogRecordBinding.bind(trimmerControl);

            id = R.id.startTimeText;
            TextView startTimeText = rootView.findViewById(id);
            if (startTimeText == null) {
                break missingId;
            }

            id = R.id.endTimeText;
            TextView endTimeText = rootView.findViewById(id);
            if (endTimeText == null) {
                break missingId;
            }

            id = R.id.speedText2;
            TextView speedText = rootView.findViewById(id);
            if (speedText == null) {
                break missingId;
            }

            id = R.id.volumeText2;
            TextView volumeText = rootView.findViewById(id);
            if (volumeText == null) {
                break missingId;
            }

            id = R.id.speedText;
            TextView pitchText = rootView.findViewById(id);
            if (pitchText == null) {
                break missingId;
            }

            id = R.id.pitchText;
            TextView tempoText = rootView.findViewById(id);
            if (tempoText == null) {
                break missingId;
            }

            id = R.id.labelText;
            TextView labelText = rootView.findViewById(id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.endText2;
            TextView endText = rootView.findViewById(id);
            if (endText == null) {
                break missingId;
            }

            id = R.id.startText;
            TextView extraText = rootView.findViewById(id);
            if (extraText == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order; the cast throws
            // ClassCastException if rootView is not a ConstraintLayout.
            return new PlayerControlBinding((ConstraintLayout) rootView, titleText, subtitleText,
                    favoriteCheckBox, audioControl, audioController, coverFrame, coverImage,
                    prevButton, nextButton, stopButton, actionBar, infoLayout, listView,
                    recyclerView, seekBar, binding_trimmerControl, startTimeText, endTimeText,
                    speedText, volumeText, pitchText, tempoText, labelText, endText, extraText);
        }
        // Reached only through a break, so id still holds the first missing view's id;
        // getResourceName turns it into a readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
