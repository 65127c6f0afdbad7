/*
 * Declares the calls the result presenter makes back into its screen.
 */
package com.fensaro.hearscreenusa.ui.pages.test.result

class ResultContract {
    interface ResultView {
        fun refresh()
        fun showStatusDialog()
        fun showExitDialog()
    }
}
