/*
 * Base ViewModel that runs coroutines in viewModelScope and reports failures through LiveData the
 * UI can observe. call wraps a suspend block in a CallResult, toggles dialogLoading and posts a
 * toast according to ErrorPolicy. launch installs a handler that toasts uncaught exceptions, while
 * launchWithError sends them to a callback the caller supplies. toastMessage and toastMessageRes
 * carry messages posted from any thread.
 */
package com.pelmezo.recording2text.module.record.activity

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelmezo.recording2text.error.BaseApiException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class HdBaseViewModel : ViewModel() {
    private val handler: CoroutineExceptionHandler = ToastExceptionHandler(this)
    val dialogLoading = MutableLiveData<Boolean>()

    fun hideLoading() {
        dialogLoading.postValue(false)
    }

    private class ToastExceptionHandler(private val vm: HdBaseViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Wraps the exception in BaseApiException to get a message it can show before
            // toasting.
            vm.toast(BaseApiException(exception).message)
            Log.e("TAG", ": ", exception)
        }
    }

    private class CallbackExceptionHandler(private val handlerError: (BaseApiException) -> Unit) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            handlerError(BaseApiException(exception))
        }
    }

    /**
     * Sets value directly, so this must run on the main thread, unlike hideLoading, which posts.
     */
    fun showLoading() {
        dialogLoading.value = true
    }

    suspend fun <T> call(
        loading: Boolean = false,
        policy: ErrorPolicy = ErrorPolicy.ERROR,
        block: suspend () -> T
    ): CallResult<T> {
        if (loading) {
            showLoading()
        }
        return try {
            val t = block.invoke()
            if (loading) {
                hideLoading()
            }
            CallResult(t, null)
        } catch (e: Throwable) {
            e.printStackTrace()
            hideLoading()
            // Cancellation is rethrown before any toast, so coroutine cancellation propagates
            // instead of turning into an error result.
            if (e is CancellationException) throw e
            val error = if (e is BaseApiException) e else BaseApiException(e)
            // NONE skips the toast, while ERROR and ALL both toast error.message; every policy
            // still returns the error.
            when (policy) {
                ErrorPolicy.ALL,ErrorPolicy.ERROR -> {
                    toast(error.message)
                }
                else -> {
                }
            }
            return CallResult(null, error)
        }
    }

    private fun getHandlerError(handlerError: (BaseApiException) -> Unit): CoroutineExceptionHandler {
        return CallbackExceptionHandler(handlerError)
    }

    fun launch(
        context: CoroutineContext = handler,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // The default context is the toast handler, so passing a context without its own
        // CoroutineExceptionHandler drops the toast on uncaught exceptions.
        return viewModelScope.launch(context, block = block)
    }

    fun launchWithError(
        handlerError: (BaseApiException) -> Unit,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return viewModelScope.launch(getHandlerError(handlerError), block = block)
    }

    val toastMessage = MutableLiveData<String>()
    val toastMessageRes = MutableLiveData<Int>()
    /**
     * A null msg posts nothing, but the default empty string is still posted.
     */
    fun toast(msg: String? = "") {
        msg?.let { toastMessage.postValue(it) }
    }

    fun postToastRes(msg: Int) {
        toastMessageRes.postValue(msg)
    }

    fun toastRes(msg: Int) {
        postToastRes(msg)
    }
}
