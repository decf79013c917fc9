/*
 * Shows and edits the signed-in user's profile: avatar, nickname, birthday and gender. On create
 * it first fills the rows from data cached in UserManager, then fetches fresh base info from the
 * server and binds it again. Picked birthday and gender values are written to local fields before
 * the request is sent. On success they are copied into the row label and the cached base info; on
 * failure they are reset from that cache. A picked image is compressed into a local file whose
 * path is uploaded, and each subscription is handed to addDisposable.
 */
package com.pelmezo.recording2text.module.login.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import com.pelmezo.recording2text.R
import com.pelmezo.recording2text.data.enums.EnBaseInfoTitle
import com.pelmezo.recording2text.data.enums.EnGender
import com.pelmezo.recording2text.databinding.RectificationLayoutBinding
import com.pelmezo.recording2text.error.ApiExceptionMapper
import com.pelmezo.recording2text.error.ServerApiException
import com.pelmezo.recording2text.broadcast.AccountBroadcaster
import com.pelmezo.recording2text.feature.image.BitmapUtils
import com.pelmezo.recording2text.util.file.UriUtils
import com.pelmezo.recording2text.feature.image.loadImage
import com.pelmezo.recording2text.base.progress.ProgressObserver
import com.pelmezo.recording2text.account.token.EditHeadImageReq
import com.pelmezo.recording2text.account.token.EditUserBaseInfoReq
import com.pelmezo.recording2text.account.token.EditUserNickNameUseCase
import com.pelmezo.recording2text.account.token.UserBaseInfoUseCase
import com.pelmezo.recording2text.module.login.dialog.EditBirthDayDialog
import com.pelmezo.recording2text.module.login.dialog.EditGenderDialog
import com.pelmezo.recording2text.module.login.dialog.EditNickNameDialog
import com.pelmezo.recording2text.module.main.fragment.PageMode
import com.pelmezo.recording2text.module.main.fragment.PermissionCheckModel
import com.pelmezo.recording2text.network.beans.user.UserBaseInfoBean
import com.pelmezo.recording2text.settings.UserManager
import com.pelmezo.recording2text.util.Logger
import com.pelmezo.recording2text.view.toast.HdToastManager
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.Disposable
import java.io.File
import javax.inject.Inject

