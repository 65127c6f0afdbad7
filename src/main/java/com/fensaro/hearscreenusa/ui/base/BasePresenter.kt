/*
 * Presenter kept as a ViewModel, which receives its view, or null, through bindView.
 */
package com.fensaro.hearscreenusa.ui.base

import android.arch.lifecycle.ViewModel

abstract class BasePresenter<in T> : ViewModel() {

    abstract fun bindView(view: T?)
}
