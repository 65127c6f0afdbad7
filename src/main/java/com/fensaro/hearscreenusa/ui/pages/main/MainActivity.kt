/*
 * Hosts the main tabs: each tab swaps the shown fragment and disables its own button to mark it as
 * selected. A force-update lock is kept both in a companion flag and in preferences. Every
 * navigation entry point first calls blockIfLocked, which shows the force-update screen and stops
 * the request while the lock is set. Call order matters: the flag is loaded from preferences
 * before the first page is chosen, so a persisted lock takes effect on launch.
 */
package com.fensaro.hearscreenusa.ui.pages.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.fensaro.hearscreenusa.AppConfig
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.model.UserPreferences
import com.fensaro.hearscreenusa.ui.base.BaseActivity
import com.fensaro.hearscreenusa.ui.base.BaseLocationActivity
import com.fensaro.hearscreenusa.ui.utils.DialogUtils
import com.fensaro.hearscreenusa.ui.pages.about.AboutActivity
import com.fensaro.hearscreenusa.ui.pages.main.forceupdate.ForceUpdateFragment
import com.fensaro.hearscreenusa.ui.pages.main.history.HistoryFragment
import com.fensaro.hearscreenusa.ui.pages.main.home.HomeFragment
import com.fensaro.hearscreenusa.ui.pages.main.more.MoreFragment
import com.fensaro.hearscreenusa.ui.pages.purchase.PurchaseActivity
import com.fensaro.hearscreenusa.ui.pages.referral.ReferralActivity
import com.fensaro.hearscreenusa.ui.pages.referral.audiologistList.AudiologistListFragment
import com.fensaro.hearscreenusa.ui.pages.referral.audiologistList.ClinicListItem
import com.fensaro.hearscreenusa.ui.pages.registration.RegistrationActivity
import com.fensaro.hearscreenusa.ui.pages.share.ShareFragment
import com.fensaro.hearscreenusa.ui.pages.test.TestActivity
import com.fensaro.hearscreenusa.utils.FA
import kotlinx.android.synthetic.main.activity_main.*
import javax.inject.Inject

class MainActivity : BaseLocationActivity(), MainView {

    companion object {
        /**
         * Tags the referral launch so onActivityResult can tell its result apart and return to the
         * home tab.
         */
        private const val referralRequestCode = 10001

        /**
         * Held in the companion, so it is shared by every instance for the life of the process;
         * onCreate refreshes it from preferences.
         */
        private var forceUpdateLocked = false
        /**
         * Also companion-level, so the developer warning appears once per process rather than on
         * every resume or new instance.
         */
        private var developerWarningShown = false

        fun createIntent(activity: BaseActivity): Intent {
            return Intent(activity, MainActivity::class.java)
        }
    }

    @Inject lateinit var sharedPreferenceDao: UserPreferences

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun shouldDetachFragments(): Boolean =
        true

    override fun injectComponent(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before close below, because close consults this flag to decide between home and
        // the force-update screen.
        forceUpdateLocked = sharedPreferenceDao.isForceUpdate
        FA.setCurrentScreen(this, "Home")

        findViewById<View>(R.id.tab_home).setOnClickListener(tabClickListener)
        findViewById<View>(R.id.tab_share).setOnClickListener(tabClickListener)
        findViewById<View>(R.id.tab_connect).setOnClickListener(tabClickListener)
        findViewById<View>(R.id.tab_history).setOnClickListener(tabClickListener)
        findViewById<View>(R.id.tab_more).setOnClickListener(tabClickListener)

        // A fresh start goes straight to home; after recreation, the fragments the system restored
        // are removed first, so the user always lands on the home tab.
        if (savedInstanceState == null) {
            close()
        } else {
            val transaction = supportFragmentManager.beginTransaction()
            val fragments = supportFragmentManager.fragments
            for (fragment in fragments) {
                transaction.remove(fragment)
            }
            transaction.commit()
            close()
        }
    }

    /**
     * Persists the lock so it survives restarts, then replaces the current page with the
     * force-update screen at once.
     */
    override fun lock() {
        forceUpdateLocked = true
        sharedPreferenceDao.isForceUpdate = true
        blockIfLocked()
    }

    /**
     * Clears both copies of the flag first, so the guard in close passes and home is shown.
     */
    fun unlock() {
        forceUpdateLocked = false
        sharedPreferenceDao.isForceUpdate = false
        close()
    }

