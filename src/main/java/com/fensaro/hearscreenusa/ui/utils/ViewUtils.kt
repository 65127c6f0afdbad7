/*
 * Helpers that show or hide a view. setVisible, setGone and hideIf all switch between VISIBLE and
 * GONE, and setGone and hideIf invert the flag. setHidden uses INVISIBLE, which keeps the view's
 * space in the layout.
 */
package com.fensaro.hearscreenusa.ui.utils

import android.view.View

/**
 * Each function does nothing for a null view.
 */
object ViewUtils {
    fun setVisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setGone(view: View?, gone: Boolean) = setVisible(view, !gone)

    fun hideIf(view: View?, hide: Boolean) = setGone(view, hide)

    fun setHidden(view: View?, hidden: Boolean) {
        view?.visibility = if (hidden) View.INVISIBLE else View.VISIBLE
    }
}

/**
 * The callers pass the condition under which the view is hidden (GONE), as with ViewUtils.setGone.
 */
fun setGone(view: View?, hide: Boolean) = ViewUtils.setGone(view, hide)

/**
 * Without JvmName, this extension and the top-level setGone would both compile to a static
 * setGone(View, boolean) in the same class and clash.
 */
@JvmName("setGoneExtension")
fun View?.setGone(hide: Boolean) = ViewUtils.setGone(this, hide)
