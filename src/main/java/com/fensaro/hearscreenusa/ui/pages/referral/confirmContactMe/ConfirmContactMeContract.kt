/*
 * Declares the view interface for the contact-me confirmation screen; it has no methods.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.confirmContactMe

public class ConfirmContactMeContract {
    public interface ConfirmContactMeView {

    }
}
