/*
 * Describes one pager page: the drawable shown and the layout it fills.
 */
package com.fensaro.hearscreenusa.ui.pages.ida.situations

import android.support.annotation.DrawableRes
import com.fensaro.hearscreenusa.R

class Situation(@DrawableRes var imageRes: Int) {
    val layoutId: Int get() = R.layout.fragment_ida_situations_page
}
