/*
 * Shows and reads the contact form for the referral flow's booking step, acting as the view for
 * UserDetailsPresenter. The presenter owns the state (termsAccepted, submitting, bookingFailed and
 * the selected slot), and the fragment only reflects it back. refreshUi re-applies the consent and
 * booking-error state whenever the fragment resumes or is shown again. toggleLoading and
 * showBookingError must be called after the presenter changes its flags. Clicks are forwarded to
 * the presenter, while the getters, setters and show…Error methods form the contract the presenter
 * works through.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.userDetails

import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatEditText
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.fensaro.hearscreenusa.AppResources
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.ui.base.BaseFragment
import com.fensaro.hearscreenusa.ui.base.MvpFragment
import com.fensaro.hearscreenusa.ui.utils.DialogUtils
import com.fensaro.hearscreenusa.ui.pages.referral.ReferralView
import com.fensaro.hearscreenusa.utils.FA

class UserDetailsFragment : MvpFragment<UserDetailsPresenter, UserDetailsContract.UserDetailsView, ReferralView>(), UserDetailsContract.UserDetailsView {
    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onPresenterReady(presenter: UserDetailsPresenter) {
        FA.setCurrentScreen(activity, "UserDetails|Referral")
        // Runs once the presenter is attached, so the presenter's state is available before any of
        // the refresh methods read it.
        presenter.loadDinTest()
    }

    override fun onResume() {
        super.onResume()
        // Re-applies presenter-held state on return to the page, because views rebuilt or left
        // untouched while away would otherwise show stale consent and error state.
        refreshUi()
    }

    override fun onFragmentShown() {
        super.onFragmentShown()
        refreshUi()
    }

    override fun initListeners(view: View) {
        // Every handler here goes through requireView, so it needs the view to exist; it throws
        // IllegalStateException before onCreateView or after onDestroyView.
        requireView().findViewById<TextView>(AppResources.Id.tv_submit).setOnClickListener {
            hideKeyboard()
            presenter.submitBooking()
        }

        requireView().findViewById<ConstraintLayout>(AppResources.Id.cl_consent).setOnClickListener {
            hideKeyboard()
            presenter.toggleTermsAccepted()
        }

        requireView().findViewById<ConstraintLayout>(AppResources.Id.cl_back).setOnClickListener {
            hideKeyboard()
            presenter.cancelSubmission()
        }

        view.findViewById<View>(R.id.root).setOnClickListener {
            hideKeyboard()
        }

        // Without listeners these overlays would let taps fall through to the submit, consent and
        // back controls underneath while loading or showing an error.
        requireView().findViewById<View>(AppResources.Id.loading).setOnClickListener(LoadingClickListener)
        requireView().findViewById<View>(AppResources.Id.error_view).setOnClickListener(ErrorViewClickListener)
        // Retry skips hideKeyboard and goes through presenter.onSubmitClick, not submitBooking as
        // the submit button does.
        requireView().findViewById<Button>(AppResources.Id.btn_retry).setOnClickListener {
            presenter.onSubmitClick()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_referral_user_details
    }

    fun hideKeyboard() {
        DialogUtils.hideKeyboard(activity)
        // Moving focus to this view takes it away from whichever text field had it, so the cursor
        // and focus highlight go away along with the keyboard.
        requireView().findViewById<View>(AppResources.Id.focusable).requestFocus()
    }

    override fun isValid(): Boolean {
        presenter.cancelSubmission()
        return false
    }

    override fun getName(): String {
        return requireView().findViewById<AppCompatEditText>(AppResources.Id.edt_name).text.toString()
    }

    override fun getSurname(): String {
        return requireView().findViewById<AppCompatEditText>(AppResources.Id.edt_surname).text.toString()
    }

    override fun getEmail(): String {
        return requireView().findViewById<AppCompatEditText>(AppResources.Id.edt_email).text.toString().toLowerCase().trim()
    }

    override fun getContactNo(): String {
        return requireView().findViewById<AppCompatEditText>(AppResources.Id.edt_contact_no).text.toString()
    }

    override fun setName(name: String) {
        requireView().findViewById<AppCompatEditText>(AppResources.Id.edt_name).setText(name)
    }

    override fun setSurname(surname: String) {
        requireView().findViewById<AppCompatEditText>(AppResources.Id.edt_surname).setText(surname)
    }

    override fun setEmail(email: String) {
        requireView().findViewById<AppCompatEditText>(AppResources.Id.edt_email).setText(email)
    }

    override fun setContactNo(contactNo: String) {
        requireView().findViewById<AppCompatEditText>(AppResources.Id.edt_contact_no).setText(contactNo)
    }

    /**
     * Only the consent state and the booking error are refreshed here; the loading overlay changes
     * only through toggleLoading.
     */
    fun refreshUi() {
        updateTermsCheckbox()
        showBookingError()
    }

    override fun updateTermsCheckbox() {
        val termsView = requireView().findViewById<ConstraintLayout>(AppResources.Id.cl_consent)
        // The activated state mirrors presenter.termsAccepted at the time of the call, so the box
        // changes only when this method runs after a toggle.
        termsView.setActivated(presenter.termsAccepted)
        val consentTextView = requireView().findViewById<TextView>(AppResources.Id.tv_consent)
        // When the fragment is detached, activity is null and the text colour is left unchanged.
        activity?.let {
            // Resetting to the normal colour clears the error colour set by showTermsError, so
            // accepting or re-showing the page removes that highlight.
            consentTextView.setTextColor(ContextCompat.getColor(it, R.color.pressable_text))
        }
    }

    override fun showNameError(messageId: Int) {
        // Each field error is resolved from a string resource id and set on the EditText, which
        // shows it on that field; the error stays until it is replaced.
        requireView().findViewById<AppCompatEditText>(AppResources.Id.edt_name).error = getString(messageId)
    }

    override fun showSurnameError(messageId: Int) {
        requireView().findViewById<AppCompatEditText>(AppResources.Id.edt_surname).error = getString(messageId)
    }

    override fun showEmailError(messageId: Int) {
        requireView().findViewById<AppCompatEditText>(AppResources.Id.edt_email).error = getString(messageId)
    }

    override fun showContactNoError(messageId: Int) {
        requireView().findViewById<AppCompatEditText>(AppResources.Id.edt_contact_no).error = getString(messageId)
    }

    override fun showTermsError() {
        val consentTextView = requireView().findViewById<TextView>(AppResources.Id.tv_consent)
        activity?.let {
            consentTextView.setTextColor(ContextCompat.getColor(it, R.color.pressable_text_color_error))
        }
    }

    override fun toggleLoading() {
        // Visibility only follows presenter.submitting, so this must be called after that flag
        // changes.
        if (presenter.submitting) {
            requireView().findViewById<View>(AppResources.Id.loading).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(AppResources.Id.loading).visibility = View.GONE
        }
    }

    override fun showBookingError() {
        // Exactly one of these two messages is visible, depending on whether a slot is selected.
        // The error overlay shows only while bookingFailed is set.
        requireView().findViewById<TextView>(AppResources.Id.tv_instant_book_error).visibility = if (presenter.hasSlotSelected()) View.VISIBLE else View.GONE
        // Both messages are set on every call, so switching slot selection flips which one is
        // visible.
        requireView().findViewById<TextView>(AppResources.Id.tv_contact_me_error).visibility = if (presenter.hasSlotSelected()) View.GONE else View.VISIBLE
        if (presenter.bookingFailed) {
            requireView().findViewById<View>(AppResources.Id.error_view).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(AppResources.Id.error_view).visibility = View.GONE
        }
    }

    private object LoadingClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Empty: the listener only makes the overlay consume clicks.
        }
    }

    private object ErrorViewClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Empty: the listener only makes the overlay consume clicks.
        }
    }

    companion object {
        fun newInstance(): BaseFragment {
            return UserDetailsFragment()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
