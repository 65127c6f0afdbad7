/*
 * Subclass of the makeramen RoundedImageView that adds no behaviour beyond the two standard view
 * constructors.
 */
package com.fensaro.hearscreenusa.ui.views

import android.content.Context
import android.util.AttributeSet

class RoundedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.makeramen.roundedimageview.RoundedImageView(context, attrs)
