/*
 * Serves as an RxJava error consumer that prints each received throwable's stack trace.
 */
package com.fensaro.hearscreenusa.ui.pages.test.yourInfo

import io.reactivex.functions.Consumer

internal object ErrorLogger : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        error.printStackTrace()
    }
}
