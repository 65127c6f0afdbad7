/*
 * Runs a three-digit answer screen whose state lives entirely in the presenter. This fragment only
 * forwards taps on ten digit buttons, OK, delete, help and exit to the presenter, then redraws
 * from the presenter's getters. The presenter starts the test once it is attached, and calls back
 * into view methods such as showNewTrial and refreshDigits. onResume also redraws the current
 * trial, so the screen matches presenter state after returning to the fragment.
 */
package com.fensaro.hearscreenusa.ui.pages.test.dinTest

import android.view.View
import com.fensaro.hearscreenusa.AppConfig
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.ui.base.MvpFragment
import com.fensaro.hearscreenusa.ui.utils.isHeadphonesConnected
import com.fensaro.hearscreenusa.ui.utils.setGone
import com.fensaro.hearscreenusa.ui.utils.showConfirmDialog
import com.fensaro.hearscreenusa.ui.utils.showInfoDialog
import com.fensaro.hearscreenusa.ui.pages.test.TestNavigator
import com.fensaro.hearscreenusa.utils.FA
import kotlinx.android.synthetic.main.fragment_test_din_test.*

class DinTestFragment: MvpFragment<DinTestPresenter, DinTestContract.DinTestView, TestNavigator>(), DinTestContract.DinTestView {

    companion object {
        fun newInstance() = DinTestFragment()
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_test_din_test

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onPresenterReady(presenter: DinTestPresenter) {
        // start the test
        presenter.startTest()
    }

    override fun onResume() {
        super.onResume()
        FA.setCurrentScreen(activity, "Test")
        showNewTrial()
    }

    override fun initListeners(view: View) {
        btn_1.setOnClickListener { presenter.onDigitEntered(1) }
        btn_2.setOnClickListener { presenter.onDigitEntered(2) }
        btn_3.setOnClickListener { presenter.onDigitEntered(3) }
        btn_4.setOnClickListener { presenter.onDigitEntered(4) }
        btn_5.setOnClickListener { presenter.onDigitEntered(5) }
        btn_6.setOnClickListener { presenter.onDigitEntered(6) }
        btn_7.setOnClickListener { presenter.onDigitEntered(7) }
        btn_8.setOnClickListener { presenter.onDigitEntered(8) }
        btn_9.setOnClickListener { presenter.onDigitEntered(9) }
        btn_0.setOnClickListener { presenter.onDigitEntered(0) }
        btn_help.setOnClickListener { presenter.requestHelp() }
        // Answers are submitted only while headphones are connected; otherwise an error dialog is
        // shown and the entered digits stay in place.
        btn_ok.setOnClickListener {
            // on ok btn click
            if (activity?.isHeadphonesConnected()!!) {
                presenter.submitDigits()
            } else {
                activity?.showInfoDialog(R.string.error_caps, R.string.dialog_headphone_disconnected)
            }

        }
        btn_delete.setOnClickListener { presenter.deleteLastDigit() }
        btn_exit.setOnClickListener { presenter.exit() }
        // clicks on the playing indicator do nothing
        playing.setOnClickListener { }
    }

    // Always returns false, so this check never lets the caller move on by itself; it hands the
    // decision to the presenter's exit handling instead.
    override fun isValid(): Boolean {
        presenter.exit()
        return false
    }

    // Incomplete input reuses the same help text as the help button rather than a separate
    // message.
    override fun showInputIncomplete() {
        this.activity.showInfoDialog(message = R.string.fragment_din_test_help)
    }

    override fun showHelp() {
        this.activity.showInfoDialog(message = R.string.fragment_din_test_help)
    }

    // Each trial redraws the entered digits, the trial counter in the toolbar and the playing
    // indicator, all read from the presenter.
    override fun showNewTrial() {
        refreshDigits()
        updateToolbarTitle()
        updatePlayingIndicator()
    }

    override fun refreshDigits() {
        // The generated answer appears only when AppConfig.showTestAnswer is set; otherwise the
        // field is cleared, so a stale answer never stays visible.
        if (AppConfig.showTestAnswer) {
            tv_answer.text = presenter.getDigitsText() // shows the generated answer
        } else {
            tv_answer.text = ""
        }

        tv_answer_1.text = presenter.getFirstDigit()
        tv_answer_2.text = presenter.getSecondDigit()
        tv_answer_3.text = presenter.getThirdDigit()

        // A slot stays enabled only while it is still empty; after one digit is entered, slot 1 is
        // disabled and slots 2 and 3 stay enabled.
        tv_answer_1.isEnabled = presenter.getFirstDigit().isBlank()
        tv_answer_2.isEnabled = presenter.getSecondDigit().isBlank()
        tv_answer_3.isEnabled = presenter.getThirdDigit().isBlank()

        // Every button is reset before the entered digits are activated, so a deleted digit loses
        // its highlight. For example, digits [3, 7] leave only buttons 3 and 7 activated, and a
        // repeated digit just sets the same button twice.
        for (i in 0..9) {
            setButtonActivated(i, false)
        }

        for (t in presenter.getDigits()) {
            setButtonActivated(t, true)
        }
    }

    // Values outside 0..9 match no branch and are ignored.
    fun setButtonActivated(digit: Int, activated: Boolean) {
        when (digit) {
            0 -> btn_0.isActivated = activated
            1 -> btn_1.isActivated = activated
            2 -> btn_2.isActivated = activated
            3 -> btn_3.isActivated = activated
            4 -> btn_4.isActivated = activated
            5 -> btn_5.isActivated = activated
            6 -> btn_6.isActivated = activated
            7 -> btn_7.isActivated = activated
            8 -> btn_8.isActivated = activated
            9 -> btn_9.isActivated = activated
        }
    }

    override fun showExitDialog() {
        // The dialog appears only while the fragment is attached to an activity; only the
        // confirming button gets a listener, and it calls exit(true).
        this.activity?.let {
            it.showConfirmDialog(
                    R.string.fragment_din_test_exit_header,
                    R.string.fragment_din_test_exit_description,
                    R.string.fragment_din_test_exit_no,
                    R.string.fragment_din_test_exit_exit,
                    positiveListener = View.OnClickListener { presenter.exit(true) })
        }
    }

    override fun updatePlayingIndicator() {
        // In quick-test mode the indicator is always hidden; otherwise setGone decides its
        // visibility from whether the presenter reports playback as stopped.
        if (AppConfig.isQuickTest()) {
            playing.visibility = View.GONE
        } else {
            setGone(playing, !presenter.isStopped())
        }
    }

    fun updateToolbarTitle() {
        val trialNumber = presenter.getTrialNumber()
        val totalTrials = presenter.getTotalTrials()
        // The trial number and total fill the step string's two format arguments, for example 3
        // and 24.
        tv_toolbar_title.text = getString(R.string.fragment_din_test_step, trialNumber, totalTrials)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
