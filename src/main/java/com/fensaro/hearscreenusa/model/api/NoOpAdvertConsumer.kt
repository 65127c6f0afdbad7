/*
 * Consumer that ignores each advert response; `refreshAdverts` uses it to discard results.
 */
package com.fensaro.hearscreenusa.model.api

import com.fensaro.hearscreenusa.model.pojo.AdvertResponse
import io.reactivex.functions.Consumer

internal object NoOpAdvertConsumer : Consumer<AdvertResponse> {
    override fun accept(t: AdvertResponse?) {
        //do nothing
    }
}
