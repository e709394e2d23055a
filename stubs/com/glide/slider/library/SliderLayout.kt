// Stand-in for the com.glide.slider.library image slider (not served here): shows one slide at a
// time (image and description) and moves to the next every `duration` ms until stopped.
package com.glide.slider.library

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.glide.slider.library.animations.SliderAnimationInterface
import com.glide.slider.library.slidertypes.BaseSliderView

class SliderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    enum class Transformer { Default, Accordion }

    enum class PresetIndicators(val gravity: Int) {
        Center_Bottom(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL),
        Right_Top(Gravity.TOP or Gravity.END)
    }

    private val slides = mutableListOf<BaseSliderView>()
    private var position = 0
    private var duration = 4000L
    private var stopWhenTouch = false
    private var transformer = Transformer.Default
    private var descriptionAnimation: SliderAnimationInterface? = null
    private val cycleHandler = Handler(Looper.getMainLooper())
    private val next = object : Runnable {
        override fun run() {
            position = (position + 1) % slides.size
            showCurrent()
            cycleHandler.postDelayed(this, duration)
        }
    }

    private val image = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        setOnClickListener {
            slides.getOrNull(position)?.let { it.clickListener?.onSliderClick(it) }
        }
    }
    private val description = TextView(context).apply {
        setBackgroundColor(Color.argb(128, 0, 0, 0))
        setTextColor(Color.WHITE)
        setPadding(16, 8, 16, 8)
    }
    /**
     * In this stub, the slide position shows as plain "n / total" text, where the library draws a
     * PagerIndicator of dots.
     */
    private val indicator = TextView(context).apply {
        setTextColor(Color.WHITE)
        setPadding(16, 8, 16, 8)
        visibility = GONE
    }

    init {
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(description, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        addView(indicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun addSlider(slider: BaseSliderView) {
        slides.add(slider)
        if (slides.size == 1) {
            position = 0
            showCurrent()
            startAutoCycle()
        } else {
            updateIndicator()
        }
    }

    fun setPresetTransformer(transformer: Transformer) {
        this.transformer = transformer
    }

    fun setPresetIndicator(preset: PresetIndicators) {
        // Sits above the description band when at the bottom.
        val params = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, preset.gravity)
        if (preset.gravity and Gravity.BOTTOM == Gravity.BOTTOM) {
            params.bottomMargin = (40 * resources.displayMetrics.density).toInt()
        }
        indicator.layoutParams = params
        indicator.visibility = VISIBLE
        updateIndicator()
    }

    fun setCustomAnimation(animation: SliderAnimationInterface) {
        descriptionAnimation = animation
    }

    fun setDuration(duration: Long) {
        this.duration = duration
        if (slides.isNotEmpty()) startAutoCycle()
    }

    fun stopCyclingWhenTouch(stop: Boolean) {
        stopWhenTouch = stop
    }

    fun stopAutoCycle() {
        cycleHandler.removeCallbacks(next)
    }

    fun startAutoCycle() {
        cycleHandler.removeCallbacks(next)
        if (slides.size > 0) cycleHandler.postDelayed(next, duration)
    }

    private fun showCurrent() {
        val slide = slides[position]
        slide.bind(image, description)
        // In the library, Accordion is a page transformer applied while the pager swipes between
        // slides; this stub only grows the new image's width from zero over 300 ms each time a
        // slide is shown.
        if (transformer == Transformer.Accordion) {
            image.scaleX = 0f
            image.animate().scaleX(1f).setDuration(300).start()
        }
        descriptionAnimation?.onNextItemAppear(description)
        updateIndicator()
    }

    private fun updateIndicator() {
        indicator.text = if (slides.isEmpty()) "" else "${position + 1} / ${slides.size}"
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (stopWhenTouch && ev.actionMasked == MotionEvent.ACTION_DOWN) stopAutoCycle()
        return super.onInterceptTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        stopAutoCycle()
        super.onDetachedFromWindow()
    }
}
