/*
 * Ignores every error; `refreshAdverts` uses it so failures stay silent.
 */
package com.fensaro.hearscreenusa.model.api

import io.reactivex.functions.Consumer

internal object NoOpErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        //Do nothing
    }
}
