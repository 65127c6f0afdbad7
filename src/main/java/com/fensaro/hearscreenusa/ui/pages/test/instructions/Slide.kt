/*
 * Wraps the layout resource that one instruction slide is inflated from.
 */
package com.fensaro.hearscreenusa.ui.pages.test.instructions

import android.support.annotation.LayoutRes

class Slide(@field:LayoutRes val layoutRes: Int)
