/*
 * Toast request with a message and an Int duration, built through chaining setters.
 */
package com.pelmezo.recording2text.provider.eventbus.events

class ToastEvent(
    private val eventEmitter : Any
): BaseEvent() {


    private var message : String = ""
    private var duration: Int = 0

    override fun resolveEmitter(): Any = eventEmitter

    fun getMessage() : String = message
    fun getDuration(): Int = duration

    fun setMessage(message : String) : ToastEvent{
        this.message = message
        return this
    }

    fun setDuration(duration: Int): ToastEvent{
        this.duration = duration
        return this
    }

    /**
     * Only message and duration are compared, so toasts with the same text and duration from
     * different emitters count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(javaClass != other?.javaClass) return false



        other as ToastEvent

        if(message != other.message) return false
        if(duration != other.duration) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: message "a" (hash 97) with duration 1 gives 31 * 97 + 1 = 3008.
        var result = message.hashCode()
        result = 31 * result + duration
        return result
    }
}
