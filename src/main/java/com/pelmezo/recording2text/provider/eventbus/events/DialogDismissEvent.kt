/*
 * Dismissal request that carries only its emitter, which the bus uses for routing.
 */
package com.pelmezo.recording2text.provider.eventbus.events

class DialogDismissEvent (
    private val eventEmitter : Any
) : BaseEvent(){
    override fun resolveEmitter(): Any = eventEmitter
}
