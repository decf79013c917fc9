/*
 * Routes one-off UI requests (toasts, dialogs, activity start and finish, dialog dismissal,
 * permissions) from emitting objects to observers, with one PublishSubject per event kind. A post
 * method pushes an event into its subject, and each observe method returns that subject filtered
 * by isEventForViewModel. Subjects are hot, so an event posted before anyone subscribes is
 * dropped, and observers must subscribe before emitters post.
 */
package com.pelmezo.recording2text.provider.eventbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import com.pelmezo.recording2text.provider.eventbus.events.BaseEvent
import com.pelmezo.recording2text.provider.eventbus.events.DialogDismissEvent
import com.pelmezo.recording2text.provider.eventbus.events.DialogEvent
import com.pelmezo.recording2text.provider.eventbus.events.FinishActivityEvent
import com.pelmezo.recording2text.provider.eventbus.events.PermissionEvent
import com.pelmezo.recording2text.provider.eventbus.events.StartActivityEvent
import com.pelmezo.recording2text.provider.eventbus.events.ToastEvent

class EventBusProvider {

    /**
     * These subjects keep no history. Each onNext reaches only the subscribers registered at that
     * moment, and nothing is replayed to later subscribers.
     */
    private val toastSubject = PublishSubject.create<ToastEvent>()
    private val dialogSubject = PublishSubject.create<DialogEvent>()
    private val finishActivitySubject = PublishSubject.create<FinishActivityEvent>()
    private val startActivitySubject = PublishSubject.create<StartActivityEvent>()
    private val dialogDismissSubject = PublishSubject.create<DialogDismissEvent>()
    private val permissionSubject = PublishSubject.create<PermissionEvent>()

    /**
     * Each call builds a new filtered Observable over the shared subject. Two observers passing
     * the same class therefore both receive every matching event.
     */
    fun observeToast(viewModelClass : Class<*>): Observable<ToastEvent> = toastSubject.filter {
        isEventForViewModel(it, viewModelClass)
    }

    fun observeDialog(viewModelClass : Class<*>): Observable<DialogEvent> = dialogSubject.filter {
        isEventForViewModel(it, viewModelClass)
    }

    fun observeFinishActivity(viewModelClass: Class<*>): Observable<FinishActivityEvent> =
        finishActivitySubject.filter {
            isEventForViewModel(it , viewModelClass)
        }

    fun observeStartActivity(viewModelClass: Class<*>): Observable<StartActivityEvent> =
        startActivitySubject.filter {
            isEventForViewModel(it , viewModelClass)
        }

    fun observeDialogDismiss(viewModelClass: Class<*>): Observable<DialogDismissEvent> =
        dialogDismissSubject.filter {
            isEventForViewModel(it , viewModelClass)
        }

    fun observePermission(viewModelClass: Class<*>): Observable<PermissionEvent> =
        permissionSubject.filter {
            isEventForViewModel(it , viewModelClass)
        }

    /**
     * onNext delivers to the current subscribers on the calling thread before returning, unless
     * they switch threads downstream.
     */
    fun postToast(toastEvent: ToastEvent){
        toastSubject.onNext(toastEvent)
    }

    fun postDialog(dialogEvent: DialogEvent){
        dialogSubject.onNext(dialogEvent)
    }

    fun postFinishActivity(finishActivityEvent: FinishActivityEvent){
        finishActivitySubject.onNext(finishActivityEvent)
    }

    fun postStartActivity(startActivityEvent: StartActivityEvent){
        startActivitySubject.onNext(startActivityEvent)
    }

    fun postDialogDismiss(dialogDismissEvent: DialogDismissEvent){
        dialogDismissSubject.onNext(dialogDismissEvent)
    }

    fun postPermission(permissionEvent: PermissionEvent){
        permissionSubject.onNext(permissionEvent)
    }


    // An event reaches only observers registered with the class of the object that emitted it.
    fun isEventForViewModel(event : BaseEvent , viewModelClass : Class<*>): Boolean{
        // Class names must match exactly. For example, an emitter of class B that extends A
        // reaches observers registered with B, never those registered with A.
        return viewModelClass.name == event.emitter.javaClass.name
    }
}
