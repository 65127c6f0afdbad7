/*
 * Accepts a successful IDA submission response and ignores it completely.
 */
package com.fensaro.hearscreenusa.ui.pages.ida

import com.fensaro.hearscreenusa.model.pojo.IdaResponse

import io.reactivex.functions.Consumer

internal object IdaResponseConsumer : Consumer<IdaResponse> {
    override fun accept(idaResponse: IdaResponse) {
    }
}
