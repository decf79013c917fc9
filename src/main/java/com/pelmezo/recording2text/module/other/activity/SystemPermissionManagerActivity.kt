/*
 * Shows whether the recording and storage permissions are granted, and sends the user to the app's
 * system settings page from either row. The statuses are read in onResume rather than initView, so
 * they are refreshed when the user comes back from settings.
 */
package com.pelmezo.recording2text.module.other.activity

import android.Manifest
import android.os.Bundle
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.databinding.TextPairBinding
import com.pelmezo.recording2text.media.permission.PermissionUtil
import com.pelmezo.recording2text.module.base.activity.BaseActivity
import com.pelmezo.recording2text.util.touch.setDebouncedClick

class SystemPermissionManagerActivity : BaseActivity() {
    private lateinit var binding: TextPairBinding

    override fun initView() {
        super.initView()
        binding.titleBar.titleText.text = getString(R.string.t_title_index_my_default_permission_page)

        // 返回
        binding.titleBar.backButton.setDebouncedClick { onBackPressed() }

        // Both rows open the same settings page. No runtime permission request is made here.
        binding.firstRow.setDebouncedClick { PermissionUtil.openAppSettings(this) }
        binding.secondRow.setDebouncedClick { PermissionUtil.openAppSettings(this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TextPairBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initData()
        initView()
    }

    override fun onResume() {
        super.onResume()

        // The two storage permissions are checked in a single call. Its result alone decides
        // whether the second row shows the already-enabled text or the tip.
        if (PermissionUtil.hasPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE))) {
            binding.secondTitle.text = getString(R.string.t_page_hd_already_enable)
        } else {
            binding.secondTitle.text = getString(R.string.t_page_hd_permission_key_f_view_tip)
        }
        // The record-audio check drives the first row in the same way.
        if (PermissionUtil.hasPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO))) {
            binding.firstTitle.text = getString(R.string.t_page_hd_already_enable)
        } else {
            binding.firstTitle.text = getString(R.string.t_page_hd_permission_key_f_view_tip)
        }
    }
}
