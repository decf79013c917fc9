/*
 * Base for bus events. emitter calls resolveEmitter again on each read.
 */
package com.pelmezo.recording2text.provider.eventbus.events

abstract class BaseEvent (){
    abstract fun resolveEmitter() : Any

    val emitter : Any get() = resolveEmitter()


}
