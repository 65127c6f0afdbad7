package com.fensaro.hearscreenusa.ui.pages.ida

import io.reactivex.b.f

/**
 * Submission errors are only printed to the log; the user sees nothing.
 */
internal object IdaErrorConsumer : f<Throwable> {
    override fun a(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
