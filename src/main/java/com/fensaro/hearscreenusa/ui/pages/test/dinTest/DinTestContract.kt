/*
 * Declares the DinTestView callbacks the presenter uses to refresh digits, trials, help, playback
 * state and dialogs.
 */
package com.fensaro.hearscreenusa.ui.pages.test.dinTest

class DinTestContract {
    interface DinTestView {
        fun showHelp()
        fun refreshDigits()
        fun showNewTrial()
        fun showInputIncomplete()
        fun updatePlayingIndicator()
        fun showExitDialog()
    }
}
