/*
 * Declares the abstract binding for the file-menu dialog layout. It holds final references to the
 * layout's header, item rows, icons, title and bottom area, and a FileMenuDialog variable that a
 * concrete subclass binds through setDialog. The static inflate methods create the binding from
 * the layout resource through the data binding library, which returns the concrete subclass.
 */
package com.pelmezo.recording2text.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.module.main.dialog.FileMenuDialog;

public abstract class MainDialogBinding extends ViewDataBinding {

	/**
	 * Holds the dialog that a subclass's setDialog stores, for that subclass to read when it
	 * binds.
	 */
	protected FileMenuDialog mDialog;

	public final RelativeLayout headerLayout;

	public final LinearLayout firstItemLayout;

	public final LinearLayout secondItemLayout;

	public final LinearLayout thirdItemLayout;

	public final LinearLayout fifthItemLayout;

	public final RelativeLayout bottomLayout;

	public final ImageView secondIcon;

	public final ImageView thirdIcon;

	public final ImageView fourthIcon;

	public final ImageView fifthIcon;

	public final TextView titleText;

	/**
	 * A subclass passes views in the order its bindings array supplies them; localFieldCount is
	 * the number of observable slots that subclass registers. Each view field is assigned once
	 * here.
	 */
	protected MainDialogBinding(Object bindingComponent, View root, int localFieldCount
		, RelativeLayout headerLayout
		, LinearLayout firstItemLayout
		, LinearLayout secondItemLayout
		, LinearLayout thirdItemLayout
		, LinearLayout fourthItemLayout
		, LinearLayout fifthItemLayout
		, RelativeLayout middleLayout
		, LinearLayout sixthItemLayout
		, RelativeLayout bottomLayout
		, ImageView firstIcon
		, ImageView secondIcon
		, ImageView thirdIcon
		, ImageView fourthIcon
		, ImageView fifthIcon
		, TextView titleText
	) {
		super(bindingComponent, root, localFieldCount
		);
		this.headerLayout = headerLayout;
		this.firstItemLayout = firstItemLayout;
		this.secondItemLayout = secondItemLayout;
		this.thirdItemLayout = thirdItemLayout;
		this.fifthItemLayout = fifthItemLayout;
		this.bottomLayout = bottomLayout;
		this.secondIcon = secondIcon;
		this.thirdIcon = thirdIcon;
		this.fourthIcon = fourthIcon;
		this.fifthIcon = fifthIcon;
		this.titleText = titleText;
}

  @NonNull
  public static MainDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the application-wide default DataBindingComponent, which is null unless one has been
    // set.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and attachToParent false, so the returned root is detached and
    // the caller must attach it. The cast holds only if the library's binding for this layout
    // extends MainDialogBinding.
    return (MainDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_google_file_operate_select, null, false, component);
  }

	/**
	 * Subclasses store the dialog and schedule a rebind.
	 */
	public abstract void setDialog(@Nullable FileMenuDialog Dialog);

}
