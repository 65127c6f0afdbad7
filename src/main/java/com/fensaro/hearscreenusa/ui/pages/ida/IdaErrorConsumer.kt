package com.fensaro.hearscreenusa.ui.pages.ida

import io.reactivex.functions.Consumer

/**
 * Prints a submission error to the log; IdaActivity then tells the user in a dialog.
 */
internal object IdaErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
