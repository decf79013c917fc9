/*
 * Runs the sharing of one audio file item, public or private, and reports results, errors and
 * progress through LiveData. startShare reads the item's stored share task tag. With no tag it
 * creates a fresh share through shareWithoutTag. With a tag, shareWithTag either modifies existing
 * share data or uploads under the tag, and its failures go to handleShareError. That handler may
 * clear the stored share info and start over without a tag, or retry once with the tag on a quota
 * error, tracked by quotaRetried. Every path that ends in a result or an error also posts a
 * finishing progress value.
 */
package com.pelmezo.recording2text.share

import androidx.lifecycle.MutableLiveData
import com.pelmezo.recording2text.data.enums.EnShareFunctionModelType
import com.pelmezo.recording2text.data.items.EnAudioShareMode
import com.pelmezo.recording2text.data.items.FileExtItem
import com.pelmezo.recording2text.data.items.PrivateShareBean
import com.pelmezo.recording2text.data.items.ProgressBean
import com.pelmezo.recording2text.data.items.PublicShareBean
import com.pelmezo.recording2text.error.ServerApiException
import com.pelmezo.recording2text.function.db.utils.ext.getShareTaskTag
import com.pelmezo.recording2text.function.db.utils.ext.setPrivateShareInfo
import com.pelmezo.recording2text.function.db.utils.ext.setPublicShareInfo
import com.pelmezo.recording2text.function.db.utils.ext.update

