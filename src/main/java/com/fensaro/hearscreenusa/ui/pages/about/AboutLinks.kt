/*
 * Builds the About screen's link targets from AppConfig values, adding a mailto scheme to the
 * support address.
 */
package com.fensaro.hearscreenusa.ui.pages.about

import com.fensaro.hearscreenusa.AppConfig

/**
 * The link targets in the About texts, as their hrefs read.
 */
object AboutLinks {
    fun website() = AppConfig.getAdvertiseUrl()
    fun help() = AppConfig.getAudiologistsUrl()
    fun email() = "mailto:" + AppConfig.getSupportEmail()
}
