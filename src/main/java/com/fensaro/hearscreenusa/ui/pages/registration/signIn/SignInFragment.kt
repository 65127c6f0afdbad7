/*
 * Shows the sign-in screen, where each of five tappable text items sends a different SignInType to
 * the presenter. The fragment only forwards taps and holds no sign-in logic. The presenter picks
 * the next step through the registration host. Dependencies come from the app component, and
 * Factory gives callers a fresh instance.
 */
package com.fensaro.hearscreenusa.ui.pages.registration.signIn

import android.view.View
import android.widget.TextView
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.ui.base.BaseFragment
import com.fensaro.hearscreenusa.ui.base.MvpFragment
import com.fensaro.hearscreenusa.ui.pages.registration.RegistrationView
import com.fensaro.hearscreenusa.ui.pages.registration.SignInType
import com.fensaro.hearscreenusa.utils.FA

class SignInFragment : MvpFragment<SignInPresenter, SignInContract.SignInView, RegistrationView>(),
		SignInContract.SignInView {

	override fun injectDependencies(appComponent: AppComponent) {
		appComponent.inject(this)
	}

	/**
	 * requireView() throws IllegalStateException when the fragment has no view, so this must run
	 * after the layout from getLayoutId is inflated. The view argument is not used.
	 */
	override fun initListeners(view: View) {
		requireView().findViewById<TextView>(R.id.tv_facebook).setOnClickListener{
			FA.logEvent("btn_facebook|Signin")
			presenter.onSignInTypeSelected(SignInType.FACEBOOK)
		}
		requireView().findViewById<TextView>(R.id.tv_twitter).setOnClickListener{
			FA.logEvent("btn_twitter|Signin")
			presenter.onSignInTypeSelected(SignInType.TWITTER)
		}
		requireView().findViewById<TextView>(R.id.tv_google).setOnClickListener{
			FA.logEvent("btn_google|Signin")
			presenter.onSignInTypeSelected(SignInType.GOOGLE)
		}
		requireView().findViewById<TextView>(R.id.tv_phone_no).setOnClickListener{
			FA.logEvent("btn_phone_no|Signin")
			presenter.onSignInTypeSelected(SignInType.PHONE_NUMBER)
		}

		// Skip has no separate path: it is sent as ANONYMOUS through the same presenter call as
		// the providers.
		requireView().findViewById<TextView>(R.id.tv_skip).setOnClickListener{
			FA.logEvent("btn_skip|Signin")
			presenter.onSignInTypeSelected(SignInType.ANONYMOUS)
		}
	}

	override fun getLayoutId(): Int = R.layout.fragment_registration_signin

	override fun onDestroyView() {
		super.onDestroyView()
	}

	companion object Factory {
		/**
		 * Each call returns a new instance, typed as BaseFragment so callers need not know this
		 * class.
		 */
		fun createFragment(): BaseFragment = SignInFragment()
	}

}