@AndroidEntryPoint
class EditUserInfoActivity : Hilt_EditUserInfoActivity(), EditBirthDayDialog.OnBirthDaySelectedListener,
    EditGenderDialog.OnGenderSelectedListener, EditNickNameDialog.OnNickNameChangedListener {
    private lateinit var mBinding: RectificationLayoutBinding

    /**
     * Runs from onCreate after initView, so rows first show cached values and are then overwritten
     * by the server response in loadBasicInfo.
     */
    override fun initRequest() { super.initRequest(); loadBasicInfo() }

    private val TAG = "EditUserInfoActivity"
    private var genderDialog: EditGenderDialog? = null
    private var birthDayDialog: EditBirthDayDialog? = null

    private var nickNameDialog: EditNickNameDialog? = null

    /**
     * Holds the latest picked gender, which may be ahead of the server. It is read back by
     * onUserInfoUpdated on success and reset by showUpdateError on failure.
     */
    private var gender = EnGender.NULL

    /**
     * Same role as gender for the birthday row. It also seeds the birthday dialog, so the dialog
     * opens at the last picked or restored date.
     */
    private var birthday = ""

    /**
     * Path of the compressed local copy of the picked image. uploadHeadImage and onAvatarUploaded
     * both read it, so it must be set before the upload starts.
     */
    private var avatarPath = ""

    @Inject
    lateinit var userBaseInfoReq: UserBaseInfoUseCase
    @Inject
    lateinit var editUserNickNameReq: EditUserNickNameUseCase
    @Inject
    lateinit var editUserBaseInfoReq: EditUserBaseInfoReq
    @Inject
    lateinit var editHeadImageReq: EditHeadImageReq

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = RectificationLayoutBinding.inflate(layoutInflater)
        setContentView(mBinding.rootView)
        initView()
        // initView must come first: it binds cached base info, and initRequest may then overwrite
        // the same rows with server data.
        initRequest()
        initClickListener()
    }

    override fun initView() {
        mBinding.commItemBinding.titleText.setText(R.string.edit_account)

        val head = UserManager.getInstance().headUrl
        // An empty or null head URL leaves the image view as laid out rather than loading
        // anything.
        if (!head.isNullOrEmpty()) mBinding.imageView.loadImage(head)

        mBinding.thirdItem.setItemText(UserManager.getInstance().nickname)

        val bean = UserManager.getInstance().baseInfo
        if (bean != null) { bindBasicInfo(bean) }

        //仅 userType 为 1 时显示头像和昵称编辑
        if (UserManager.getInstance().accountType == 1) {
            // The birthday and gender rows stay visible for every account type; only the avatar
            // card, title and nickname row are toggled.
            mBinding.cardView.visibility = View.VISIBLE
            mBinding.titleView.visibility = View.VISIBLE
            mBinding.thirdItem.visibility = View.VISIBLE
        }else {
            mBinding.cardView.visibility = View.GONE
            mBinding.titleView.visibility = View.GONE
            mBinding.thirdItem.visibility = View.GONE
        }
    }

    private fun initClickListener() {
        mBinding.commItemBinding.backButton.setOnClickListener {closeActivity()}

        mBinding.cardView.setOnClickListener { pickAvatar() }
        mBinding.firstItem.setOnClickListener {showBirthDayDialog()}
        mBinding.secondItem.setOnClickListener {showGenderDialog()}
        mBinding.thirdItem.setOnClickListener {showNickNameDialog()}

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 1 is the one pickAvatar passes to startActivityForResult, so only its
        // results reach this branch.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            var bm: Bitmap? = null
            try {
                if (data != null) {
                    // The picked Uri is resolved to a file path, compressed into filesDir under a
                    // millisecond-timestamp name, and the returned path becomes the upload source.
                    avatarPath = BitmapUtils.compressImage(
                        UriUtils.getPathFromUri(this, data.data),
                        "$filesDir${File.separator}${System.currentTimeMillis()}.jpg"
                    )
                    bm = BitmapFactory.decodeFile(avatarPath)
                    val imageW = bm.width
                    val imageH = bm.height

                    // The upload is asynchronous and works from avatarPath, not from the decoded
                    // bitmap.
                    uploadHeadImage()

                } else {
                    Logger.logWtf(TAG, "onActivityResult data == null")
                    HdToastManager.showResMessage(R.string.set_album_select_failed)
                }
            } catch (e: Exception) {
                Logger.logWtf(TAG, "onActivityResult ${e.message}")
                HdToastManager.showResMessage(R.string.set_album_select_failed)
            } finally {
                // Runs whether decoding succeeded or threw; the bitmap is not needed once the
                // upload has been started.
                bm?.recycle()
            }
        }
    }

    private fun pickAvatar() {
        permissionModel.pageMode = PageMode.UserInfoEdit
        // The picker opens only from the granted-permission callback with the storage permission
        // set; the page mode is set first so the permission model knows which screen asked.
        permissionModel.requestPermissions(this, {
            var intent = Intent(Intent.ACTION_GET_CONTENT)
            // 指定只显示图片
            val mimeTypes = arrayOf("image/png", "image/jpeg")
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            // The broad image type lets the picker list images, while EXTRA_MIME_TYPES narrows the
            // choice to PNG and JPEG.
            intent.type = "image/*"
            startActivityForResult(intent, 1)
        }, PermissionCheckModel.storagePermissions)

    }

    private fun showBirthDayDialog() {
        // Each dialog is created lazily once and reused on later clicks; show receives the current
        // value and this activity as listener.
        if (birthDayDialog == null) {
            birthDayDialog = EditBirthDayDialog(this)
        }
        birthDayDialog?.show(birthday, this)
    }

    private fun showGenderDialog() {
        if (genderDialog == null) {
            genderDialog = EditGenderDialog(this)
        }
        genderDialog?.show(gender, this)
    }

    private fun showNickNameDialog() {
        if (nickNameDialog == null) {
            nickNameDialog = EditNickNameDialog(this)
        }
        // Seeds the dialog from UserManager's stored nickname, not from the row's label.
        nickNameDialog?.show(UserManager.getInstance().nickname, this)
    }

    override fun onNickNameChanged(nickName: String) {
        // A logged-out user gets the default nickname error, because an empty reason selects the
        // resource message in showNickNameError.
        if (!UserManager.getInstance().isLoggedIn) {
            showNickNameError("")
            return
        }
        addDisposable(
            editUserNickNameReq.editUserNickName(nickName).subscribe(
                {
                    onNickNameUpdated(nickName)
                },
                {
                    showNickNameError(ApiExceptionMapper.toApiException(it).message)
                }
            )
        )
    }

    /**
     * 加载首次基本信息
     */
    private fun loadBasicInfo() {
        if(!UserManager.getInstance().isLoggedIn) return
        userBaseInfoReq.getUserBaseInfo().subscribe(
            object : ProgressObserver<UserBaseInfoBean>() {
                // The disposable is registered with the activity so it is dropped with it.
                // Progress is shown before any result arrives.
                override fun onSubscribe(d: Disposable) {
                    setDisposable(d)
                    this@EditUserInfoActivity.addDisposable(d)
                    showProgress(this@EditUserInfoActivity, R.string.submitting)
                }

                override fun onNext(bean: UserBaseInfoBean) {
                    dismissProgress()
                    // The cache is replaced even when basicinfo is null, but rows are rebound only
                    // for a non-null value.
                    UserManager.getInstance().setBaseInfo(bean.basicinfo)
                    bean.basicinfo?.let { bindBasicInfo(it) }
                    dispose()
                }

                override fun onError(e: Throwable) {
                    dismissProgress()
                    val apiException = ApiExceptionMapper.toApiException(e)
                    // Errors with code 10061 close the progress dialog without a toast; every
                    // other code shows the mapped message.
                    if (apiException.errorCode != 10061) {
                        HdToastManager.showFilteredMessage(apiException.message)
                    }
                    dispose()
                }

                // Left empty because onNext and onError already dismiss progress and dispose the
                // subscription.
                override fun onComplete() {}
            })
    }

    /**
     * 修改用户信息 性别、生日
     */
    private fun updateUserInfo(infoTitle: EnBaseInfoTitle, value: String) {
        // Passing an empty reason makes showUpdateError restore the field and show the
        // title-specific failure text.
        if (!UserManager.getInstance().isLoggedIn) {
            showUpdateError(infoTitle,"")
            return
        }
        addDisposable(
            editUserBaseInfoReq.editBaseInfo(infoTitle,value).subscribe(
                {
                    onUserInfoUpdated(infoTitle)
                },
                {
                    // Every error type is mapped to an API exception before it reaches
                    // showUpdateError, so a failure message is shown for each of them.
                    try {
                        showUpdateError(infoTitle,ApiExceptionMapper.toApiException(it).message)
                    }catch (e:Exception){}

                }
            )
        )
    }

    /**
     * 修改头像
     */
    private fun uploadHeadImage() {
        // The empty string makes showErrorToast fall back to the generic avatar-failed resource
        // message.
        if (!UserManager.getInstance().isLoggedIn) {
            showErrorToast("")
            return
        }
        addDisposable(
            editHeadImageReq.editHeadImage(avatarPath).subscribe(
                {
                    onAvatarUploaded()
                },
                {
                    showErrorToast(ApiExceptionMapper.toApiException(it).message)
                }
            )
        )
    }

