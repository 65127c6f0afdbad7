/*
 * Phone-number path of SignInInteractor that always reports failure. It posts the error callback
 * to the activity's UI thread, which runs it at once if signIn was already called on that thread.
 */
package com.fensaro.hearscreenusa.ui.pages.registration.disclaimer

import com.fensaro.hearscreenusa.ui.pages.registration.RegistrationView

class PhoneNumberSignInInteractor(navigation: RegistrationView,
                              callBack: DisclaimerContract.DisclaimerCallback
                              ): SignInInteractor(navigation, callBack) {

	/**
	 * No provider flow is launched here; the error callback is the only outcome.
	 */
	override fun signIn() {
		navigation.asBaseActivity().runOnUiThread { callBack.onSignInError() }
	}
}
