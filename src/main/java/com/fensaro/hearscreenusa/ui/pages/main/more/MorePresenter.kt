/*
 * Carries out the More page's actions: navigation requests and sign-out. Its repositories come
 * through constructor injection. The host MainView arrives through bindHost and the page view
 * through bindView, and both are only stored. Every action reaches the navigator through a safe
 * call, so navigation does nothing until a host is bound.
 */
package com.fensaro.hearscreenusa.ui.pages.main.more

import com.google.firebase.auth.FirebaseAuth
import com.fensaro.hearscreenusa.model.UserPreferences
import com.fensaro.hearscreenusa.model.storage.DinTestRepository
import com.fensaro.hearscreenusa.ui.base.BasePresenter
import com.fensaro.hearscreenusa.ui.base.HostAttachable
import com.fensaro.hearscreenusa.ui.pages.main.MainView
import com.twitter.sdk.android.core.TwitterCore
import javax.inject.Inject

class MorePresenter @Inject constructor(
    private val daoWrapper: DinTestRepository,
    private val sharedPreferenceDao: UserPreferences
) : BasePresenter<MoreContract.View>(), HostAttachable<MainView> {

    private var navigator: MainView? = null
    private var view: MoreContract.View? = null

    /**
     * Names HostAttachable as the supertype whose attachToHost implementation runs.
     */
    override fun attachToHost(activity: Any) {
        super<HostAttachable>.attachToHost(activity)
    }

    override fun bindHost(host: MainView) {
        setNavigator(host)
    }

    override fun bindView(view: MoreContract.View?) {
        setView(view)
    }

    fun setView(view: MoreContract.View?) {
        this.view = view
    }

    fun setNavigator(navigator: MainView) {
        this.navigator = navigator
    }

    fun navigateToAbout() {
        navigator?.openAbout()
    }

    fun navigateToBuy() {
        navigator?.openPurchase()
    }

    /**
     * Clears local preferences and stored DIN tests first, then ends the Firebase and Twitter
     * sessions, and only then opens registration. With no host bound, data and sessions are still
     * cleared, but the screen stays put.
     */
    fun signOut() {
        sharedPreferenceDao.clearAll()
        daoWrapper.clearDinTests()

        FirebaseAuth.getInstance().signOut()
        val twitterCore = TwitterCore.getInstance()
        twitterCore.getSessionManager().clearActiveSession()

        navigator?.openRegistration()
    }
}
