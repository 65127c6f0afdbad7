/*
 * Static helper that assigns a ReferralModel to a ReferralActivity's referralModel field.
 */
package com.fensaro.hearscreenusa.ui.pages.referral;

import com.fensaro.hearscreenusa.model.pojo.ReferralModel;

public final class ReferralActivityInjector
{
    public static void injectModel(ReferralActivity instance, ReferralModel model)
    {
        instance.referralModel = model;
    }
}
