/*
 * Describes a dialog to show. It is built by chaining setters that each return this same instance,
 * and observers read the fields back through the getters.
 */
package com.pelmezo.recording2text.provider.eventbus.events

import com.pelmezo.recording2text.view.dialog.OkCancelDialog

class DialogEvent (
    private val eventEmitter : Any
) : BaseEvent(){
    private var title : String = ""
    private var content : String = ""
    private var leftButtonText : String = ""
    private var rightButtonText : String = ""
    private var cancelable : Boolean = false
    /**
     * Stays -1 unless setDialogType is called.
     */
    private var dialogType : Int = -1
    /**
     * Null unless setCallback was called, so readers must handle a dialog that has no callback.
     */
    private var callback : OkCancelDialog.Callback? = null


    override fun resolveEmitter(): Any = eventEmitter

    fun getTitle(): String = title
    fun getContent(): String = content
    fun getLeftButtonText(): String = leftButtonText
    fun getRightButtonText(): String = rightButtonText
    fun isCancelable(): Boolean = cancelable
    fun getDialogType(): Int = dialogType
    fun getCallback(): OkCancelDialog.Callback? = callback

    /**
     * Setters change this instance in place rather than making a copy. Changing an event after
     * posting it therefore also changes what observers holding it read.
     */
    fun setCallback(callback: OkCancelDialog.Callback): DialogEvent {
        this.callback = callback
        return this
    }


    fun setCancelable(cancelable : Boolean) : DialogEvent {
        this.cancelable = cancelable
        return this
    }

    fun setContent(content : String): DialogEvent{
        this.content = content
        return this
    }

    fun setLeftButtonText(leftBtnText : String): DialogEvent{
        this.leftButtonText = leftBtnText
        return this
    }

    fun setRightButtonText(rightBtnText : String): DialogEvent{
        this.rightButtonText = rightBtnText
        return this
    }

    fun setPlaceholder(placeholder : Int) : DialogEvent{
        return this
    }

    fun setDialogType(dialogType : Int): DialogEvent{
        this.dialogType = dialogType
        return this
    }

    fun setTitle(title : String): DialogEvent{
        this.title = title
        return this
    }
}
