/*
 * Permission request that carries permission names and an optional no-argument callback. Both
 * start null, and the setters return Unit, so they cannot be chained.
 */
package com.pelmezo.recording2text.provider.eventbus.events

class PermissionEvent (
    private val eventEmitter: Any
) : BaseEvent() {

    private var permissions: Array<String>? = null
    private var permissionCallback: (() -> Unit)? = null
    override fun resolveEmitter(): Any = eventEmitter

    fun getPermissions() = permissions
    fun getPermissionCallback() = permissionCallback
    fun setPermissions(permissions: Array<String>?){
        this.permissions = permissions
    }

    fun setPermissionCallback(callback: (() -> Unit)?){
        this.permissionCallback = callback
    }
}
