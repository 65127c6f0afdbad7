/*
 * Supplies the layout resource id that activities and fragments inflate.
 */
package com.fensaro.hearscreenusa.ui.base

interface LayoutProvider {
    fun getLayoutId(): Int
}
