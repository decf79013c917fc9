/*
 * A payment screen that reads its pay arguments from the launching intent, binds them to the
 * layout and starts payment through PayViewModel as soon as it is created. onCreate must run in
 * order: arguments first, then the binding, the view-model callback, startPay, the views and the
 * login subscription. Back presses either finish right away for shortcut launches or open a
 * keep-paying dialog whose pay choice replays the title click. A successful login either shows a
 * VIP notice or replays that same click.
 */
package com.pelmezo.recording2text.module.buy.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.enums.EnPayMethodKey
import com.pelmezo.recording2text.data.usecase.login.LoginResultUseCase
import com.pelmezo.recording2text.databinding.BuyActivityBinding5
import com.pelmezo.recording2text.function.statistics.shence.trackTask
import com.pelmezo.recording2text.media.ActivityNavigator
import com.pelmezo.recording2text.media.PayActivityLauncher
import com.pelmezo.recording2text.banner.image.BannerAdapter
import com.pelmezo.recording2text.banner.image.UserCommentAdapter
import com.pelmezo.recording2text.banner.image.VipDetailAdapter
import com.pelmezo.recording2text.module.buy.dialog.PayDialogCallback
import com.pelmezo.recording2text.network.beans.config.BannerBean
import com.pelmezo.recording2text.network.request.login.LoginModel
import com.pelmezo.recording2text.util.DensityUtils
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.util.touch.isActivityAlive
import com.pelmezo.recording2text.view.dialog.DefaultTipDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class PayLocalActivity : Hilt_PayLocalActivity() {

   private lateinit var mBinding: BuyActivityBinding5
   lateinit var viewModel: PayViewModel
   lateinit var mLoginModel: LoginModel
   lateinit var mUserCommentAdapter: UserCommentAdapter
   lateinit var commentBinderHelper: VipDetailAdapter
   lateinit var payDialog: DefaultTipDialog
   lateinit var keepPayDialogModel: KeepPayModel

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      // Pay arguments are loaded before the layout is bound, so the binding sees them on its first
      // pass.
      viewModel.basePayModel.initPayArgs(PayActivityLauncher.getPayArgs(this))

      mBinding = DataBindingUtil.setContentView(this, R.layout.activity_pay_local)
      // Without a lifecycle owner, LiveData values in the binding would not refresh the views.
      mBinding.lifecycleOwner = this
      mBinding.setBuyActivity(viewModel.basePayModel)

      // The view-model callback is attached before startPay, so events emitted while starting
      // payment reach this screen.
      viewModel.bindViewCallbackEmitter(attachEventDispatcher())
      viewModel.startPay(this)
      initView()
      initRequest()
   }

   /**
    * Colours the characters at indices 6 to 11 of the title, since the end index 12 is exclusive;
    * the title must be at least 12 characters long or setSpan throws.
    */
   private fun buildTitleSpannable(): SpannableStringBuilder {
      val title = getString(R.string.shence_android_whist_0901)
      val spannable = SpannableStringBuilder(title)

      val start = 6
      val end = 12
      val color = Color.parseColor("#445FFE")
      spannable.setSpan(
         ForegroundColorSpan(color),
         start,
         end,
         Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
      return spannable
   }

   /**
    * The five local images each get an empty string as their second argument, and create runs only
    * after every pager setting is applied.
    */
   private fun setupBanner() {
      val imageList = mutableListOf<BannerBean>()
      imageList.add(BannerBean(R.mipmap.ic_buy_a, ""))
      imageList.add(BannerBean(R.mipmap.ic_buy_b, ""))
      imageList.add(BannerBean(R.mipmap.ic_buy_c, ""))
      imageList.add(BannerBean(R.mipmap.ic_buy_d, ""))
      imageList.add(BannerBean(R.mipmap.ic_buy_e, ""))
      mBinding.bannerPager.apply {
         setLifecycleRegistry(lifecycle)
         setAdapter(BannerAdapter())
         setPageStyle(8)
         // The 22dp reveal width and 15dp margin are converted to pixels for the current screen
         // density.
         setRevealWidth(DensityUtils.dpToPx(22f))
         setPageMargin(DensityUtils.dpToPx(15f))
         removeDefaultPageTransformer()
         setIndicatorHeight(DensityUtils.dpToPx(4f))
         setIndicatorSliderWidth(
            DensityUtils.dpToPx(4f),
            DensityUtils.dpToPx(4f)
         )
      }.create(imageList)
   }

   private fun setupRecycler(recycler: RecyclerView, context: Context) {
      recycler.layoutManager = LinearLayoutManager(context)
      recycler.adapter = mUserCommentAdapter
      // Refreshes the list so that data already held by the adapter is drawn once it is attached.
      mUserCommentAdapter.notifyDataSetChanged()
   }

   override fun initView() {
      mBinding.imageTop.setOnClickListener {
         onBackPressed()
      }

      mBinding.textBottom.text = buildTitleSpannable()
      mBinding.textBottom.setOnClickListener {
         ActivityNavigator.openAboutPage(this@PayLocalActivity)
      }

      setupBanner()
      setupRecycler(mBinding.fragmentLocalPayUserComment.recyclerView, this@PayLocalActivity)
   }

   override fun initRequest() {
      super.initRequest()
      subscribeLoginResult()
      mLoginModel.subscribeOnActivityCreate()
   }

   override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
      super.onActivityResult(requestCode, resultCode, data)
      mLoginModel.onActivityResult(requestCode, resultCode, data)
   }

   override fun onBackPressed() {
      Logger.logInfo("MGC", "onBackPressed")
      // Shortcut launches skip the keep-paying dialog and leave at once.
      if (viewModel.basePayModel.payArgs.fromShotCut) {
         trackAndFinish()
      } else {
         showPayDialog()
      }
   }

   private fun showPayDialog() {
      keepPayDialogModel.showDialogA(viewModel.basePayModel, object : PayDialogCallback {
         override fun onPay() {
            // The flag is set before the click, so the pay flow started by titleText can tell it
            // came from this dialog.
            viewModel.basePayModel.payFromKeepDialog.setValue(true)
            mBinding.titleText.performClick()
         }

         override fun onClose() {
            trackAndFinish()
         }

         override fun onPayMethodSelected(payMethod: EnPayMethodKey) {
            viewModel.basePayModel.selectPayMethod(payMethod)
         }
      })
   }

   /**
    * It calls super.onBackPressed rather than the override; going through the override would
    * reopen the dialog instead of closing the screen.
    */
   private fun trackAndFinish() {
      trackTask(R.string.shence_android_buy_0009)
      super.onBackPressed()
   }

   // After a successful login: VIP users are told so and leave, others go on with the payment.
   private fun subscribeLoginResult() {
      val disposable = transientDataProvider
         .observeUseCase(LoginResultUseCase::class.java)
         .subscribeOn(Schedulers.io())
         .observeOn(AndroidSchedulers.mainThread())
         .subscribe {
            Logger.logWtf("PayLocal4Activity", "subscribeLoginResultUseCase ${it.success}")
            // Failed logins are ignored.
            if (it.success) {
               if (sharedPreferencesStore.isVip()) {
                  showVipDialog(getString(R.string.you_are_vip))
               } else if (isActivityAlive(this)) {
                  mBinding.titleText.callOnClick()
               }
            }
         }
      // Registering the disposable lets the base class release this subscription.
      addDisposable(disposable)
   }

   private fun showVipDialog(title: String) {
      viewModel.basePayModel.showVipDialog(title) {
         // The showing flag is set before onBackPressed runs, which still takes the shortcut
         // check, so a non-shortcut screen goes to the keep-paying dialog path.
         keepPayDialogModel.showing = true
         onBackPressed()
      }
   }

   override fun onDestroy() {
      // Login subscriptions are disposed before super.onDestroy tears down the activity.
      mLoginModel.disposeAll()
      super.onDestroy()
   }
}
