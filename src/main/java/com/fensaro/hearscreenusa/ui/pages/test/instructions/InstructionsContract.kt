/*
 * Defines the page, button and dialog calls the presenter makes on its slide view.
 */
package com.fensaro.hearscreenusa.ui.pages.test.instructions

class InstructionsContract {

    interface InstructionsView {
        fun getPage(): Int
        fun setPage(page: Int)
        fun updateButton()
        fun showNoSoundDialog()
    }
}
