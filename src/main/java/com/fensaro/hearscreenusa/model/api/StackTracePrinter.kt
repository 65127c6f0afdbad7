/*
 * Prints a received error's stack trace; a null error is ignored.
 */
package com.fensaro.hearscreenusa.model.api

import io.reactivex.functions.Consumer

internal object StackTracePrinter : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        t?.printStackTrace()
    }
}
