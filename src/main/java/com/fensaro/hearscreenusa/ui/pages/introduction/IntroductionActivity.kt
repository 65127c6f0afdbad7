/*
 * Shows the introduction slides in a swipeable pager backed by IntroductionAdapter, with the
 * action bar hidden. The get-started button logs an analytics event, opens registration and
 * finishes this activity, so the introduction is not left behind registration on the back stack.
 */
package com.fensaro.hearscreenusa.ui.pages.introduction

import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.widget.Button
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.model.UserPreferences
import com.fensaro.hearscreenusa.ui.base.BaseActivity
import com.fensaro.hearscreenusa.ui.pages.registration.RegistrationActivity
import com.fensaro.hearscreenusa.utils.FA
import javax.inject.Inject

class IntroductionActivity : BaseActivity() {

    companion object {
        fun createIntent(activity: BaseActivity): Intent {
            return Intent(activity, IntroductionActivity::class.java)
        }
    }

    @Inject lateinit var sharedPreferenceDao: UserPreferences

    override fun injectComponent(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The adapter only needs a Context to inflate pages, so the activity itself is passed.
        findViewById<ViewPager>(R.id.view_pager).adapter = IntroductionAdapter(this)

        findViewById<Button>(R.id.btn_get_started).setOnClickListener {
            FA.logEvent("btn_get_started|Introduction")
            startActivity(RegistrationActivity.createIntent(this))
            // Without finish, pressing back from registration would return to the slides.
            finish()
        }
    }

    override fun showsActionBar(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_introduction
    }
}
