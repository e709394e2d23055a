// Stand-in for the com.glide.slider.library image slider (not served here): the hook a
// SliderLayout calls on the description view of each slide it shows.
package com.glide.slider.library.animations

import android.view.View

interface SliderAnimationInterface {
    fun onNextItemAppear(view: View)
}