class ShareTaskViewModel(
    private val audioPublicShareModel: PublicShareManager, private val audioPrivateShareModel: PrivateSharePresenter
) {
    val errorLiveData = MutableLiveData<Throwable>()
    val publicShareLiveData = MutableLiveData<PublicShareBean>()
    val privateShareLiveData = MutableLiveData<PrivateShareBean>()
    /**
     * Recorded by startShare and readable from outside, but no sharing logic in this class reads
     * it.
     */
    var shareFunctionType = EnShareFunctionModelType.FRIENDS
        private set
    val progressLiveData = MutableLiveData<ProgressBean>()
    /**
     * Limits the quota-error path to one retry per startShare call; startShare resets it.
     */
    private var quotaRetried = false

    /**
     * The same callback goes to both managers, so progress from either one lands on
     * progressLiveData; postValue lets them report from any thread.
     */
    init {
        val progressCallback: (ProgressBean) -> Unit = { progress ->
            progressLiveData.postValue(progress)
        }
        audioPublicShareModel.setProgressCallback(progressCallback)
        audioPrivateShareModel.setProgressCallback(progressCallback)
    }

    private fun finishProgress() {
        // Posts progress 100 to mark that an attempt has ended, whether it succeeded or failed.
        progressLiveData.postValue(ProgressBean(100, -1))
    }

    /**
     * Only failures from the tag-based path arrive here. For example, serverCode 52008 clears the
     * stored share info and restarts through shareWithoutTag, whose errors go straight to
     * errorLiveData, so this path cannot loop.
     */
    private fun handleShareError(item: FileExtItem, shareTag: String, mode: EnAudioShareMode, error: Throwable) {
        if (error is ServerApiException) {
            when {
                isRetryableError(error) -> {
                    if (mode == EnAudioShareMode.PRIVATE_SHARE) {
                        item.setPrivateShareInfo("", "", "", "")
                    } else {
                        item.setPublicShareInfo("", "")
                    }
                    // The cleared fields are passed to update before the new attempt starts.
                    update(item)
                    shareWithoutTag(item, mode)
                }

                isQuotaError(error) && !quotaRetried -> {
                    // Set before retrying, so a second 53000 from the retried attempt reaches the
                    // else branch and is reported.
                    quotaRetried = true
                    if (mode == EnAudioShareMode.PRIVATE_SHARE) {
                        item.setPrivateShareInfo("", "", "", "")
                    } else {
                        item.setPublicShareInfo("", "")
                    }
                    update(item)
                    // Retries with the same tag rather than dropping it, unlike the retryable-code
                    // branch.
                    shareWithTag(item, shareTag, mode)
                }

                else -> {
                    finishProgress()
                    errorLiveData.postValue(error)
                }
            }
        } else {
            // Errors other than ServerApiException are never retried.
            finishProgress()
            errorLiveData.postValue(error)
        }
    }

    private fun isRetryableError(error: ServerApiException): Boolean =
        error.serverCode == 52005 || error.serverCode == 52008 || error.serverCode == 53005

    private fun isQuotaError(error: ServerApiException): Boolean =
        error.serverCode == 53000

    /**
     * Any mode other than PUBLIC_SHARE takes the private manager. Errors here skip
     * handleShareError.
     */
    private fun shareWithoutTag(item: FileExtItem, mode: EnAudioShareMode) {
        if (mode == EnAudioShareMode.PUBLIC_SHARE) {
            audioPublicShareModel.createShareTask(item, resultCallback = {
                publicShareLiveData.postValue(it)
                finishProgress()
            }, errorCallback = {
                finishProgress()
                errorLiveData.postValue(it)
            })
        } else {
            audioPrivateShareModel.createShareTask(item, resultCallback = {
                privateShareLiveData.postValue(it)
                finishProgress()
            }, errorCallback = {
                finishProgress()
                errorLiveData.postValue(it)
            })
        }
    }

    private fun shareWithTag(item: FileExtItem, shareTag: String, mode: EnAudioShareMode) {
        // Both beans are built from the item whatever the mode; isDataEmpty then picks between
        // modifying an existing share and uploading under the tag.
        val privateShareBean = PrivateShareBean(item)
        val publicShareBean = PublicShareBean(item)

        if (mode == EnAudioShareMode.PUBLIC_SHARE) {
            // The item already holds public share data, so that share is modified instead of
            // uploading again.
            if (!publicShareBean.isDataEmpty) {
                audioPublicShareModel.modifyShareInfo(
                    item,
                    publicShareBean,
                    resultCallback = { shareInfo ->
                        publicShareLiveData.postValue(shareInfo)
                        finishProgress()
                    },
                    errorCallback = { error ->
                        handleShareError(item, shareTag, mode, error)
                    })
            } else {
                audioPublicShareModel.uploadSharedFile(
                    item, shareTag, resultCallback = {
                        publicShareLiveData.postValue(it)
                        finishProgress()
                    }, errorCallback = { error ->
                        handleShareError(item, shareTag, mode, error)
                    })
            }
        } else {
            // The same choice for private shares: modify existing data, or share the uploaded file
            // under the tag.
            if (!privateShareBean.isDataEmpty) {
                audioPrivateShareModel.modifyPrivateShare(
                    item,
                    privateShareBean,
                    resultCallback = { shareInfo ->
                        privateShareLiveData.postValue(shareInfo)
                        finishProgress()
                    },
                    errorCallback = { error ->
                        handleShareError(item, shareTag, mode, error)
                    })
            } else {
                audioPrivateShareModel.shareUploadedFile(
                    item, shareTag, resultCallback = {
                        privateShareLiveData.postValue(it)
                        finishProgress()
                    }, errorCallback = { error ->
                        handleShareError(item, shareTag, mode, error)
                    })
            }
        }
    }

    /**
     * Each call starts a fresh attempt, which re-enables the one quota retry.
     */
    fun startShare(item: FileExtItem, shareMode: EnAudioShareMode, shareType: EnShareFunctionModelType) {
        shareFunctionType = shareType
        quotaRetried = false
        val shareTag = item.getShareTaskTag(shareMode)

        // A null or empty tag means nothing was uploaded for this mode, so a new share task is
        // created.
        if (shareTag.isNullOrEmpty()) {
            shareWithoutTag(item, shareMode)
        } else {
            shareWithTag(item, shareTag, shareMode)
        }
    }

    /** Called when the owning screen is destroyed: no share result is polled for any more. */
    fun cancel() {
        // Both managers are cancelled, since either one may be handling the current share.
        audioPublicShareModel.cancel()
        audioPrivateShareModel.cancel()
    }
}
