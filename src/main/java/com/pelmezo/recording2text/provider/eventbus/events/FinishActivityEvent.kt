/*
 * Request to finish an activity, routed by its emitter. self returns the same instance.
 */
package com.pelmezo.recording2text.provider.eventbus.events

class FinishActivityEvent (
    private val eventEmitter : Any
) : BaseEvent() {
    override fun resolveEmitter(): Any = eventEmitter

    fun self(): FinishActivityEvent {
        return this
    }
}
