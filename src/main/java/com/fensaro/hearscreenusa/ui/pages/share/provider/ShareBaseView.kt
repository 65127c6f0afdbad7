/*
 * Supplies what share handlers need from the host screen: its context and its activity and
 * fragment hosts, each of which may be null, plus the Facebook CallbackManager.
 */
package com.fensaro.hearscreenusa.ui.pages.share.provider

import android.content.Context

import com.facebook.CallbackManager
import com.fensaro.hearscreenusa.ui.base.BaseActivity
import com.fensaro.hearscreenusa.ui.base.BaseFragment

interface ShareBaseView {
    fun getContext(): Context?
    fun getActivityHost(): BaseActivity?
    fun getFragmentHost(): BaseFragment?
    fun getCallbackManager(): CallbackManager
}
