/*
 * Hosts the sign-in flow: it starts on the sign-in screen, swaps in a disclaimer screen for a
 * chosen SignInType, and opens the main screen at the end. Activity results are routed in order.
 * Every result goes to the shared Facebook CallbackManager. The Google request code becomes a
 * sign-in task for the current DisclaimerFragment, and Twitter's default auth code goes to that
 * fragment's own handler. Agreement pages open as separate activities on top.
 */
package com.fensaro.hearscreenusa.ui.pages.registration

import android.content.Intent
import android.os.Bundle
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.ui.base.BaseActivity
import com.fensaro.hearscreenusa.ui.pages.agreements.DisclaimerActivity
import com.fensaro.hearscreenusa.ui.pages.agreements.PrivacyPolicyActivity
import com.fensaro.hearscreenusa.ui.pages.agreements.TermsOfServiceActivity
import com.fensaro.hearscreenusa.ui.pages.main.MainActivity
import com.fensaro.hearscreenusa.ui.pages.registration.disclaimer.DisclaimerFragment
import com.fensaro.hearscreenusa.ui.pages.registration.signIn.SignInFragment
import com.twitter.sdk.android.core.TwitterAuthConfig

class RegistrationActivity : BaseActivity(), RegistrationView {
    /**
     * A single instance lives for the activity, so callbacks registered through getCallbackManager
     * are the ones that onActivityResult feeds.
     */
    private val callbackManager = CallbackManager.Factory.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including recreation with a saved state, so the sign-in fragment
        // is set again each time.
        showSignIn(null)
    }

    override fun injectComponent(component: AppComponent) {
        component.inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_registration
    }

    override fun showSignIn(addToBackStack: Boolean?) {
        setFragment(SignInFragment.createFragment(), addToBackStack)
    }

    /**
     * Shows the disclaimer for the chosen sign-in type.
     */
    override fun showDisclaimer(type: SignInType, addToBackStack: Boolean?) {
        setFragment(DisclaimerFragment.createFragment(type), addToBackStack)
    }

    override fun navigateToMain() {
        val intent = MainActivity.createIntent(this)
        startActivity(intent)
        // Finishing removes this activity from the task, so Back from the main screen does not
        // return to sign-in.
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Each result reaches the Facebook manager first, whatever its request code, before the
        // Google and Twitter checks.
        callbackManager.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RegistrationActivity.requestCode) {
            try {
                // If the current fragment is not a DisclaimerFragment, the safe cast yields null
                // and the Google result is dropped.
                val account: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)

                (currentFragment as? DisclaimerFragment)?.handleGoogleSignIn(account)
            } catch (e: Exception) {
                // Any exception thrown while handling the Google result ends the disclaimer step
                // through onCancelClicked instead of propagating.
                e.printStackTrace()
                (currentFragment as? DisclaimerFragment)?.onCancelClicked()
            }
        }

        // Results with Twitter's auth request code go to the disclaimer fragment's own handler.
        if(requestCode == TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE) {
            (currentFragment as? DisclaimerFragment)?.handleActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getCallbackManager(): CallbackManager {
        return callbackManager
    }

    override fun asBaseActivity(): BaseActivity {
        return this
    }

    override fun openDisclaimer() {
        val intent = DisclaimerActivity.createIntent(this)
        startActivity(intent)
    }

    override fun openPrivacyPolicy() {
        val intent = PrivacyPolicyActivity.createIntent(this)
        startActivity(intent)
    }

    override fun openTermsOfService() {
        val intent = TermsOfServiceActivity.createIntent(this)
        startActivity(intent)
    }

    companion object {
        private const val REQUEST_CODE_GOOGLE_SIGN_IN = 10231

        fun createIntent(activity: BaseActivity): Intent {
            return Intent(activity, RegistrationActivity::class.java)
        }

        /**
         * Exposes the private constant read-only, so the code matched in onActivityResult is
         * available outside this class.
         */
        val requestCode get() = REQUEST_CODE_GOOGLE_SIGN_IN
    }
}
