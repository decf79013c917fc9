/*
 * Declares an abstract data-binding base for a panel layout that stores the RecyclerView and
 * header LinearLayout and hands the binding component, root and local field count to
 * ViewDataBinding.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PanelDataBinding extends ViewDataBinding {
	@NonNull public final RecyclerView recyclerView;
	@NonNull public final LinearLayout headerLayout;
	
	/**
	 * checkboxAll, closeButton and titleText are accepted but not kept, so subclasses must pass
	 * them in this exact parameter order.
	 */
	protected PanelDataBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount,
			@NonNull ImageView checkboxAll, @NonNull ImageView closeButton, @NonNull RecyclerView recyclerView, @NonNull LinearLayout headerLayout, @NonNull TextView titleText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.recyclerView = recyclerView;
		this.headerLayout = headerLayout;
	}
}
