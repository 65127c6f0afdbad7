/*
 * Declares the callbacks the home presenter uses to redraw credits, test state and the no-credits
 * dialog.
 */
package com.fensaro.hearscreenusa.ui.pages.main.home

class HomeContract {
    interface HomeView {
        fun updateTestState()
        fun updateCreditsText()
        fun updateCreditsProgress()
        fun showNoCreditsDialog()
        fun updateCredits()
    }
}
