/*
 * Receives the sign-in choice from the fragment and asks the registration host to show a
 * disclaimer for that type.
 */
package com.fensaro.hearscreenusa.ui.pages.registration.signIn

import com.fensaro.hearscreenusa.ui.base.BasePresenter
import com.fensaro.hearscreenusa.ui.base.HostAttachable
import com.fensaro.hearscreenusa.ui.pages.registration.RegistrationView
import com.fensaro.hearscreenusa.ui.pages.registration.SignInType
import javax.inject.Inject

class SignInPresenter @Inject constructor(): BasePresenter<SignInContract.SignInView>(), HostAttachable<RegistrationView> {

	private var view: SignInContract.SignInView? = null
	/**
	 * Null until bindHost runs, so the safe call below drops any selection made before then.
	 */
	private var navigator: RegistrationView? = null

	override fun bindView(view: SignInContract.SignInView?) {
		this.view = view
	}

	override fun bindHost(navigator: RegistrationView) {
		this.navigator = navigator
	}

	fun onSignInTypeSelected(signInType: SignInType) {
		navigator?.showDisclaimer(signInType, true)
	}

}
