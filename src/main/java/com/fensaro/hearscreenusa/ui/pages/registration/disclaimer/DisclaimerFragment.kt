/*
 * Shows the registration disclaimer step and passes the retry, accept, back and link taps to
 * DisclaimerPresenter, which owns the sign-in flow. The presenter keeps loading and error flags,
 * and refreshState copies them into the visibility of the loader and error overlays. It runs on
 * resume, when the fragment is shown, and whenever the presenter calls it back. The sign-in type
 * reaches the presenter through the fragment arguments written by createFragment. Google results,
 * activity results and cancellation come in through public methods that go straight to the
 * presenter.
 */
package com.fensaro.hearscreenusa.ui.pages.registration.disclaimer

import android.content.Intent
import android.view.View
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.ui.base.BaseFragment
import com.fensaro.hearscreenusa.ui.base.MvpFragment
import com.fensaro.hearscreenusa.ui.utils.arguments
import com.fensaro.hearscreenusa.ui.pages.registration.RegistrationView
import com.fensaro.hearscreenusa.ui.pages.registration.SignInType
import com.fensaro.hearscreenusa.ui.pages.registration.disclaimer.DisclaimerContract.DisclaimerView
import com.fensaro.hearscreenusa.utils.FA
import kotlinx.android.synthetic.main.fragment_registration_disclaimer.*

class DisclaimerFragment : MvpFragment<DisclaimerPresenter, DisclaimerView, RegistrationView>()
    , DisclaimerView {

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    // Reading this resets the presenter's error flag and returns to the sign-in, and it always yields
    // false.
    override fun isValid(): Boolean =
        presenter.clearError()

    override fun onResume() {
        super.onResume()
        refreshState()
    }

    override fun onFragmentShown() {
        super.onFragmentShown()
        refreshState()
    }


    override fun initListeners(view: View) {
        // Swallow touches on the overlays so the views beneath stay inert
        error.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
            }
        })
        loader.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
            }
        })

        // Retry clears the presenter's error flag before starting sign-in again.
        view.findViewById<View>(R.id.btn_retry).setOnClickListener {
            presenter.retry()
        }


        btn_accept.setOnClickListener {
            FA.logEvent("btn_accept|Disclaimer")

            // Accepting the disclaimer starts sign-in with the type taken from the fragment
            // arguments.
            presenter.startSignIn()
        }

        cl_back.setOnClickListener {
            presenter.returnToSignIn()
        }


        tv_disclaimer.setOnClickListener {
            FA.logEvent("btn_disclaimer")

            presenter.openDisclaimer()
        }

        tv_privacy_policy.setOnClickListener {
            FA.logEvent("btn_privacy_policy|Disclaimer")

            presenter.openPrivacyPolicy()
        }

        tv_terms_of_service.setOnClickListener {
            FA.logEvent("btn_terms_of_service|Disclaimer")

            presenter.openTermsOfService()
        }

    }

    // The argument holds the SignInType ordinal written by createFragment. Reordering the enum
    // changes which type a stored value maps to, and an out-of-range value throws.
    override val signInType: SignInType?
        get() = if (arguments != null) SignInType.values()[arguments!!.getInt(signInTypeArgKey)] else null

    // The presenter reuses its Google interactor, or creates one if the current interactor is of
    // another kind.
    fun handleGoogleSignIn(task: Task<GoogleSignInAccount>) {
        presenter.signInWithGoogle(task)
    }

    // Cancelling only hides the loader. The error flag and the interactor are left as they are.
    fun onCancelClicked() {
        presenter.cancelSignIn()
    }





    // The two overlays are set independently. Because showError also clears loading, after an
    // error only the error overlay is visible.
    override fun refreshState() {
        if(presenter.error){
            error.visibility = View.VISIBLE
        }
        else{
            error.visibility = View.GONE

        }

        if(presenter.loading){
            loader.visibility = View.VISIBLE
        }
        else{
            loader.visibility = View.GONE
        }
    }

    // Passed on unchanged to the presenter, which hands it to its current interactor.
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter.onActivityResult(requestCode, resultCode, data)
    }


    override fun getLayoutId(): Int =
        R.layout.fragment_registration_disclaimer

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Shared by createFragment and the signInType getter, so both read and write the same
         * argument.
         */
        val signInTypeArgKey = "SIGN_IN_TYPE"

        /**
         * Stores type.ordinal as an Int argument, which the signInType getter indexes back into
         * SignInType.values().
         */
        fun createFragment(type: SignInType): BaseFragment {
            val fragment = DisclaimerFragment()
            arguments(fragment).putInt(signInTypeArgKey, type.ordinal)
            return fragment
        }
    }



}