    override fun onResume() {
        super.onResume()
        if (AppConfig.hasTestOverride() && !developerWarningShown) {
            developerWarningShown = true
            DialogUtils.show(
                this,
                "Developer settings enabled, do not release " + AppConfig.describeFlags()
            )
        }
    }

    override fun openTest(isMe: Boolean) {
        // Same guard as every navigation method: when locked, the update screen is already shown
        // and the request is dropped.
        if (blockIfLocked()) return
        startActivity(TestActivity.newIntent(this, isMe))
    }

    override fun close() {
        if (blockIfLocked()) return
        resetTabs()
        setFragment(HomeFragment.newInstance())
        // A disabled view does not fire its click listener, so the current tab cannot be
        // re-selected.
        tab_home.isEnabled = false
    }

    fun showConnectTab() {
        if (blockIfLocked()) return
        resetTabs()
        setFragment(AudiologistListFragment.newInstance())
        tab_connect.isEnabled = false
    }

    fun showHistoryTab() {
        if (blockIfLocked()) return
        resetTabs()
        setFragment(HistoryFragment.newInstance())
        tab_history.isEnabled = false
    }

    fun showMoreTab() {
        if (blockIfLocked()) return
        resetTabs()
        setFragment(MoreFragment.newInstance())
        tab_more.isEnabled = false
    }

    override fun openShare() {
        if (blockIfLocked()) return
        resetTabs()
        setFragment(ShareFragment.create())
        tab_share.isEnabled = false
    }

    /**
     * Re-enables all five tabs so that, once the caller disables the chosen one, exactly one tab
     * is disabled.
     */
    fun resetTabs() {
        tab_home.isEnabled = true
        tab_share.isEnabled = true
        tab_connect.isEnabled = true
        tab_history.isEnabled = true
        tab_more.isEnabled = true
    }

    override fun openPurchase() {
        if (blockIfLocked()) return
        startActivity(PurchaseActivity.createIntent(this))
    }

    override fun onLocationSelected(clinic: ClinicListItem, lat: Double?, lng: Double?) {
        if (blockIfLocked()) return
        startActivityForResult(
            ReferralActivity.newIntent(this, clinic, lat, lng),
            referralRequestCode
        )
    }

    override fun openRegistration() {
        if (blockIfLocked()) return
        startActivity(RegistrationActivity.createIntent(this))
        // Finishes so that back from registration does not return to the main tabs.
        finish()
    }

    override fun openAbout() {
        if (blockIfLocked()) return
        startActivity(AboutActivity.createIntent(this))
    }

    override fun onLocationCleared() {
        if (blockIfLocked()) return
        close()
    }

    private val tabClickListener = View.OnClickListener { view ->
        when (view.id) {
            // Each branch logs the tab tap before navigating; clicks from any other view id are
            // ignored.
            R.id.tab_connect -> {
                FA.logEvent("btn_tab_connect|Home")
                showConnectTab()
            }
            R.id.tab_history -> {
                FA.logEvent("btn_tab_history|Home")
                showHistoryTab()
            }
            R.id.tab_home -> {
                FA.logEvent("btn_tab_home|Home")
                close()
            }
            R.id.tab_more -> {
                FA.logEvent("btn_tab_more|Home")
                showMoreTab()
            }
            R.id.tab_share -> {
                FA.logEvent("btn_tab_share|Home")
                openShare()
            }
        }
    }

    /**
     * Handles back presses in order: a locked app exits; an invalid back-press listener swallows
     * the press; the home tab falls through to the default behaviour; any other tab returns to
     * home.
     */
    override fun onBackPressed() {
        if (blockIfLocked()) {
            finish()
            return
        }
        val backPressListener = backPressListener
        // Only a present listener reporting isValid false stops the press; with no listener,
        // handling continues.
        if (backPressListener != null && !backPressListener.isValid()) {
            return
        }
        if (currentFragment is HomeFragment) {
            super.onBackPressed()
        } else {
            close()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled referrals or other request codes leave the current page untouched.
        if (requestCode == referralRequestCode && resultCode == Activity.RESULT_OK) {
            close()
        }
    }

    // While the app is locked, shows the force-update screen instead of the requested page.
    fun blockIfLocked(): Boolean {
        // Reads only the in-memory flag, not preferences, so lock and unlock must keep both in
        // step.
        if (forceUpdateLocked) {
            setFragment(ForceUpdateFragment.newInstance())
            return true
        }
        return false
    }
}