//region 回调
    override fun onGenderSelected(gender: EnGender) {
        // Stored before the request so the success callback can read it. Example: cached MAN, user
        // picks WOMAN, field becomes WOMAN. On failure showUpdateError resets it to MAN, and the
        // label never changes because only onUserInfoUpdated sets it.
        this.gender = gender
        // The enum's numeric value is sent as text, for example "1" if value() returns 1.
        updateUserInfo(EnBaseInfoTitle.gender,"${gender.value()}")
    }

    override fun onBirthDaySelected(time: String) {
        // This is stored for the same reason, and so the next time the dialog opens it starts at
        // this value, unless the update fails and the cached value is restored.
        birthday = time
        updateUserInfo(EnBaseInfoTitle.birthday,time)
        Logger.logWtf(TAG, "onEditBirthDayDialogSet $time")
    }
//endregion

//region 网络回调
private fun setGenderText(gender: Int) {
    when (gender) {
        // Any value other than MAN or WOMAN, including EnGender.NULL, clears the label.
        EnGender.MAN.value() -> {mBinding.secondItem.setItemText(getString(R.string.gender_man))}
        EnGender.WOMAN.value() -> {mBinding.secondItem.setItemText(getString(R.string.gender_woman))}
        else -> {mBinding.secondItem.setItemText("")}
    }
}
    private fun bindBasicInfo(baseInfoBean: UserBaseInfoBean.BasicinfoBean) {
        gender = EnGender.toEnum(baseInfoBean.gender)
        // The field falls back to an empty string for a null birthday, while the label below
        // receives the raw value.
        birthday = baseInfoBean.birthday ?: ""
        mBinding.firstItem.setItemText(baseInfoBean.birthday)
        setGenderText(baseInfoBean.gender)
    }
    fun showUpdateError(infoTitle: EnBaseInfoTitle,reason:String?) {
        val cached = UserManager.getInstance().baseInfo
        // Rolls back the optimistic field from the cached base info, defaulting to EnGender.NULL
        // or an empty birthday when there is no cache.
        if (infoTitle == EnBaseInfoTitle.gender) gender = EnGender.toEnum(cached?.gender ?: EnGender.NULL.value())
        if (infoTitle == EnBaseInfoTitle.birthday) birthday = cached?.birthday ?: ""
        // A non-empty server reason wins over the title-specific resource message; titles other
        // than gender and birthday show nothing.
        if (!reason.isNullOrEmpty()) {
            HdToastManager.showFilteredMessage(reason)
            return
        }
        when (infoTitle) {
            EnBaseInfoTitle.gender -> {HdToastManager.showResMessage(R.string.modify_sex_failed)}
            EnBaseInfoTitle.birthday -> {HdToastManager.showResMessage(R.string.modify_birth_failed)}
            else -> {}
        }
    }
    fun showErrorToast(error: String) {
        if (error.isNullOrEmpty()) {
            HdToastManager.showResMessage(R.string.modify_head_failed)
        } else {
            HdToastManager.showFilteredMessage(error)
        }
    }
    fun onUserInfoUpdated(infoTitle: EnBaseInfoTitle) {
        when (infoTitle) {
            EnBaseInfoTitle.gender -> {
                HdToastManager.showResMessage(R.string.modify_sex_success)
                // Label and cache are updated only here, after the server accepts the change,
                // using the field set in the selection callback.
                setGenderText(gender.value())
                UserManager.getInstance().baseInfo?.gender = gender.value()
            }
            EnBaseInfoTitle.birthday -> {
                HdToastManager.showResMessage(R.string.modify_birth_success)
                mBinding.firstItem.setItemText(birthday)
                UserManager.getInstance().baseInfo?.birthday=birthday
            }
            else -> {}
        }
    }
    fun onAvatarUploaded() {
        AccountBroadcaster.refreshLoginStatus("编辑用户头像")
        HdToastManager.showResMessage(R.string.modify_head_success)
        // Shows the local compressed file rather than reloading the remote URL.
        mBinding.imageView.loadImage(avatarPath)
    }
    fun onNickNameUpdated(nickName: String) {
        // A login-status refresh is broadcast so other screens can pick up the new nickname.
        AccountBroadcaster.refreshLoginStatus("编辑用户昵称")
        HdToastManager.showResMessage(R.string.edit_nick_name_success)
        mBinding.thirdItem.setItemText(nickName)
        AccountBroadcaster.refreshLoginStatus("编辑昵称")
    }
    fun showNickNameError(error:String) {
        if (error.isNullOrEmpty()) {
            HdToastManager.showResMessage(R.string.nickname_server_error)
        } else {

            HdToastManager.showFilteredMessage(error)
        }
    }
//endregion
    private fun closeActivity() { finish() }
}
