// Stand-in for the com.glide.slider.library image slider (not served here): the indicator view a
// layout can place; the stand-in SliderLayout draws its own "n / total" indicator, so this one
// stays empty.
package com.glide.slider.library.indicators

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class PagerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs)
