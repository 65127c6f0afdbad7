/*
 * Holds the home screen's credit count and test state and drives the HomeView from them. refresh
 * is the entry point: it seeds credits from preferences, then at most once a minute fetches the
 * user, starts the advert and profile syncs, and reads the latest din test to set stale. Views
 * arrive through bindView and bindHost. Every callback goes through a nullable reference, so calls
 * made before binding, or after binding null, do nothing.
 */
package com.fensaro.hearscreenusa.ui.pages.main.home

import com.fensaro.hearscreenusa.model.UserPreferences
import com.fensaro.hearscreenusa.model.api.ApiRepository
import com.fensaro.hearscreenusa.model.storage.DinTestRepository
import com.fensaro.hearscreenusa.ui.base.BasePresenter
import com.fensaro.hearscreenusa.ui.base.HostAttachable
import com.fensaro.hearscreenusa.ui.pages.main.MainView
import com.fensaro.hearscreenusa.ui.pages.main.home.HomeContract.HomeView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class HomePresenter @Inject constructor(sharedPreferenceDao: UserPreferences, dinTestDaoWrapper: DinTestRepository, hearXCalls: ApiRepository) : BasePresenter<HomeView>(), HostAttachable<MainView> {
    val sharedPreferences = sharedPreferenceDao
    private val dinTestDao = dinTestDaoWrapper
    private val api = hearXCalls
    private var lastRefreshTime = 0L
    private var credits: Int? = null
    /**
     * Starts true and is set back to true on each throttled refresh; only the din test read clears
     * it.
     */
    var stale = true
    set(value) {
        field = value
    }
    var mainView: MainView? = null
    var homeView: HomeView? = null
    /**
     * The setter pushes each change to the view, so the spinner follows fetchCredits.
     */
    private var loading = false
    set(value) {
        field = value
        homeView?.updateCreditsProgress()
    }
    override fun bindHost(host: MainView) {
        mainView = host
    }
    override fun bindView(view: HomeView?) {
        homeView = view
    }
    fun refresh() {
        // A request set through the companion clears the cached count and the timestamp, which
        // forces a preference reload and bypasses the throttle. The flag is shared by every
        // instance and is cleared at the end whether or not the block ran.
        if (refreshRequested) {
            credits = null
            lastRefreshTime = 0
        }
        if (credits == null) {
            loadCreditsFromPreferences()
        }
        // Remote data is refreshed at most once a minute unless a refresh was requested
        if (System.currentTimeMillis() - lastRefreshTime > 1000 * 60) {
            // For example, after a run at 100000 ms, a call at 130000 ms skips this block and one
            // at 160001 ms runs it; the initial 0 lets the first call through.
            stale = true
            lastRefreshTime = System.currentTimeMillis()
            fetchCredits()
            api.refreshAdverts()
            api.syncUserProfile()
            dinTestDao.observeLatestDinTest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate {
                    // Redraws the test views once the read terminates, whether it succeeded or
                    // failed.
                    homeView?.updateTestState()
                }
                .subscribe({ dinTest ->
                    if (dinTest != null && !dinTest.syncedNetwork) {
                        stale = false
                    }
                },{
                    loadCreditsFromPreferences()
                })
        }
        refreshRequested = false
    }
    fun loadCreditsFromPreferences() {
        credits = sharedPreferences.credits
        // Negative stored values mean unknown: -1 becomes null, and the view shows "?".
        if ((credits ?: -1) < 0) {
            credits = null
        }
        homeView?.updateCreditsText()
    }
    fun fetchCredits() {
        // Only one fetch runs at a time; doFinally clears the flag and redraws on success, error
        // or disposal.
        if (loading) {
            return
        }
        loading = true
        api.fetchUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                loading = false
                homeView?.updateCredits()
            }
            .subscribe({
                if ("OK".equals(it.code, ignoreCase = true)) {
                    // An OK reply without data sets credits to null, and only a non-null count is
                    // persisted.
                    credits = it.data?.credits
                    if (credits != null) {
                        sharedPreferences.credits = credits!!
                    }
                } else if ("FORCE_UPDATE".equals(it.code, ignoreCase = true)) {
                    mainView?.lock()
                }
            }, { it.printStackTrace() })
    }
    fun isCreditsPending(): Boolean {
        return loading && credits == null
    }
    fun getCreditsText(): String {
        return credits?.toString() ?: "?"
    }
    companion object {
        private var refreshRequested = false
        fun setRefreshRequested(value: Boolean) {
            refreshRequested = value
        }
    }

    fun startTest(userTest: Boolean) {
        // Unknown credits count as zero, so null shows the no-credits dialog while 3 opens the
        // test.
        val credits = credits ?: 0
        if (credits > 0) {
            mainView?.openTest(userTest)
        } else {
            homeView?.showNoCreditsDialog()
        }
    }
    fun openShare() {
        mainView?.openShare()
    }
    fun openPurchase() {
        mainView?.openPurchase()
    }
}
