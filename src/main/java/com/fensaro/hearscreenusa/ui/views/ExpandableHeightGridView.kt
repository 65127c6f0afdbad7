/*
 * GridView whose onMeasure takes one of two paths depending on isExpanded. A change to the flag
 * only takes effect at the next measure pass.
 */
package com.fensaro.hearscreenusa.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/**
 * When expanded, the grid measures the full height of all its rows, so it can sit inside a scroll
 * view without scrolling itself.
 */
class ExpandableHeightGridView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GridView(context, attrs) {

    var isExpanded = false

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isExpanded) {
            // Int.MAX_VALUE shr 2 is the largest size that fits a MeasureSpec's 30-bit size field.
            // With AT_MOST, the grid measures tall enough for every row.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST))
            // Storing the height in the layout params makes the parent lay the grid out at that
            // height as well.
            layoutParams.height = measuredHeight
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
