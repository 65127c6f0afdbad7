/*
 * Declares the navigation actions MainActivity carries out, plus the location-selection and
 * share-closing callbacks it inherits.
 */
package com.fensaro.hearscreenusa.ui.pages.main

import com.fensaro.hearscreenusa.ui.pages.referral.audiologistList.LocationSelectionListener
import com.fensaro.hearscreenusa.ui.pages.share.ShareCloser

interface MainView : LocationSelectionListener, ShareCloser {
    fun openTest(isMe: Boolean)
    fun lock()
    fun openShare()
    fun openPurchase()
    fun openRegistration()
    fun openAbout()
}
