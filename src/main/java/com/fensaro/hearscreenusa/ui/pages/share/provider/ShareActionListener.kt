/*
 * Receives the outcome of a share attempt from a ShareOptions handler.
 */
package com.fensaro.hearscreenusa.ui.pages.share.provider

import com.fensaro.hearscreenusa.model.enums.SharingProvider

interface ShareActionListener {
    fun onShareSuccess(provider: SharingProvider)
    fun onShareError()
    fun onShareCancel()
}
