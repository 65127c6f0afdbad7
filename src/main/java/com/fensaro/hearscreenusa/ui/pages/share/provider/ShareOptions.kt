/*
 * Base for per-provider share handlers. It keeps the screen and listener given at construction;
 * subclasses open their share UI from shareLink or shareWithScore and report the outcome to that
 * listener.
 */
package com.fensaro.hearscreenusa.ui.pages.share.provider

import com.fensaro.hearscreenusa.model.enums.SharingProvider

abstract class ShareOptions {
    private val screen: ShareBaseView
    private val callback: ShareActionListener

    constructor(androidScreen: ShareBaseView, callBack: ShareActionListener) {
        this.screen = androidScreen
        this.callback = callBack
    }

    fun getScreen(): ShareBaseView {
        return screen
    }

    fun getCallback(): ShareActionListener {
        return callback
    }

    abstract fun shareLink()

    abstract fun shareWithScore(score: Int)

    abstract fun getProvider(): SharingProvider
}
