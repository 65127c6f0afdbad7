/*
 * Declares the callbacks the your-info screen must provide: dialogs, pickers, per-field display
 * refreshes and the selected language text, all driven by YourInfoPresenter.
 */
package com.fensaro.hearscreenusa.ui.pages.test.yourInfo

class YourInfoContract {

    interface YourInfoView {

        fun showErrorDialog(titleRes: Int, messageRes: Int)

        fun showAgeWarning(titleRes: Int, messageRes: Int, age: Int)

        fun showExitDialog()

        fun showWhyDialog()

        fun showHearingProblemPrompt()

        fun showYearPicker()

        fun updateAgeDisplay()

        fun updateGenderDisplay()

        fun updateHearingLossDisplay()

        fun getSelectedLanguage() : String?

        fun notifyHearingProblemChanged()

        fun updateAllDisplays()

        fun updateLanguageDisplay()
    }

}
