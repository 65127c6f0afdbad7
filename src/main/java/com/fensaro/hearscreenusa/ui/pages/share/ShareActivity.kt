/*
 * Hosts the share screen. Each onCreate installs a new ShareFragment through setFragment. The
 * activity also implements ShareCloser, so calling close finishes it.
 */
package com.fensaro.hearscreenusa.ui.pages.share

import android.content.Intent
import android.os.Bundle
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.ui.base.BaseActivity

class ShareActivity : BaseActivity(), ShareCloser {
    companion object Launcher {
        fun createIntent(activity: BaseActivity): Intent {
            return Intent(activity, ShareActivity::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_share
    }

    override fun injectComponent(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A new fragment instance is created on every onCreate, including recreation from saved
        // state.
        showShareFragment()
    }

    fun showShareFragment() {
        setFragment(ShareFragment.create())
    }

    override fun close() {
        finish()
    }
}
