/*
 * Google path of SignInInteractor. signIn either reuses the last signed-in Google account or
 * launches the Google picker, and the host must pass the picker's result task to
 * handleSignInResult. Both routes end in firebaseAuthWithGoogle, which turns the account's ID
 * token into a Firebase credential. It then reports onSignedIn or onSignInError to the callback.
 * navigation supplies the activity for every client, intent and listener.
 */
package com.fensaro.hearscreenusa.ui.pages.registration.disclaimer

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.fensaro.hearscreenusa.ui.pages.registration.RegistrationActivity
import com.fensaro.hearscreenusa.ui.pages.registration.RegistrationView
import com.fensaro.hearscreenusa.utils.FA

@Suppress("DEPRECATION")
class GoogleSignInInteractor(
		navigation: RegistrationView,
		callBack: DisclaimerContract.DisclaimerCallback
) : SignInInteractor(navigation, callBack) {

	/**
	 * A cached account skips the account picker and goes straight to Firebase, reusing that
	 * account's ID token.
	 */
	override fun signIn() {
		// Check for existing Google Sign In account, if the user is already signed in
		// the GoogleSignInAccount will be non-null.
		val lastSignedAccount = GoogleSignIn.getLastSignedInAccount(navigation.asBaseActivity())
		if (lastSignedAccount != null) {
			firebaseAuthWithGoogle(lastSignedAccount)
		} else {
			val intent = getGoogleClient().signInIntent
			// The picker's outcome comes back through the activity's onActivityResult under
			// RegistrationActivity.requestCode.
			navigation.asBaseActivity().startActivityForResult(
					intent,
					RegistrationActivity.requestCode
			)
		}
	}

	/**
	 * Only the Google client is signed out here, and the Firebase session is left as it is.
	 */
	fun signOut() {
		getGoogleClient().signOut()
	}

	/**
	 * A new client is built on every call from the current activity and the same options.
	 */
	fun getGoogleClient(): GoogleSignInClient = GoogleSignIn.getClient(navigation.asBaseActivity(), buildGoogleSignInOptions())

	/**
	 * Starts from DEFAULT_SIGN_IN and adds the ID token request that firebaseAuthWithGoogle needs,
	 * plus the email address.
	 */
	fun buildGoogleSignInOptions(): GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
			.requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
			.requestEmail().build()

	/**
	 * Exactly one callback fires. An account goes to Firebase, a cancel reports onSignInCancelled,
	 * and a null task, a null account or any other ApiException falls through to onSignInError.
	 */
	fun handleSignInResult(task: Task<GoogleSignInAccount>?) {
		try {
			// getResult rethrows a failed task's ApiException so the catch can read its status
			// code. A null task yields a null account.
			val account = task?.getResult(ApiException::class.java)
			if (account != null) {
				firebaseAuthWithGoogle(account)
				return
			}
		} catch (e: ApiException) {
			if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
				callBack.onSignInCancelled()
				return
			}
		}

		callBack.onSignInError()
	}

	private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount) {
		val auth = FirebaseAuth.getInstance()
		// The access token argument is null, because Firebase's Google credential can be built
		// from the ID token alone.
		val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
		auth.signInWithCredential(credential)
				.addOnCompleteListener(navigation.asBaseActivity(), object : OnCompleteListener<AuthResult> {
					override fun onComplete(task: Task<AuthResult>) {
						// Checking currentUser here is what keeps the !! below from throwing.
						if (task.isSuccessful && auth.currentUser != null) {
							// The provider is logged only after Firebase confirms a user.
							FA.logSocialProvider(FA.SocialProvider.GOOGLE)
							callBack.onSignedIn(auth.currentUser!!)
						} else {
							callBack.onSignInError()
						}
					}
				})
	}
}
