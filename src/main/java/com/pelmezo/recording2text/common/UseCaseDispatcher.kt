/*
 * Keeps at most one UseCase instance per concrete class in a single process-wide dispatcher, and
 * announces each put on a subject so observers can pick it up. Producers call putUseCase;
 * consumers either pull with takeUseCase or subscribe. A PublishSubject does not replay, so a
 * subscriber sees only puts made after it subscribed.
 */
package com.pelmezo.recording2text.common

import com.pelmezo.recording2text.data.usecase.UseCase
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

class UseCaseDispatcher {

    /**
     * Keyed by the runtime class, so a second put of the same class replaces the first.
     */
    private val useCases: ConcurrentMap<Class<*>, UseCase> = ConcurrentHashMap()
    private val useCaseSubject: PublishSubject<Class<*>> = PublishSubject.create()

    fun putUseCase(useCase: UseCase) {
        val useCaseClass = useCase::class.java
        useCases[useCaseClass] = useCase
        // The map is written before the class is announced, so observers reacting to this emission
        // find the instance.
        useCaseSubject.onNext(useCaseClass)
    }

    fun <T : UseCase> hasUseCase(useCaseClass: Class<T>): Boolean {
        return useCases.contains(useCaseClass)
    }

    fun <T : UseCase> takeUseCase(useCaseClass: Class<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return useCases.remove(useCaseClass) as T?
    }

    /**
     * Each delivery removes the stored instance, consuming it: with several observers of one class, the first
     * takes it and the others get nothing (a null would end their subscriptions with an error).
     */
    fun <T : UseCase> observeUseCase(useCaseClass: Class<T>): Observable<T> {
        return useCaseSubject
                .filter { it == useCaseClass }
                .flatMapMaybe { Maybe.fromCallable<UseCase> { useCases.remove(useCaseClass) } }
                .cast(useCaseClass)
    }

    /**
     * Reads the stored instance without removing it, so it stays available to takeUseCase and to
     * other observers.
     */
    fun <T : UseCase> observeUseCaseOnce(useCaseClass: Class<T>): Observable<T> {
        return useCaseSubject
                .filter { it == useCaseClass }
                .flatMapMaybe { Maybe.fromCallable<UseCase> { useCases[useCaseClass] } }
                .cast(useCaseClass)
    }

    companion object {
        /**
         * Created eagerly when the companion loads, and every getInstance call returns this same
         * object.
         */
        private val instance = UseCaseDispatcher()

        @JvmStatic
        @Synchronized
        fun getInstance(): UseCaseDispatcher {
            return instance
        }
    }

}
