/*
 * Base ViewModel presenter that data binding can observe directly. It keeps a model of type T and
 * a host of type N. Its delegated properties report changes by binding id through the presenter
 * into an inner BaseNotifiableObservable, which holds the callbacks. The host is set by bindHost
 * and read with getView.
 */
package com.fensaro.hearscreenusa.ui.base

import android.arch.lifecycle.ViewModel
import android.databinding.Observable
import com.fensaro.hearscreenusa.ui.base.mvvm.BaseNotifiableObservable
import com.fensaro.hearscreenusa.ui.base.mvvm.NotifiableObservable
import kotlin.reflect.KProperty

/**
 * Presenter that is itself a data-binding Observable; all change notifications go through the
 * inner BaseNotifiableObservable.
 */
abstract class DataBindingPresenter<T, N> : ViewModel(), HostAttachable<N>, NotifiableObservable {

    private val observable = BaseNotifiableObservable()
    private var view: N? = null
    var model : T? = null

    init {
        // Registers the presenter as a sender in the inner observable, so bindings that observe
        // the presenter accept its change notices. Without this, notifyFieldChanged would reach no
        // callback.
        addObservable(this)
    }

    override fun attachToHost(activity: Any) {
        super.attachToHost(activity)
    }

    override fun bindHost(host: N) {
        view = host
    }

    /**
     * Delegate for a bindable property. Each id in propertyId is notified on change, and with no
     * ids a change fires no callback.
     */
    fun <T> observableProperty(initialValue: T, vararg propertyId: Int) =
        ObservableProperty(initialValue, propertyId, observable = this)

    fun getView() = view

    /**
     * observableProperty builds it with no onChanged and force false, so through that factory only
     * a differing value is stored and notified. Constructing it directly allows both options.
     */
    class ObservableProperty<T>(private var value: T, private val propertyIds: IntArray,
                                        private var onChanged: ((T) -> Unit)? = null,
                                        private val observable: NotifiableObservable,
                                        private var force: Boolean = false) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
            return value
        }

        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // Equal values are ignored unless force is set. onChanged runs before the new value is
            // stored, so the getter still returns the old value during that callback.
            if (force || this.value != value) {
                onChanged?.invoke(value)
                this.value = value
                propertyIds.forEach { observable.notifyFieldChanged(it) }
            }
        }
    }

    /**
     * Drops the model and view so the cleared ViewModel no longer references them.
     */
    override fun onCleared() {
        model = null
        view = null
        super.onCleared()
    }

    override fun notifyFieldChanged(fieldId: Int) {
        observable.notifyFieldChanged(fieldId)
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        observable.addOnPropertyChangedCallback(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        observable.removeOnPropertyChangedCallback(callback)
    }

    /**
     * Each added observable becomes another sender. With the presenter and one more added, a
     * single change calls every callback twice.
     */
    open fun addObservable(observable: NotifiableObservable) = this.observable.addObservable(observable)
}
