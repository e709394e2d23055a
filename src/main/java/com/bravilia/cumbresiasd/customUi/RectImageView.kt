package com.bravilia.cumbresiasd.customUi

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * A plain ImageView for news covers; its size comes from the layout.
 */
class RectImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ImageView(context, attrs)
