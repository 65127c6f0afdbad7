/*
 * Returns the fragment's arguments, attaching a new empty Bundle first when none is set.
 */
package com.fensaro.hearscreenusa.ui.utils

import android.os.Bundle
import android.support.v4.app.Fragment

fun Fragment.ensureArguments(): Bundle {
    val bundle = this.arguments ?: Bundle()
    this.arguments = bundle
    return bundle
}

fun arguments(fragment: Fragment): Bundle = fragment.ensureArguments()
