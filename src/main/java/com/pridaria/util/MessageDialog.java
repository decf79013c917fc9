/*
 * Shows a centered dialog with an optional title, message, up to two buttons, or a list of items
 * in place of the buttons. Setters can run before or after the dialog is shown. Before onCreate
 * they only store values, and onCreate then replays them onto the inflated views. After onCreate
 * they update the views at once. A button click reports to its listener and then cancels the
 * dialog. An item click reports the row index and then dismisses it.
 */
package com.pridaria.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pridaria.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class MessageDialog extends Dialog {
    private TextView messageView;
    private TextView titleView;
    /**
     * Set only at the end of onCreate. The button setters use it to tell whether the views exist
     * yet.
     */
    private boolean created = false;
    private String titleText;
    private String messageText;

    private String positiveText;
    /**
     * Each may be null; a click then only closes the dialog.
     */
    private DialogInterface.OnClickListener positiveListener, negativeListener;
    private String negativeText;
    private View contentView;
    /**
     * Null until onCreate inflates the layout, so setItems before then only stores its arguments.
     */
    private ListView listView;
    private CharSequence[] items;
    /**
     * Gets the clicked row index as the "which" argument.
     */
    private DialogInterface.OnClickListener itemListener;

    public MessageDialog(Context context) {
        // Taps outside the dialog cancel it.
        super(context, R.style.dialog);
        setCanceledOnTouchOutside(true);
    }

    private void updateNegativeButton(String negativeText) {
        Button btnNegative = (Button) findViewById(R.id.btnNegative);
        // A null or empty label hides the button completely.
        if (TextUtils.isEmpty(negativeText)) {
            btnNegative.setVisibility(View.GONE);
        } else {
            btnNegative.setText(negativeText);
            btnNegative.setVisibility(View.VISIBLE);
        }
    }

    private void updatePositiveButton(String positiveText) {
        Button btnPositive = (Button) findViewById(R.id.btnPositive);
        if (TextUtils.isEmpty(positiveText)) {
            btnPositive.setVisibility(View.GONE);
        } else {
            btnPositive.setText(positiveText);
            btnPositive.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the divider between the buttons when either of them is gone.
     */
    private void updateIntervalVisibility() {
        Button btnPositive = (Button) findViewById(R.id.btnPositive);
        Button btnNegative = (Button) findViewById(R.id.btnNegative);
        // The divider is hidden if either button is gone. It is never shown again here, and this
        // runs only from onCreate, so button changes made later leave it as it was.
        if (btnPositive.getVisibility() == View.GONE) {
            ImageView ivInterval = (ImageView) findViewById(R.id.ivInterval);
            ivInterval.setVisibility(View.GONE);
        } else if (btnNegative.getVisibility() == View.GONE) {
            ImageView ivInterval = (ImageView) findViewById(R.id.ivInterval);
            ivInterval.setVisibility(View.GONE);
        }
    }

    public void setPositiveButton(String positiveText, OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
        this.positiveText = positiveText;
        // Before onCreate only the stored text is kept, and onCreate applies it.
        if (created) {
            updatePositiveButton(positiveText);
        }
    }

    /**
     * Choices other than the two button constants are ignored.
     */
    protected void handleButtonClick(int choice) {
        if (choice == DialogInterface.BUTTON_POSITIVE) {
            if (positiveListener != null) {
                positiveListener.onClick(this, choice);
            }
            // cancel(), unlike dismiss(), also runs the OnCancelListener that createDialog
            // installs.
            cancel();
        } else if (choice == DialogInterface.BUTTON_NEGATIVE) {
            if (negativeListener != null) {
                negativeListener.onClick(this, choice);
            }
            cancel();
        }
    }

    /**
     * The listener receives each item click with its row index, despite the parameter name.
     */
    public void setItems(CharSequence[] items, final DialogInterface.OnClickListener positiveListener) {
        this.items = items;
        this.itemListener = positiveListener;
        if (listView != null) {
            listView.setAdapter(new ArrayAdapter<CharSequence>(getContext(),
                    R.layout.vepub_alert_listview_dialog_item, R.id.tvDialogItem, items));
            listView.setVisibility(View.VISIBLE);
            // With a list shown, the whole button row is hidden.
            contentView.findViewById(R.id.llButtons).setVisibility(View.GONE);
        }
    }

    public void setMessage(String message) {
        this.messageText = message;
        // Before onCreate, messageView is null, so only the text is stored; empty text hides the
        // view once it exists.
        if (messageView != null) {
            if (!TextUtils.isEmpty(message)) {
                messageView.setText(message);
                messageView.setVisibility(View.VISIBLE);
            } else {
                messageView.setVisibility(View.GONE);
            }
        }
    }

    public void setNegativeButton(String negativeText, OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
        this.negativeText = negativeText;
        if (created) {
            updateNegativeButton(negativeText);
        }
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        // A null or empty title hides the title view.
        if (null != titleView) {
            if (!TextUtils.isEmpty(titleText)) {
                titleView.setText(titleText);
                titleView.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.vepub_ve_alert_dialog, null);
        setContentView(contentView);
        messageView = (TextView) contentView.findViewById(R.id.tvMessage);
        titleView = (TextView) contentView.findViewById(R.id.m_tvTitle);
        Button btnNegative = (Button) contentView.findViewById(R.id.btnNegative);
        // The buttons are set up from values stored by setters that ran before the dialog was
        // shown.
        updateNegativeButton(negativeText);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                handleButtonClick(DialogInterface.BUTTON_NEGATIVE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Button btnPositive = (Button) contentView.findViewById(R.id.btnPositive);
        updatePositiveButton(positiveText);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                handleButtonClick(DialogInterface.BUTTON_POSITIVE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Replays the stored title and message now that their views exist.
        setTitleText(titleText);
        setMessage(messageText);

        listView = (ListView) contentView.findViewById(R.id.lvItems);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reports the row index before dismissing. Dismissing does not fire the cancel
                // listener.
                if (itemListener != null) {
                    itemListener.onClick(MessageDialog.this, i);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }
        });
        // The stored items are shown only when a listener was also given; items set with a null
        // listener stay hidden.
        if (items != null && itemListener != null) {
            setItems(items, itemListener);
        }

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // Applies the centered gravity to the window.
        onWindowAttributesChanged(params);
        updateIntervalVisibility();
        // From here on, the button setters update the views directly.
        created = true;
    }

}
