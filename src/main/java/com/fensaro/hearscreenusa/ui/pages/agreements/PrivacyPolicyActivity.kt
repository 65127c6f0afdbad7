/*
 * Shows the privacy policy from a Markdown asset on a transparent, light-on-dark page, with a back
 * control that simply finishes the activity.
 */
package com.fensaro.hearscreenusa.ui.pages.agreements

import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import br.tiagohm.markdownview.css.styles.Github

import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.ui.base.BaseActivity

import kotlinx.android.synthetic.main.activity_agreement_privacy_policy.*

class PrivacyPolicyActivity : BaseActivity() {

    override fun getLayoutId(): Int =
        R.layout.activity_agreement_privacy_policy

    override fun injectComponent(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        cl_back.setOnClickListener{ finish() }

        val mstyle = Github()
        // Adds CSS to the Github style: a transparent body with white text, no margin, and padding
        // taken from the dimension resource. getDimension gives a float in pixels, so the rule
        // reads like "padding: 16.0px".
        mstyle.addRule("body", "background-color: transparent", "color: white", "margin: 0px", "padding: " + resources.getDimension(R.dimen.screen_horizontal_small_padding) + "px", "left: 0px", "right: 0px")
        mstyle.addRule("a", "color: #FF4081")

        tv_html.addStyleSheet(mstyle)
        // The view is also made transparent, since a transparent CSS body alone would still sit on
        // the view's own background.
        tv_html.setBackgroundColor(Color.TRANSPARENT)
        tv_html.loadMarkdownFromAsset("privacy_policy.markdown")
    }

    companion object {
        /**
         * Builds an explicit intent only; the caller still has to start it.
         */
        fun createIntent(coreActivity: BaseActivity): Intent {
            return Intent(coreActivity, PrivacyPolicyActivity::class.java)
        }
    }
}
