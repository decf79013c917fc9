/*
 * Shows a bottom dialog of actions for one file. onCreate picks one of two layouts with
 * ChannelChecker.isDisabled() and binds it to the shared viewModel. A caller must assign viewModel
 * and profileUserInfo before calling show(fileItem). show then refreshes viewModel.canMove, the
 * third icon and the title for that file.
 */
package com.pelmezo.recording2text.module.main.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.common.UseCaseDispatcher
import com.pelmezo.recording2text.common.channel.ChannelChecker
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.databinding.ChinaDialogBinding
import com.pelmezo.recording2text.databinding.MainDialogBinding
import com.pelmezo.recording2text.function.db.utils.FileExtItemDbUtil
import com.pelmezo.recording2text.module.base.dialog.BaseDialog
import com.pelmezo.recording2text.settings.UserManager

class FileOperateSelectDialog(_context: Context) :
    BaseDialog(_context, R.style.FileOperateSelectDialogStyle) {

    lateinit var transientDataProvider: UseCaseDispatcher // 瞬时数据提供者

    lateinit var viewModel: FileMenuDialog

    lateinit var profileUserInfo: UserManager

    /**
     * Throws ClassCastException on first use in onCreate if the context is not a FragmentActivity.
     */
    private val fmActivity by lazy { _context as FragmentActivity }

    /**
     * Only one of the two bindings is initialized in onCreate, so ChannelChecker.isDisabled() must
     * answer the same way in show.
     */
    private lateinit var mGoogleBinding: MainDialogBinding

    private lateinit var mChinaBinding: ChinaDialogBinding


    private fun showChina(binding: ChinaDialogBinding) {
        // With 0 folders moving is off and the icon offers a new folder; with 1 or more moving is
        // allowed.
        if (FileExtItemDbUtil.getFolderCount() <= 0) {
            viewModel.canMove = false
            binding.thirdIcon.setImageResource(R.drawable.icon_add_folder)
        } else {
            viewModel.canMove = true
            binding.thirdIcon.setImageResource(R.drawable.icon_add_rights)
        }

        // Throws if fileItem is null; show sets it just before calling here.
        val fileItem = viewModel.fileItem!!

        // An empty or null path picks record_adjust_text_speaker, otherwise record_text_speaker.
        if (TextUtils.isEmpty(fileItem.recognizeFilePath)) {
            binding.titleText.setText(R.string.record_adjust_text_speaker)
        } else {
            binding.titleText.setText(R.string.record_text_speaker)
        }
    }

    private fun showGoogle(binding: MainDialogBinding) {
        if (FileExtItemDbUtil.getFolderCount() <= 0) {
            viewModel.canMove = false
            binding.thirdIcon.setImageResource(R.drawable.icon_add_folder)
        } else {
            viewModel.canMove = true
            binding.thirdIcon.setImageResource(R.drawable.icon_add_rights)
        }

        val fileItem = viewModel.fileItem!!

        if (TextUtils.isEmpty(fileItem.recognizeFilePath)) {
            binding.titleText.setText(R.string.record_adjust_text_speaker)
        } else {
            binding.titleText.setText(R.string.record_text_speaker)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFullWidthScreen() // 设置全屏宽
        setDefaultDialogAnim()

        viewModel.dialog = this

        if (ChannelChecker.isDisabled()) {
            mGoogleBinding = MainDialogBinding.inflate(this.layoutInflater)
            setContentView(mGoogleBinding.root) // 设置页面
            mGoogleBinding.setLifecycleOwner(fmActivity)
            mGoogleBinding.setDialog(viewModel)
        } else {
            mChinaBinding = ChinaDialogBinding.inflate(this.layoutInflater)
            setContentView(mChinaBinding.root) // 设置页面
            mChinaBinding.setLifecycleOwner(fmActivity)
            mChinaBinding.setDialog(viewModel)
        }
        setBottomDialog() // 设置为底部弹窗
    }


    fun show(fileItem: FileExtItem) {
        // On first display super.show() runs onCreate, so a binding is inflated before showGoogle
        // or showChina uses it.
        super.show()
        viewModel.fileItem = fileItem
        // dismissed gets the VIP flag from profileUserInfo on every show.
        viewModel.dismissed.setValue(profileUserInfo.isVip())


        if (ChannelChecker.isDisabled()) {
            showGoogle(mGoogleBinding)
        } else {
            showChina(mChinaBinding)
        }
    }

}
