/*
 * Hosts the about screen: on creation it passes a new AboutFragment to setFragment, and it
 * implements AboutView so that the presenter's click callbacks turn into navigation. Privacy
 * policy and terms open their own activities, the website and help center open AppConfig URLs
 * through DialogUtils, and email opens a chooser for a mailto intent.
 */
package com.fensaro.hearscreenusa.ui.pages.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.fensaro.hearscreenusa.AppConfig
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.ui.base.BaseActivity
import com.fensaro.hearscreenusa.ui.utils.DialogUtils
import com.fensaro.hearscreenusa.ui.pages.agreements.PrivacyPolicyActivity
import com.fensaro.hearscreenusa.ui.pages.agreements.TermsOfServiceActivity

class AboutActivity : BaseActivity(), AboutView {

    override fun injectComponent(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showAboutFragment()
    }

    override fun getLayoutId() = R.layout.activity_about

    fun showAboutFragment() {
        setFragment(AboutFragment.createInstance())
    }

    override fun closeScreen() {
        finish()
    }
    override fun openPrivacyPolicy() {
        startActivity(PrivacyPolicyActivity.createIntent(this))
    }

    override fun openTermsOfService() {
        startActivity(TermsOfServiceActivity.createIntent(this))
    }

    override fun openWebsite() {
        DialogUtils.openUrl(this, AppConfig.getAdvertiseUrl())
    }

    override fun openHelpCenter() {
        DialogUtils.openUrl(this, AppConfig.getAudiologistsUrl())
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email, and the
     * subject is prefilled from a string resource.
     */
    override fun sendEmail() {
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", AppConfig.getSupportEmail(), null))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.activity_about_us_email_subject))
        startActivity(Intent.createChooser(emailIntent, "Send email..."))
    }

    companion object{
        /**
         * Callers start the returned intent themselves; any BaseActivity serves as the context.
         */
        fun createIntent(activity: BaseActivity) = Intent(activity, AboutActivity::class.java)
    }
}
