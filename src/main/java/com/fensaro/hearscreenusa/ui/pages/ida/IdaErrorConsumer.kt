package com.fensaro.hearscreenusa.ui.pages.ida

import io.reactivex.functions.Consumer

/**
 * Submission errors are only printed to the log; the user sees nothing.
 */
internal object IdaErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
