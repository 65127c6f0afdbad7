/*
 * Extension that runs a Single on the IO scheduler and hands its value to onSuccess on the Android
 * main thread. It returns Unit, so the subscription simply runs until the Single succeeds or
 * fails.
 */
package com.fensaro.hearscreenusa.ui.utils

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

private val errorConsumer = Consumer<Throwable> { it.printStackTrace() }

/**
 * Subscribes on the IO scheduler and delivers the result on the main thread; errors are only
 * printed.
 */
fun <T> Single<T>.subscribeSuccess(onSuccess: (T) -> Unit) {
    subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ onSuccess(it) }, { it.printStackTrace() })
}
