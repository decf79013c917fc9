/*
 * Bottom dialog that offers rename, delete or cancel for one folder item. The caller sets the item
 * with setArg before the user picks an option. Rename and delete do not act themselves: each wraps
 * mFileItem and an AudioOperation in a FloatMenuUseCase and posts it to UseCaseDispatcher. Every
 * option then dismisses the dialog and reports the click to analytics.
 */
package com.pelmezo.recording2text.module.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.adapter.language.AudioOperation;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.data.items.FileExtItem;
import com.pelmezo.recording2text.data.usecase.FloatMenuUseCase;
import com.pelmezo.recording2text.databinding.ItemHeaderBinding;
import com.pelmezo.recording2text.module.base.dialog.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FolderOperateSelectDialog extends BaseDialog {
    private  static  final String TAG = "FolderOperateSelectDialog";
    private ItemHeaderBinding mBinding;
    private FileExtItem mFileItem;
    private final UseCaseDispatcher transientDataProvider = UseCaseDispatcher.getInstance();


    public FolderOperateSelectDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullWidthScreen();
        setDefaultDialogAnim();
        // The binding is created here in onCreate, so initClickListener can only run after this
        // point.
        mBinding = ItemHeaderBinding.inflate(getLayoutInflater());
        View root = mBinding.getRoot();
        setContentView(root);
        setBottomDialog();
        initClickListener();
    }

    private void initClickListener(){
        // The layout names do not match their roles: footerLayout is rename, bodyLayout is delete
        // and headerLayout is cancel.
        mBinding.footerLayout.setOnClickListener(this::onClickRename);
        mBinding.bodyLayout.setOnClickListener(this::onClickDelete);
        mBinding.headerLayout.setOnClickListener(this::onClickCancel);
    }

    @SensorsDataInstrumented
    void onClickRename(View view){
        // If setArg was never called, mFileItem is null and the posted use case carries a null
        // item.
        transientDataProvider.putUseCase(new FloatMenuUseCase(mFileItem, AudioOperation.AUDIO_RENAME_FOLDER));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @SensorsDataInstrumented
    void onClickDelete(View view){
        transientDataProvider.putUseCase(new FloatMenuUseCase(mFileItem, AudioOperation.AUDIO_DELETE_FOLDER));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    @SensorsDataInstrumented
    void onClickCancel(View view){
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Returns this so calls can be chained, for example new
     * FolderOperateSelectDialog(ctx).setArg(item).show().
     */
    public FolderOperateSelectDialog setArg(FileExtItem fileItem){
        mFileItem = fileItem;
        return this;
    }
}
