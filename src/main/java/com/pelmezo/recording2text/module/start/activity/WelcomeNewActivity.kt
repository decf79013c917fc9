package com.pelmezo.recording2text.module.start.activity

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.pelmezo.recording2text.data.usecase.RequestServerTimeUseCase
import com.pelmezo.recording2text.databinding.SimpleLinearBinding
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.module.login.dialog.PolicyDialog
import com.pelmezo.recording2text.settings.ProfileSettings

/**
 * analysis of the user for the first time use app information, upgrade operation and agreement
 */
class WelcomeNewActivity : Hilt_WelcomeNewActivity(), PolicyDialog.PolicyListener {
    private val appViewModel: WelcomeAppViewModel by viewModels()
    private val dbUpgradeViewModel: DbUpgradeViewModel by viewModels()
    private val welcomeViewModel: WelcomeViewModel by viewModels()

    //view binding
    private lateinit var binding: SimpleLinearBinding

    // 用户协议弹窗
    private lateinit var policyDialog: PolicyDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intentFlag = intent.flags
        //An instance that was only brought to the front again is closed
        if (intentFlag and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            // Returning skips inflating the layout for an instance that is already closing.
            finish()
            return
        }

        //Translucent navigation bar
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        binding = SimpleLinearBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun initView() {
        // The dialog is only shown when the agreement is still missing; an earlier agreement takes
        // the same path as tapping agree.
        policyDialog = PolicyDialog(this)
        policyDialog.setPolicyListener(this)
        //Determine if it has been agreed
        val isAgreed = policyDialog.isAgreed
        if (isAgreed) {
            onAgreeClick()
        } else {
            policyDialog.show()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun initRequest() {
        //App initialization complete
        appViewModel.initState.observe(this) {
            welcomeViewModel.load()
        }

        //Database needs an upgrade
        welcomeViewModel.appReadyLiveData.observe(
            this
        ) { dbUpgradeViewModel.startDbUpgrade() }

        //Upgrade completed
        dbUpgradeViewModel.upgradeState.observe(
            this
        ) { welcomeViewModel.dbUpgradeLiveData.value = true }

        //jump to the next page
        welcomeViewModel.dbUpgradeLiveData.observe(
            this
        ) {
            //request the server time
            transientDataProvider.putUseCase(RequestServerTimeUseCase())
            // The guide pages come once, on the first start; they open the main screen themselves.
            if (ProfileSettings.instance.guideShown) {
                ActivityNavigator.openMain(this@WelcomeNewActivity)
            } else {
                startActivity(Intent(this@WelcomeNewActivity, GuideActivity::class.java))
            }
            finish()
        }
    }

    /**
     * Agree to the user agreement
     */
    override fun onAgreeClick() {
        appViewModel.init(this)
    }


    override fun onPrivacyPolicyClick() {
        ActivityNavigator.openServiceAgreement(this)
    }

    override fun onUserAgreementClick() {
        ActivityNavigator.openAboutPage(this)
    }

    /**
     * Exit the App without agreeing to the user agreement
     */
    override fun onExitClick() {
        // Leaving here never calls onAgree, so initState never fires and the startup chain does
        // not start.
        finish()
    }


    override fun shouldInitData(): Boolean = false
}
