package com.pelmezo.recording2text.module.login.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.databinding.BirthDayDialogBinding;
import com.pelmezo.recording2text.module.base.dialog.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EditBirthDayDialog extends BaseDialog implements DatePicker.OnDateChangedListener {

    private BirthDayDialogBinding mBinding;
    private OnBirthDaySelectedListener callback;


    /**
     * Stays 0 until show(String, ...) parses a date or the picker changes. With 0, OK reports
     * instant zero formatted in the default time zone.
     */
    private long birthdayMillions = 0;

    /**
     * One pattern both parses the incoming date and formats the result, so "1990-05-17" comes back
     * in the same form.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public EditBirthDayDialog(Context context) {
        super(context, R.style.updateAppStyle);
    }

    private void initData() {

    }

    private void initView() {
        mBinding.confirmButton.setOnClickListener(this::onClickOkBtn);
        mBinding.cancelButton.setOnClickListener(this::onClickCancelBtn);
    }

    @SensorsDataInstrumented
    private void onClickCancelBtn(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onClickOkBtn(View v) {

        // The dialog closes before the callback runs. With no listener, OK just closes.
        dismiss();
        if (callback != null) {
            Date date = new Date(birthdayMillions);
            callback.onBirthDaySelected(simpleDateFormat.format(date));
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullWidthScreen();
        setDefaultDialogAnim();

        mBinding = BirthDayDialogBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setBottomDialog();
        initData();
        initView();
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // Month is 0-based, so May arrives as 4. The time is set to midnight, and leftover
        // milliseconds are dropped by the yyyy-MM-dd format.
        calendar.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
        birthdayMillions = calendar.getTimeInMillis();
    }

    public void show(String birthDay, OnBirthDaySelectedListener callback) {
        this.callback = callback;
        try {
            // An unparseable string leaves birthdayMillis unchanged, so the picker opens at the
            // previous date, or at instant zero.
            birthdayMillions = simpleDateFormat.parse(birthDay).getTime();
        } catch (ParseException e) {
        }
        show();
    }

    @Override
    public void show() {
        // The first show() runs onCreate, which creates mBinding, so the binding must not be
        // touched before this call.
        super.show();

        // Caps the picker at now, so no future birthday can be picked.
        mBinding.datePicker.setMaxDate(new Date(System.currentTimeMillis()).getTime());

        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date(birthdayMillions));
        instance.get(Calendar.YEAR);
        int year = instance.get(Calendar.YEAR);
        int monthOfYear = instance.get(Calendar.MONTH);
        int dayOfMonth = instance.get(Calendar.DAY_OF_MONTH);


        // Registers this as the change listener. Only picker changes update birthdayMillis, so an
        // untouched picker returns the shown date.
        mBinding.datePicker.init(year, monthOfYear, dayOfMonth, this);

    }

    public interface OnBirthDaySelectedListener {
        void onBirthDaySelected(String birthDay);
    }
}
