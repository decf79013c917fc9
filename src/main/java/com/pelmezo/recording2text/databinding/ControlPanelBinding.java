/*
 * Holds typed references to the views of a control panel layout: a title, top and bottom bars,
 * left, right and center panels, and play, pause and stop icons. The class is an abstract
 * ViewDataBinding, so a concrete subclass supplies these views through the protected constructor.
 */
package com.pelmezo.recording2text.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ControlPanelBinding extends ViewDataBinding {

	public final ImageView pauseIcon;
	public final ImageView stopIcon;
	public final ImageView playIcon;
	public final LinearLayout bottomBar;
	public final TextView titleText;
	public final RelativeLayout leftPanel;
	public final RelativeLayout rightPanel;
	public final LinearLayout topBar;
	public final RelativeLayout centerPanel;

	/**
	 * The first three arguments go to ViewDataBinding before any view field is set, and each final
	 * field is assigned only here.
	 */
	protected ControlPanelBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, RelativeLayout leftPanel, RelativeLayout rightPanel, LinearLayout topBar, LinearLayout bottomBar, RelativeLayout centerPanel, ImageView plusIcon, ImageView playIcon, ImageView listIcon, ImageView pauseIcon, ImageView messageIcon, ImageView stopIcon, TextView plusText, TextView messageText, TextView listText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.titleText = titleText;
		this.leftPanel = leftPanel;
		this.rightPanel = rightPanel;
		this.topBar = topBar;
		this.bottomBar = bottomBar;
		this.centerPanel = centerPanel;
		this.playIcon = playIcon;
		this.pauseIcon = pauseIcon;
		this.stopIcon = stopIcon;
	}
}
