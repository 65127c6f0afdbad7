/*
 * Opens the purchase screen as its own activity and handles the fragment's requests to leave it.
 * onCreate places a new PurchaseFragment through setFragment. close simply finishes, while
 * openShare moves on to the share screen.
 */
package com.fensaro.hearscreenusa.ui.pages.purchase

import android.content.Intent
import android.os.Bundle
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.ui.base.BaseActivity
import com.fensaro.hearscreenusa.ui.pages.share.ShareActivity

/**
 * Hosts PurchaseFragment and serves as its PurchaseNavigator.
 */
class PurchaseActivity: BaseActivity(), PurchaseNavigator {

    companion object {
        fun createIntent(activity: BaseActivity): Intent {
            return Intent(activity, PurchaseActivity::class.java)
        }
    }

    override fun injectComponent(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showPurchaseFragment()
    }

    fun showPurchaseFragment() {
        setFragment(PurchaseFragment.create())
    }

    override fun close() {
        finish()
    }

    override fun openShare() {
        startActivity(ShareActivity.createIntent(this))
        // Finishing after starting the share screen drops purchase from the back stack, so
        // pressing Back from sharing does not return here.
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_purchase
    }

}
