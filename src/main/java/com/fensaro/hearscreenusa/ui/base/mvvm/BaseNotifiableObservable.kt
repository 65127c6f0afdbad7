/*
 * Shared change-notification hub: callbacks live in a PropertyChangeRegistry, and each field
 * change is dispatched once per registered sender.
 */
package com.fensaro.hearscreenusa.ui.base.mvvm

import android.databinding.Observable
import android.databinding.PropertyChangeRegistry

/**
 * Holds the property-changed callbacks for the observables added to it. A change is reported with
 * each added observable as its sender, because a binding ignores changes sent by any object other
 * than the one it observes.
 */
class BaseNotifiableObservable : NotifiableObservable {

    private val callbacks = PropertyChangeRegistry()
    private val observables = ArrayList<NotifiableObservable>()

    fun addObservable(observable: NotifiableObservable) {
        observables.add(observable)
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    override fun notifyFieldChanged(fieldId: Int) {
        // Example: with two observables added and one callback, notifyFieldChanged(2) calls it
        // twice. With none added, nothing is called, and adding the same observable twice doubles
        // its calls.
        observables.forEach { callbacks.notifyCallbacks(it, fieldId, null) }
    }
}
