// Stand-in for the com.glide.slider.library image slider (not served here): one slide's data
// (image, description, Glide options, extras, click listener) with fluent setters.
package com.glide.slider.library.slidertypes

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.request.RequestOptions

abstract class BaseSliderView(val context: Context) {

    interface OnSliderClickListener {
        fun onSliderClick(slider: BaseSliderView?)
    }

    var imageRes: Int = 0
        private set
    var descriptionText: String = ""
        private set
    var requestOptions: RequestOptions = RequestOptions()
        private set
    var showProgressBar: Boolean = false
        private set
    var clickListener: OnSliderClickListener? = null
        private set
    var bundle: Bundle = Bundle()
        private set

    fun image(res: Int): BaseSliderView {
        imageRes = res
        return this
    }

    fun description(text: String): BaseSliderView {
        descriptionText = text
        return this
    }

    fun setRequestOption(options: RequestOptions): BaseSliderView {
        requestOptions = options
        return this
    }

    fun setProgressBarVisible(visible: Boolean): BaseSliderView {
        showProgressBar = visible
        return this
    }

    fun setOnSliderClickListener(listener: OnSliderClickListener?): BaseSliderView {
        clickListener = listener
        return this
    }

    fun bundle(b: Bundle): BaseSliderView {
        bundle = b
        return this
    }

    /** Shows this slide in the slider's image and description views. */
    abstract fun bind(image: ImageView, description: TextView)
}
