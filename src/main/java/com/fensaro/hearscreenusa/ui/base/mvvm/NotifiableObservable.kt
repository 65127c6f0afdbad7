package com.fensaro.hearscreenusa.ui.base.mvvm

import android.arch.lifecycle.LifecycleObserver
import android.databinding.Observable

// used in case one of the fields inside already bound ViewModel wants to directly notify that it's changed
interface NotifiableObservable: LifecycleObserver, Observable {
    /**
     * fieldId names the bound property whose binding should refresh.
     */
    fun notifyFieldChanged(fieldId: Int)
}
