// Stand-in for the com.glide.slider.library image slider (not served here): fades the
// description of each new slide in.
package com.glide.slider.library.animations

import android.view.View

class DescriptionAnimation : SliderAnimationInterface {
    override fun onNextItemAppear(view: View) {
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(400).start()
    }
}
