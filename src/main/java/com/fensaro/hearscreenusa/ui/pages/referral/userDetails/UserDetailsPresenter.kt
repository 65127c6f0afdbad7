/*
 * Drives the referral user details screen. It prefills the contact fields from saved preferences,
 * validates them, copies them into the shared referral model and sends the clinic booking request
 * off the main thread. The host view receives confirmations, and the screen view receives loading
 * and error updates. Either view may be unbound, in which case its calls are skipped. The
 * submitting flag blocks overlapping requests and decides whether cancelling disposes the request
 * or clears the chosen slot.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.userDetails

import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.model.UserPreferences
import com.fensaro.hearscreenusa.model.api.ApiRepository
import com.fensaro.hearscreenusa.model.database.DinTest
import com.fensaro.hearscreenusa.model.pojo.ReferralModel
import com.fensaro.hearscreenusa.model.storage.DinTestRepository
import com.fensaro.hearscreenusa.ui.base.BasePresenter
import com.fensaro.hearscreenusa.ui.base.HostAttachable
import com.fensaro.hearscreenusa.ui.utils.InputValidator
import com.fensaro.hearscreenusa.ui.pages.referral.ReferralView
import com.fensaro.hearscreenusa.utils.FA
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class UserDetailsPresenter @Inject constructor(
        private val dinTestDaoWrapper: DinTestRepository,
        val sharedPreferenceDao: UserPreferences,
        private val hearXCalls: ApiRepository,
        val referralModel: ReferralModel
) : BasePresenter<UserDetailsContract.UserDetailsView>(), HostAttachable<ReferralView> {

    /**
     * Set through bindHost; while it is null, confirmations and slot updates are silently skipped.
     */
    var referralView : ReferralView? = null
        private set
    var userDetailsView: UserDetailsContract.UserDetailsView? = null
        private set

    var termsAccepted = false
        private set

    /**
     * True from the moment validation passes until the request fails or is cancelled; after a
     * successful booking it stays true, so further submits are ignored.
     */
    var submitting = false

    /**
     * Held so that cancelSubmission can dispose the request and neither callback runs afterwards.
     */
    private var bookingDisposable: Disposable? = null

    /**
     * Filled by loadDinTest and sent along with the booking; it also decides whether details are
     * saved after success.
     */
    var dinTest: DinTest? = null
    /**
     * Set true on a failed or rejected booking and cleared by cancelSubmission.
     */
    var bookingFailed = false

    override fun bindHost(host: ReferralView) {
        referralView = host
    }

    override fun bindView(view: UserDetailsContract.UserDetailsView?) {
        userDetailsView = view
    }

    fun loadDinTest() {
        // When the flow did not start from main, prefill only for a self test, so details are not
        // filled when the latest test's selfTest is false or null; errors are swallowed.
        if(!referralModel.isFromMain)
            dinTestDaoWrapper.observeLatestDinTest()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        dinTest = it
                        if (it?.selfTest == true)
                            prefillUserDetails()
                    }, { })
        else prefillUserDetails()
    }

    fun prefillUserDetails() {
        // These locals are written on the io thread and read on the main thread only after
        // fromCallable finishes, so the setters see the loaded values.
        var name = ""
        var surname = ""
        var email = ""
        var contactNo = ""

        Single
                .fromCallable {
                    name = sharedPreferenceDao.loadName()
                    surname = sharedPreferenceDao.loadSurname()
                    email = sharedPreferenceDao.loadEmail()
                    contactNo = sharedPreferenceDao.loadContactNo()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    userDetailsView?.setName(name)
                    userDetailsView?.setSurname(surname)
                    userDetailsView?.setEmail(email)
                    userDetailsView?.setContactNo(contactNo)
                }, { })
    }

    /**
     * Cancels a running submission; otherwise clears the selected slot.
     */
    fun cancelSubmission() {
        bookingFailed = false
        if(submitting) {
            bookingDisposable?.dispose()
            submitting = false
            userDetailsView?.toggleLoading()
            return
        }
        //not submitting
        referralModel.slot = null
        referralView?.showAudiologistSelected(false)
    }

    fun submitBooking() {
        if (submitting) return
        // 'and' instead of '&&' so every field is checked and shows its own error
        if (!(checkTermsAccepted()
                        and validateName()
                        and validateSurname()
                        and validateEmail()
                        and validateContactNo())) return

        submitting = true
        userDetailsView?.toggleLoading()

        // Copied into the model before the request so that the request and saveUserDetails use the
        // submitted values.
        referralModel.name = userDetailsView?.getName()
        referralModel.surname = userDetailsView?.getSurname()
        referralModel.email = userDetailsView?.getEmail()
        referralModel.contactNo = userDetailsView?.getContactNo()

        bookingDisposable = hearXCalls.bookClinic(referralModel, dinTest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Compared ignoring case, so "OK" and "ok" both count as success.
                    if(it.code.equals("ok", ignoreCase = true)) {

                        // True when dinTest is null or selfTest is true or null; only an explicit
                        // false skips saving.
                        if(dinTest?.selfTest != false)
                            saveUserDetails()

                        //Show the confirmation page for the chosen referral type
                        if(referralModel.slot == null) {
                            FA.logReferral(FA.ReferralType.CONTACT)
                            referralView?.showContactConfirmation(true)
                        } else {
                            FA.logReferral(FA.ReferralType.INSTANT)
                            referralView?.showInstantBookConfirmation(true)
                        }
                    } else {
                        bookingFailed = true
                        submitting = false
                        userDetailsView?.toggleLoading()
                        userDetailsView?.showBookingError()
                    }
                }) {
                    bookingFailed = true
                    submitting = false
                    userDetailsView?.toggleLoading()
                    userDetailsView?.showBookingError()
                    it.printStackTrace()
                }
    }

    fun saveUserDetails() {
        // Null model fields are stored as empty strings.
        sharedPreferenceDao.setName(referralModel.name ?: "")
        sharedPreferenceDao.setSurname(referralModel.surname ?: "")
        sharedPreferenceDao.setEmail(referralModel.email ?: "")
        sharedPreferenceDao.setContactNo(referralModel.contactNo ?: "")
    }

    fun checkTermsAccepted(): Boolean {
        // Shows the terms error only when terms are not accepted; nothing is cleared when they
        // are.
        if(termsAccepted) return true

        userDetailsView?.showTermsError()
        return false
    }

    fun validateName(): Boolean {
        // A missing view or null text counts as empty; isBlank also rejects whitespace only, such
        // as "   ".
        val name = userDetailsView?.getName() ?: ""
        return when {
            name.isBlank() -> {
                userDetailsView?.showNameError(R.string.fragment_user_details_empty_error)
                false
            }
            else -> true
        }
    }

    fun validateSurname(): Boolean {
        val surname = userDetailsView?.getSurname() ?: ""
        return when {
            surname.isBlank() -> {
                userDetailsView?.showSurnameError(R.string.fragment_user_details_empty_error)
                false
            }
            else -> true
        }
    }

    fun validateEmail(): Boolean {
        // An empty value gets the empty message; non-empty text that InputValidator rejects gets
        // the invalid message.
        val email = userDetailsView?.getEmail() ?: ""
        return when {
            email.isBlank() -> {
                userDetailsView?.showEmailError(R.string.fragment_user_details_empty_error)
                false
            }
            !InputValidator.isValidEmail(email) -> {
                userDetailsView?.showEmailError(R.string.fragment_user_details_invalid_error)
                false
            }
            else -> true
        }
    }

    fun validateContactNo(): Boolean {
        // Same two-step check as email, using the US phone rule for the second step.
        val contactNo = userDetailsView?.getContactNo() ?: ""
        return when {
            contactNo.isBlank() -> {
                userDetailsView?.showContactNoError(R.string.fragment_user_details_empty_error)
                false
            }
            !InputValidator.isValidUSPhone(contactNo) -> {
                userDetailsView?.showContactNoError(R.string.fragment_user_details_invalid_error)
                false
            }
            else -> true
        }
    }

    fun toggleTermsAccepted() {
        // Flips the stored flag first, so the view reads the new state when it refreshes the
        // checkbox.
        termsAccepted = !termsAccepted
        userDetailsView?.updateTermsCheckbox()
    }

    fun hasSlotSelected(): Boolean = referralModel.slot != null

    fun onSubmitClick() {
        submitBooking()
    }

}
