/*
 * Runs the disclaimer sign-in. startSignIn picks a SignInInteractor for the view's sign-in type,
 * raises the loading flag and calls signIn on an io thread. The interactor reports back through
 * the DisclaimerCallback methods here. A signed-in Firebase user is posted to ApiRepository, and
 * the host navigates to main only after that call emits. Every change to the loading and error
 * flags that the fragment draws calls view?.refreshState(). bindHost and bindView must run before
 * startSignIn, or no new interactor is built.
 */
package com.fensaro.hearscreenusa.ui.pages.registration.disclaimer

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.fensaro.hearscreenusa.model.UserPreferences
import com.fensaro.hearscreenusa.model.api.ApiRepository
import com.fensaro.hearscreenusa.ui.base.BasePresenter
import com.fensaro.hearscreenusa.ui.base.HostAttachable
import com.fensaro.hearscreenusa.ui.pages.registration.RegistrationView
import com.fensaro.hearscreenusa.ui.pages.registration.SignInType
import com.fensaro.hearscreenusa.ui.pages.registration.disclaimer.DisclaimerContract.DisclaimerCallback
import com.fensaro.hearscreenusa.ui.pages.registration.disclaimer.DisclaimerContract.DisclaimerView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class DisclaimerPresenter @Inject constructor (private val sharedPreferenceDao : UserPreferences,
                                               private val hearXCalls : ApiRepository
) : BasePresenter<DisclaimerView>(), HostAttachable<RegistrationView>,
    DisclaimerCallback{

    /**
     * Set by bindHost. Every navigation call is skipped while it is null.
     */
    var navigation : RegistrationView? = null
        private set
    var view: DisclaimerView? = null
        private set
    /**
     * Holds the interactor of the latest attempt, so later Google results and activity results
     * reach the same instance.
     */
    var interactor: SignInInteractor? = null
        private set

    var loading = false
        private set
    var error = false
        private set

    override fun attachToHost(activity: Any) {
        super<HostAttachable>.attachToHost(activity)
    }

    override fun bindHost(host: RegistrationView) {
        this.navigation = host
    }

    override fun bindView(view: DisclaimerView?) {
        this.view = view
    }

    fun startSignIn(){
        if(navigation != null){
            // The view's signInType decides the provider. A null type, or any value not listed,
            // leaves interactor null.
            interactor = when(view?.signInType){
                SignInType.ANONYMOUS -> {
                    AnonymousSignInInteractor(navigation!!, this)
                }

                SignInType.FACEBOOK -> {
                    FacebookSignInInteractor(navigation!!, this)
                }

                SignInType.TWITTER -> {
                    TwitterSignInInteractor(navigation!!, this)
                }

                SignInType.PHONE_NUMBER -> {
                    PhoneNumberSignInInteractor(navigation!!, this)
                }

                SignInType.GOOGLE -> {
                    GoogleSignInInteractor(navigation!!, this).apply {
                        signOut()
                    }
                }

                else -> {
                    null
                }
            }
        }
        // The loader is shown even when navigation is null. In that case the previous interactor,
        // if any, is used again.
        showLoading()

        // signIn runs off the main thread. If interactor is null or signIn throws, the error
        // handler only hides the loader and the error overlay stays hidden. Outcomes of a started
        // sign-in arrive through the callback methods instead.
        Observable.fromCallable { interactor!!.signIn() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {},
                {
                    hideLoading()
                    it.printStackTrace()
                }
            )
    }

    override fun onSignedIn(fireBaseUser: FirebaseUser) {
        hearXCalls.postFirebaseSignIn(fireBaseUser)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete{
                // Only completion hides the loader. On failure, showError clears the loading flag
                // instead.
                hideLoading()
            }
            .subscribe(
                {    navigation?.navigateToMain()
                },
                {
                    showError()
                    // Signing out of Firebase keeps the local session from outlasting a failed
                    // backend call.
                    FirebaseAuth.getInstance().signOut()
                    it.printStackTrace()
                }
            )
    }

    override fun onSignInError() {
        hideLoading()
        showError()
    }

    override fun onSignInCancelled() {
        hideLoading()
    }

    fun cancelSignIn(){
        hideLoading()
    }


    fun showLoading(){
        loading = true
        view?.refreshState()

    }

    fun hideLoading(){
        loading = false
        view?.refreshState()

    }

    /**
     * Clears loading too, so the fragment shows the error overlay without the loader.
     */
    fun showError(){
        loading = false
        error = true
        view?.refreshState()

    }

    fun returnToSignIn(){
        navigation?.showSignIn(false)
    }

    /**
     * This always returns false. The fragment returns it as isValid after resetting the error and
     * returning to the sign-in.
     */
    fun clearError() : Boolean {
        error = false
        returnToSignIn()
        return false
    }

    fun openDisclaimer(){
        navigation?.openDisclaimer()
    }

    fun openPrivacyPolicy(){
        navigation?.openPrivacyPolicy()
    }

    fun openTermsOfService(){
        navigation?.openTermsOfService()
    }

    fun signInWithGoogle(task: Task<GoogleSignInAccount>){
        // A Google result may arrive while the current interactor is null or of another kind, so
        // one is created here. Without navigation the result is dropped.
        if(interactor  !is GoogleSignInInteractor){
            if(navigation != null){
                interactor = GoogleSignInInteractor(navigation!!, this)
            }
            else{
                return
            }
        }

        (interactor as GoogleSignInInteractor).handleSignInResult(task)
    }

    fun retry(){
        // Clearing the flag first lets the showLoading inside startSignIn hide the error overlay
        // in the same refresh.
        error = false
        startSignIn()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (interactor as TwitterSignInInteractor).onActivityResult(requestCode, resultCode, data)
    }
}
