/*
 * Shows the contact-me confirmation screen of the referral flow. Its one action is the exit
 * button, which triggers the activity's back navigation. The fragment is injected by Dagger and
 * bound to ConfirmContactMePresenter through the MvpFragment base.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.confirmContactMe

import android.view.View
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.ui.base.MvpFragment
import com.fensaro.hearscreenusa.ui.pages.referral.ReferralView
import kotlinx.android.synthetic.main.fragment_referral_confirm_contact_me.*

class ConfirmContactMeFragment : MvpFragment<ConfirmContactMePresenter, ConfirmContactMeContract.ConfirmContactMeView, ReferralView>(),
        ConfirmContactMeContract.ConfirmContactMeView {
    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun initViews(view: View) {
        // The safe call skips the back press when the fragment is no longer attached to an
        // activity.
        btn_exit.setOnClickListener { activity?.onBackPressed() }
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_referral_confirm_contact_me
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    companion object ConfirmContactMeFragmentFactory {
        fun newInstance(): ConfirmContactMeFragment {
            return ConfirmContactMeFragment()
        }
    }
}
