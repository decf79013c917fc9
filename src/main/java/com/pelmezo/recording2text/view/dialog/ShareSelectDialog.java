/*
 * Bottom sheet of share actions for one FileExtItem. Each item posts a ShareMenuUseCase, carrying
 * that item and a share type, to the shared UseCaseDispatcher. Most items also dismiss the sheet,
 * while PDF, Word and recognized-text items leave it open. On show, four icon views are shown to
 * non-VIP users and hidden for VIP users, and they are refreshed whenever a UserInfoBeanUseCase
 * arrives. That subscription is added in show and cleared in dismiss. setFileExtItem should be
 * called before any tap, or the posted use case carries null.
 */
package com.pelmezo.recording2text.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pelmezo.recording2text.R;
import com.pelmezo.recording2text.common.UseCaseDispatcher;
import com.pelmezo.recording2text.databinding.ShareSelectItemsBinding;
import com.pelmezo.recording2text.settings.UserManager;
import com.pelmezo.recording2text.util.Logger;
import com.pelmezo.recording2text.util.ResourceUtils;
import com.pelmezo.recording2text.data.items.FileExtItem;
import com.pelmezo.recording2text.data.usecase.EnShareMenuType;
import com.pelmezo.recording2text.data.usecase.ShareMenuUseCase;
import com.pelmezo.recording2text.data.usecase.UserInfoBeanUseCase;
import com.pelmezo.recording2text.module.base.dialog.BaseDialog;
import com.pelmezo.recording2text.view.StrokeSpan;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShareSelectDialog extends BaseDialog {
    private final String tag = ShareSelectDialog.class.getName();
    private ShareSelectItemsBinding binding;
    /**
     * Item every posted use case refers to; null until setFileExtItem, and passed on as is.
     */
    private FileExtItem fileExtItem = null;
    /**
     * Shared instance from getInstance, taken once per dialog; every share tap is posted through
     * it.
     */
    private final UseCaseDispatcher transientDataProvider;

    public ShareSelectDialog(Context context) {
        super(context, R.style.FullScreenTransparentDialog);
        transientDataProvider = UseCaseDispatcher.getInstance();
    }

    private void onUserInfoChanged(UserInfoBeanUseCase useCase) throws Exception {
        // Ignores the use case's content and re-reads VIP state from UserManager.
        invalidVipInfoView();
    }

    private void initClickListener() {
        // Slots map to actions only here. For example, ninthItemLayout posts WeChat and
        // firstItemLayout posts PDF export.
        binding.ninthItemLayout.setOnClickListener(this::onClickWeChatShareBtn);
        binding.sixthItemLayout.setOnClickListener(this::onClickQQShareBtn);
        binding.fifthItemLayout.setOnClickListener(this::onClickMoreShareBtn);
        binding.thirdItemLayout.setOnClickListener(this::onClickFileShareBtn);
        binding.fourthItemLayout.setOnClickListener(this::onClickGenerateVideoShareBtn);
        binding.secondItemLayout.setOnClickListener(this::onClickExportWordFileBtn);
        binding.firstItemLayout.setOnClickListener(this::onClickExportPDFFileBtn);
        binding.eighthItemLayout.setOnClickListener(this::onClickShareRecognizeTextBtn);
        binding.seventhItemLayout.setOnClickListener(this::onClickSharePrivateLinkBtn);
        binding.titleText.setOnClickListener(this::onClickCancelBtn);
    }

    private void initTitle() {
        final String title = ResourceUtils.getStringById(R.string.dialog_title_share_file);
        binding.summaryText.setText(StrokeSpan.strokeText(title));
    }

    private void invalidVipInfoView() {
        // VIP users see none of the four icons and all other users see all four. This runs on show
        // and on each user-info update, so it follows VIP changes while the sheet is open.
        if (UserManager.getInstance().isVip()) {
            binding.fourthIcon.setVisibility(View.GONE);
            binding.thirdIcon.setVisibility(View.GONE);
            binding.secondIcon.setVisibility(View.GONE);
            binding.firstIcon.setVisibility(View.GONE);
        } else {
            binding.fourthIcon.setVisibility(View.VISIBLE);
            binding.thirdIcon.setVisibility(View.VISIBLE);
            binding.secondIcon.setVisibility(View.VISIBLE);
            binding.firstIcon.setVisibility(View.VISIBLE);
        }
    }

    @SensorsDataInstrumented
    private void onClickCancelBtn(View view) {
        ShareSelectDialog.this.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickExportPDFFileBtn(View view) {
        // Unlike most items, PDF export keeps the sheet open after posting; Word export below does
        // the same.
        transientDataProvider.putUseCase(new ShareMenuUseCase(fileExtItem, EnShareMenuType.SharePdf));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickExportWordFileBtn(View view) {
        transientDataProvider.putUseCase(new ShareMenuUseCase(fileExtItem, EnShareMenuType.ShareWord));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickFileShareBtn(View view) {
        transientDataProvider.putUseCase(new ShareMenuUseCase(fileExtItem, EnShareMenuType.ShareAudioFile));
        ShareSelectDialog.this.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickGenerateVideoShareBtn(View view) {
        transientDataProvider.putUseCase(new ShareMenuUseCase(fileExtItem, EnShareMenuType.ShareVideo));
        ShareSelectDialog.this.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickMoreShareBtn(View view) {
        transientDataProvider.putUseCase(new ShareMenuUseCase(fileExtItem, EnShareMenuType.ShareMore));
        ShareSelectDialog.this.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickQQShareBtn(View view) {
        transientDataProvider.putUseCase(new ShareMenuUseCase(fileExtItem, EnShareMenuType.ShareQQ));
        ShareSelectDialog.this.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickSharePrivateLinkBtn(View view) {
        transientDataProvider.putUseCase(new ShareMenuUseCase(fileExtItem, EnShareMenuType.SharePrivateLink));
        ShareSelectDialog.this.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickShareRecognizeTextBtn(View view) {
        // Recognized-text sharing also leaves the sheet open.
        transientDataProvider.putUseCase(new ShareMenuUseCase(fileExtItem, EnShareMenuType.ShareRecognizeText));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickWeChatShareBtn(View view) {
        transientDataProvider.putUseCase(new ShareMenuUseCase(fileExtItem, EnShareMenuType.ShareWeChat));
        ShareSelectDialog.this.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing subscriptions stops onUserInfoChanged calls once the sheet closes; the next
        // show subscribes again.
        clearSubscribe();
    }

    public FileExtItem getFileExtItem() {
        return fileExtItem;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.logWtf(tag, "onAttachedToWindow");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logFatal(tag, "onCreate");
        setFullWidthScreen();
        setDefaultDialogAnim();
        binding = ShareSelectItemsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initTitle();
        initClickListener();
        setBottomDialog();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.logWtf(tag, "onStart");
    }

    public void setFileExtItem(FileExtItem fileExtItem) {
        this.fileExtItem = fileExtItem;
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so binding exists before
        // invalidVipInfoView.
        super.show();
        Logger.logWtf(tag, "show");
        invalidVipInfoView();
        // The VIP check runs once right away, then again for each UserInfoBeanUseCase delivered to
        // this subscription until dismiss clears it.
        addSubscribe(transientDataProvider.observeUseCaseOnce(UserInfoBeanUseCase.class).subscribe(this::onUserInfoChanged));
    }
}
