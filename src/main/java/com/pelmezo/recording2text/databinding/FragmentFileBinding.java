/*
 * Abstract binding for the file-list layout that holds typed references to its views and the
 * FileFragment that handles clicks. A generated subclass such as FileFragmentBindingImpl finds the
 * views and wires the listeners. The subclass passes every view into the protected constructor in
 * a fixed order and implements setFragment to store the fragment and schedule a rebind.
 */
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

public abstract class FragmentFileBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivEmpty;

    @NonNull
    public final LinearLayout layoutEmpty;

    @NonNull
    public final OverScrollLayout layoutFileList;

    @NonNull
    public final RecyclerView recyclerView;

    /** The import button, the top menu shown at the root only. */
    @NonNull
    public final ImageView layoutTopMenu;

    /**
     * Built by the subclass with TitleItemBinding.bind from the included search view; the subclass
     * passes null when that slot is empty.
     */
    @NonNull
    public final TitleItemBinding layoutSearch;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

    @NonNull
    public final RelativeLayout layoutRootMenu;

    /**
     * Its click calls backToRootFolder on the fragment.
     */
    @NonNull
    public final LinearLayout layoutBack;

    /**
     * Filled from the view with id text_status.
     */
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView textViewTwo;

    @NonNull
    public final TextView textViewThree;

    @NonNull
    public final TextView textViewFour;

    /**
     * Its click asks the fragment for the SORT_FILE action.
     */
    @NonNull
    public final TextView tvSortStyle;

    @NonNull
    public final TextView tvEmpty;

    /**
     * Read by the subclass's click callback on each click; it stays null until setFragment is
     * called, and clicks do nothing until then.
     */
    protected FileFragment fragment;

    /**
     * The argument order must match the subclass call, because many parameters share a type and a
     * swap would compile but mix up views.
     */
    protected FragmentFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  Guideline guideline,
                                  Guideline guideline2,
                                  ImageView ivEmpty,
                                  ImageView layoutTopMenu,
                                  LinearLayout layoutEmpty,
                                  OverScrollLayout layoutFileList,
                                  RecyclerView recyclerView,
                                  androidx.constraintlayout.widget.ConstraintLayout constraintLayout,
                                  TitleItemBinding layoutSearch,
                                  RelativeLayout layoutRootMenu,
                                  LinearLayout layoutBack,
                                  TextView tvTitle,
                                  TextView textViewTwo,
                                  TextView textViewThree,
                                  TextView textViewFour,
                                  TextView tvSortStyle,
                                  TextView tvEmpty) {
        // _localFieldCount sizes the base class's table of observed fields; the file-list subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivEmpty = ivEmpty;
        this.layoutTopMenu = layoutTopMenu;
        this.layoutFileList = layoutFileList;
        this.layoutEmpty = layoutEmpty;
        this.recyclerView = recyclerView;
        this.layoutSearch = layoutSearch;
        this.constraintLayout = constraintLayout;
        this.layoutRootMenu = layoutRootMenu;
        this.layoutBack = layoutBack;
        this.tvTitle = tvTitle;
        this.textViewTwo = textViewTwo;
        this.textViewThree = textViewThree;
        this.textViewFour = textViewFour;
        this.tvSortStyle = tvSortStyle;
        this.tvEmpty = tvEmpty;
    }

    /**
     * Implementations store the fragment and request a rebind; click routing reads the fragment
     * later.
     */
    public abstract void setFragment(@Nullable FileFragment fragment);
}
