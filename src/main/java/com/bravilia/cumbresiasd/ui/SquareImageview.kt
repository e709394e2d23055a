/*
 * An ImageView that lets the normal measure run, then forces a square of its measured width.
 */
package com.bravilia.cumbresiasd.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * An ImageView whose height always equals its measured width.
 */
class SquareImageview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ImageView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height ignores heightMeasureSpec; a 300 px width gives a 300×300 view.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}
