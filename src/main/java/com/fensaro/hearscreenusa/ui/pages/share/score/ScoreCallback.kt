/*
 * Lets ScoreInteractor report when loading starts and when it ends.
 */
package com.fensaro.hearscreenusa.ui.pages.share.score

interface ScoreCallback {
    fun onLoadStateChanged()
}
