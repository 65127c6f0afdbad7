/*
 * Presenter for the contact-me confirmation screen, injected with a ReferralModel. It stores the
 * view passed to bindView and the ReferralView host passed to bindHost, and passing null to either
 * one clears that reference.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.confirmContactMe

import com.fensaro.hearscreenusa.model.pojo.ReferralModel
import com.fensaro.hearscreenusa.ui.base.BasePresenter
import com.fensaro.hearscreenusa.ui.base.HostAttachable
import com.fensaro.hearscreenusa.ui.pages.referral.ReferralView

import javax.inject.Inject

class ConfirmContactMePresenter @Inject constructor(
    private var referralModel: ReferralModel
) : BasePresenter<ConfirmContactMeContract.ConfirmContactMeView>(), HostAttachable<ReferralView?> {

    private var referralView: ReferralView? = null
    private var contactView: ConfirmContactMeContract.ConfirmContactMeView? = null

    /**
     * This only defers to BasePresenter and adds no behaviour of its own.
     */
    override fun attachToHost(activity: Any) {
        super.attachToHost(activity)
    }

    override fun bindView(contactView: ConfirmContactMeContract.ConfirmContactMeView?) {
        this.contactView = contactView
    }

    override fun bindHost(referralView: ReferralView?) {
        this.referralView = referralView
    }
}
