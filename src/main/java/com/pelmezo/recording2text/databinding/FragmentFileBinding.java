package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmezo.recording2text.module.main.fragment.FileFragment;
import com.pelmezo.recording2text.view.scrollview.OverScrollLayout;

/**
 * Base data binding for the file fragment layout. It holds the mapped views and the FileFragment
 * that click handlers forward to.
 */
public abstract class FragmentFileBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TitleItemBinding titleItem;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final TextView textViewOne;

    @NonNull
    public final TextView textViewTwo;

    @NonNull
    public final TextView textViewThree;

    @NonNull
    public final TextView textViewFour;

    @NonNull
    public final TextView textViewFive;

    @NonNull
    public final TextView textViewSix;

    /**
     * Set only by setFragment and read when a click arrives, so it is null until a fragment is
     * set.
     */
    protected FileFragment fragment;

    protected FragmentFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  Guideline guideline,
                                  Guideline guideline2,
                                  ImageView imageView,
                                  LinearLayout linearLayout,
                                  OverScrollLayout overLayout,
                                  RecyclerView recyclerView,
                                  androidx.constraintlayout.widget.ConstraintLayout constraintLayout,
                                  TitleItemBinding titleItem,
                                  RelativeLayout relativeLayout,
                                  LinearLayout bottomLayout,
                                  TextView textViewOne,
                                  TextView textViewTwo,
                                  TextView textViewThree,
                                  TextView textViewFour,
                                  TextView textViewFive,
                                  TextView textViewSix) {
        // _localFieldCount is the number of observable fields the implementation tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
        this.titleItem = titleItem;
        this.constraintLayout = constraintLayout;
        this.relativeLayout = relativeLayout;
        this.bottomLayout = bottomLayout;
        this.textViewOne = textViewOne;
        this.textViewTwo = textViewTwo;
        this.textViewThree = textViewThree;
        this.textViewFour = textViewFour;
        this.textViewFive = textViewFive;
        this.textViewSix = textViewSix;
    }

    /**
     * The fragment receiving the layout's clicks. Passing null turns every click into a no-op.
     */
    public abstract void setFragment(@Nullable FileFragment fragment);
}
