/*
 * Collects the user's hearing-loss answer, gender, birth year, hearing problem and language before
 * a test, and sends each choice to YourInfoPresenter. Tap handlers hide the keyboard and call a
 * presenter setter or request method. The overridden contract methods redraw fields from the
 * presenter's getters. Dialogs from DialogUtils return their results to the presenter through
 * validateAge, updateAge, setHearingProblem and closeScreen. The shared paused flag makes each
 * redraw except the language one return early unless the fragment is resumed, and onResume redraws
 * everything once it is cleared.
 */
package com.fensaro.hearscreenusa.ui.pages.test.yourInfo

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatEditText
import android.support.v7.widget.AppCompatImageView
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.TextView
import butterknife.BindView
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.model.enums.Gender
import com.fensaro.hearscreenusa.model.enums.HearingProblem
import com.fensaro.hearscreenusa.ui.base.MvpFragment
import com.fensaro.hearscreenusa.ui.utils.DialogUtils
import com.fensaro.hearscreenusa.ui.pages.test.TestNavigator
import com.fensaro.hearscreenusa.utils.FA

class YourInfoFragment : MvpFragment<YourInfoPresenter, YourInfoContract.YourInfoView, TestNavigator>(),
        YourInfoContract.YourInfoView {

    /**
     * The shared two-state widget is used for the hearing-loss question: the left button means No
     * and the right button means Yes.
     */
    @BindView(R.id.btn_two_state_left)
    lateinit var btnHearlingLossNo: TextView

    @BindView(R.id.btn_two_state_right)
    lateinit var btnHearlingLossYes: TextView

    /**
     * The shared three-state widget is used for gender: left is prefer not to answer, middle is
     * male and right is female.
     */
    @BindView(R.id.btn_three_state_left)
    lateinit var btnGenderUnknown: TextView

    @BindView(R.id.btn_three_state_middle)
    lateinit var btnGenderMale: TextView

    @BindView(R.id.btn_three_state_right)
    lateinit var btnGenderFemale: TextView

    // View updates are skipped while the fragment is not resumed
    private var paused = true

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_test_your_info

    override fun onResume() {
        super.onResume()
        // The flag must be cleared before updateAllDisplays, or every update inside it returns at
        // once and the screen keeps stale values.
        paused = false
        updateAllDisplays()
    }

    /**
     * Setting the flag before super.onPause means display updates that arrive while the fragment
     * is pausing are already ignored.
     */
    override fun onPause() {
        paused = true
        super.onPause()
    }

    override fun onPresenterReady(presenter: YourInfoPresenter) {
        // Info is loaded as soon as the presenter is attached, before any user input.
        presenter.loadInfo()
    }

    /**
     * The generic two-state and three-state buttons get their labels here, because their ids do
     * not fix their text.
     */
    override fun initViews(view: View) {
        FA.logScreen(activity, "YourInfo")
        btnHearlingLossNo.setText(R.string.no_caps)
        btnHearlingLossYes.setText(R.string.yes_caps)
        btnGenderUnknown.setText(R.string.fragment_your_info_gender_no_answer)
        btnGenderMale.setText(R.string.fragment_your_info_gender_male)
        btnGenderFemale.setText(R.string.fragment_your_info_gender_female)
        setupLanguageAdapter()
        // Returning true consumes only the Done action to close the keyboard; returning false
        // leaves every other editor action to the default handling.
        view.findViewById<AutoCompleteTextView>(R.id.atc_language).setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard()
                true
            } else {
                false
            }
        }
    }

    /**
     * Returns without an adapter if the fragment has no activity. It relies on the fragment's view
     * already existing, which holds when initViews calls it. The presenter chooses which string
     * array fills the list.
     */
    fun setupLanguageAdapter() {
        val ctx = activity ?: return
        val adapter = LanguageFilterAdapter(ctx, R.layout.row_atc_language)
        val data = ArrayList<String>()
        data.addAll(resources.getStringArray(presenter.getLanguageNameArrayRes()))
        adapter.replaceItems(data)
        adapter.setDropDownViewResource(R.layout.row_atc_language)
        view!!.findViewById<AutoCompleteTextView>(R.id.atc_language).setAdapter(adapter)
        view!!.findViewById<AutoCompleteTextView>(R.id.atc_language).setOnItemClickListener { _, _, _, _ ->
            hideKeyboard()
        }
    }

    override fun initListeners(view: View) {
        view.findViewById<View>(R.id.btn_two_state_left).setOnClickListener { onHearingLossNo() }
        view.findViewById<View>(R.id.btn_two_state_right).setOnClickListener { onHearingLossYes() }
        view.findViewById<View>(R.id.btn_three_state_left).setOnClickListener { onGenderPreferNotToAnswer() }
        view.findViewById<View>(R.id.btn_three_state_middle).setOnClickListener { onGenderMale() }
        view.findViewById<View>(R.id.btn_three_state_right).setOnClickListener { onGenderFemale() }
        // Next goes to the presenter only when DialogUtils reports connected headphones; otherwise
        // an error alert is shown and the presenter is not called.
        view.findViewById<TextView>(R.id.btn_next).setOnClickListener {
            val isConnected = activity?.let { DialogUtils.isHeadphonesConnected(it) }
            if (isConnected!!) {
                FA.logEvent("btn_next|YourInfo")
                hideKeyboard()
                presenter.proceed()
            } else {
                activity?.let { DialogUtils.showAlert(it, R.string.error_caps, R.string.dialog_headphone_disconnected) }
            }
        }
        view.findViewById<ConstraintLayout>(R.id.cl_back).setOnClickListener {
            hideKeyboard()
            presenter.requestExit()
        }
        view.findViewById<AppCompatEditText>(R.id.edt_birth_year).setOnClickListener {
            hideKeyboard()
            presenter.requestYearPicker()
        }
        view.findViewById<AppCompatEditText>(R.id.edt_hearing_problem).setOnClickListener {
            hideKeyboard()
            presenter.requestHearingProblemPrompt()
        }
        view.findViewById<TextView>(R.id.btn_why).setOnClickListener {
            hideKeyboard()
            presenter.requestWhyDialog()
        }
        view.findViewById<View>(R.id.root).setOnClickListener {
            hideKeyboard()
        }
        view.findViewById<AppCompatImageView>(R.id.iv_language_dropdown).setOnClickListener {
            view.findViewById<AutoCompleteTextView>(R.id.atc_language).showDropDown()
        }
    }

    /**
     * Besides closing the soft keyboard, moving focus to the view with id focusable takes focus
     * away from the edit fields. It needs the fragment's view to exist.
     */
    fun hideKeyboard() {
        DialogUtils.hideKeyboard(activity)
        view!!.findViewById<View>(R.id.focusable).requestFocus()
    }

    /**
     * The hearing-loss handlers log an analytics event before updating the presenter; the gender
     * handlers below log nothing.
     */
    fun onHearingLossNo() {
        FA.logEvent("btn_hearingloss_no|YourInfo")
        hideKeyboard()
        presenter.setHearingLoss(false)
    }

    fun onHearingLossYes() {
        FA.logEvent("btn_hearingloss_yes|YourInfo")
        hideKeyboard()
        presenter.setHearingLoss(true)
    }

    fun onGenderPreferNotToAnswer() {
        hideKeyboard()
        presenter.setGender(Gender.PREFER_NOT_TO_ANSWER)
    }

    fun onGenderMale() {
        hideKeyboard()
        presenter.setGender(Gender.MALE)
    }

    fun onGenderFemale() {
        hideKeyboard()
        presenter.setGender(Gender.FEMALE)
    }

    /**
     * Never reports the screen as valid; each call instead asks the presenter to start the exit
     * flow.
     */
    override fun isValid(): Boolean {
            presenter.requestExit()
            return false
        }

    /**
     * The picker opens at the stored age, or at the presenter's default age when getAge returns
     * null. The picked value goes to validateAge rather than being stored directly.
     */
    override fun showYearPicker() {
        DialogUtils.showYearPicker(activity, { presenter.validateAge(it) }, presenter.getAge() ?: presenter.getDefaultAge())
    }


    override fun showErrorDialog(title: Int, message: Int) {
        DialogUtils.showAlert(activity, title, message)
    }

    override fun showAgeWarning(title: Int, message: Int, age: Int) {
        // Only the continue button stores the age; dismissing leaves the age unchanged.
        DialogUtils.showConfirm(activity,
                title, message, null, R.string.continue_caps, null,
                View.OnClickListener { presenter.updateAge(age) })
    }

    /**
     * Each step below repeats the paused check, so this guard only skips the work early. Because
     * hideKeyboard is called from here, a full redraw also clears field focus.
     */
    override fun updateAllDisplays() {
        if (paused) return
        updateAgeDisplay()
        updateGenderDisplay()
        updateHearingLossDisplay()
        hideKeyboard()
        notifyHearingProblemChanged()
    }

    override fun updateAgeDisplay() {
        if (paused) return
        view!!.findViewById<AppCompatEditText>(R.id.edt_birth_year).setText(presenter.getBirthYear())
    }

    /**
     * The selected option is shown by disabling its button. For example, when isMale is true, the
     * male button is disabled and the other two stay enabled and tappable.
     */
    override fun updateGenderDisplay() {
        if (paused) return
        btnGenderUnknown.isEnabled = !presenter.isPreferNotToAnswer()
        btnGenderMale.isEnabled = !presenter.isMale()
        btnGenderFemale.isEnabled = !presenter.isFemale()
    }

    override fun updateHearingLossDisplay() {
        if (paused) return
        btnHearlingLossNo.isEnabled = !presenter.isNoHearingLoss()
        btnHearlingLossYes.isEnabled = !presenter.isHearingLoss()
        // GONE removes the hearing-problem row from the layout entirely while the presenter
        // reports it as not enabled.
        view!!.findViewById<View>(R.id.hearing_loss_problem).visibility = if (presenter.isHearingProblemEnabled()) View.VISIBLE else View.GONE
    }

    override fun notifyHearingProblemChanged() {
        if (paused) return
        val resource = presenter.getHearingProblemStringResource()
        view!!.findViewById<AppCompatEditText>(R.id.edt_hearing_problem).setText(resource)
        // The arrow hint is shown only while no hearing problem is recorded, and it is hidden once
        // hasHearingProblem is true.
        view!!.findViewById<AppCompatImageView>(R.id.iv_hearing_problem_arrow).visibility = if (presenter.hasHearingProblem()) View.GONE else View.VISIBLE
    }

    override fun updateLanguageDisplay() {
        view!!.findViewById<AutoCompleteTextView>(R.id.atc_language).setText(presenter.getLanguageName())
    }

    /**
     * An AutoCompleteTextView accepts free typing, so this returns the raw text, which may not
     * match any entry in the language list.
     */
    override fun getSelectedLanguage(): String =
        view!!.findViewById<AutoCompleteTextView>(R.id.atc_language).text.toString()

    override fun showHearingProblemPrompt() {
        // The picker's index maps to a HearingProblem: for example, 1 gives ACTION_SOON, and any
        // index outside 0 to 2, such as 3 or -1, gives NO_PROBLEM.
        DialogUtils.showHearingProblemPicker(activity) { result ->
            presenter.setHearingProblem(when (result) {
                0 -> HearingProblem.NO_ACTION
                1 -> HearingProblem.ACTION_SOON
                2 -> HearingProblem.ACTION_NOW
                else -> HearingProblem.NO_PROBLEM
            })
        }
    }

    override fun showWhyDialog() {
        DialogUtils.showAlert(activity, null,
                R.string.fragment_your_info_why_description,
                R.string.fragment_your_info_why_button)
    }

    /**
     * Only the OK button closes the screen; the No button has no listener and just dismisses the
     * dialog.
     */
    override fun showExitDialog() {
        DialogUtils.showConfirm(activity, null,
                R.string.fragment_your_info_exit_confirm, R.string.no_caps, R.string.ok_caps, null, View.OnClickListener {
            presenter.closeScreen() })
    }

    companion object {
        private const val KEY_DATA = "DATA"

        /**
         * The fragment needs no arguments, so this creates a plain instance with no bundle.
         */
        fun newInstance(): YourInfoFragment {
            return YourInfoFragment()
        }
    }
}
