package com.fensaro.hearscreenusa.ui.pages.ida

import com.fensaro.hearscreenusa.model.pojo.IdaResponse

import io.reactivex.b.f

/**
 * A successful IDA response causes no action on screen.
 */
internal object IdaResponseConsumer : f<IdaResponse> {
    override fun a(idaResponse: IdaResponse) {
    }
}
