/*
 * Plain SeekBar subclass that adds nothing but the two-argument constructor needed for inflation.
 */
package com.fensaro.hearscreenusa.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

class SeekBarWithHint @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SeekBar(context, attrs)
