/*
 * Lists the exit actions the purchase page asks its host for.
 */
package com.fensaro.hearscreenusa.ui.pages.purchase

interface PurchaseNavigator {

    fun close()
    fun openShare()
}
