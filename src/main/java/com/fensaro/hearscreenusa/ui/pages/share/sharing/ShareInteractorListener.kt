/*
 * Called with no arguments after each ShareInteractor state change.
 */
package com.fensaro.hearscreenusa.ui.pages.share.sharing

interface ShareInteractorListener {
    fun onStateChanged()
}
