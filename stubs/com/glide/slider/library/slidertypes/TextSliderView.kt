// Stand-in for the com.glide.slider.library image slider (not served here): a slide with an image
// loaded by Glide and a description text.
package com.glide.slider.library.slidertypes

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide

class TextSliderView(context: Context) : BaseSliderView(context) {
    override fun bind(image: ImageView, description: TextView) {
        Glide.with(image).load(imageRes).apply(requestOptions).into(image)
        description.text = descriptionText
    }
}
