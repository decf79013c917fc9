/*
 * Request to start an activity, given either as a target class or as an Intent, with a request
 * code and flags. setActivityClass is the only setter, and it returns this for chaining.
 */
package com.pelmezo.recording2text.provider.eventbus.events

import android.content.Intent

class StartActivityEvent (
    private val eventEmitter : Any
) : BaseEvent() {

    private var activityClass : Class<*>? = null
    private var finishCurrent : Boolean = false
    private var requestCode = 0
    private var forResult = false
    private var intent : Intent? = null

    override fun resolveEmitter(): Any = eventEmitter

    fun getActivityClass() : Class<*>? = activityClass
    fun getIntent() : Intent? = intent
    fun getRequestCode() : Int = requestCode
    fun isForResult() : Boolean = forResult
    fun isFinishCurrent() : Boolean = finishCurrent

    fun setActivityClass(startActivityClazz: Class<*>): StartActivityEvent{
        activityClass = startActivityClazz
        return this
    }

    /**
     * Compares emitter, activityClass, finishCurrent, requestCode and intent. forResult is not
     * compared, so two events that differ only in that flag are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as StartActivityEvent

        if (resolveEmitter() != other.resolveEmitter()) return false

        if (activityClass != other.activityClass) return false
        if (finishCurrent != other.finishCurrent) return false
        if (requestCode != other.requestCode) return false

        if (intent != other.intent) return false


        return true
    }

    override fun hashCode(): Int {
        // Hashes the same fields that equals compares, folding each one in with a factor of 31 so
        // that equal events get equal hashes.
        var result = resolveEmitter().hashCode()
        result = 31 * result + (activityClass?.hashCode() ?: 0)
        result = 31 * result + finishCurrent.hashCode()
        result = 31 * result + requestCode
        result = 31 * result + (intent?.hashCode() ?: 0)
        return result
    }
}
