/*
 * Extends ShareBaseView with the two calls SharePresenter makes into the share screen.
 */
package com.fensaro.hearscreenusa.ui.pages.share

import com.fensaro.hearscreenusa.ui.pages.share.provider.ShareBaseView

class ShareContract {
    interface ShareView : ShareBaseView {
        fun showNoTestAvailable()
        fun refreshVisibility()
    }
}
