// Stand-in for the com.jem.rubberpicker library (not served here): RubberSeekBar as a plain
// SeekBar over the range minValue..maxValue given by the layout.
package com.jem.rubberpicker

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

class RubberSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SeekBar(context, attrs) {

    interface OnRubberSeekBarChangeListener {
        fun onProgressChanged(seekBar: RubberSeekBar, value: Int, fromUser: Boolean)
        fun onStartTrackingTouch(seekBar: RubberSeekBar)
        fun onStopTrackingTouch(seekBar: RubberSeekBar)
    }

    private val minValue: Int
    private var rubberListener: OnRubberSeekBarChangeListener? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RubberSeekBar)
        minValue = a.getInt(R.styleable.RubberSeekBar_minValue, 0)
        val maxValue = a.getInt(R.styleable.RubberSeekBar_maxValue, 100).coerceAtLeast(minValue)
        val defaultValue = a.getInt(R.styleable.RubberSeekBar_defaultValue, minValue)
        a.recycle()
        // SeekBar counts from 0, so progress is the offset from minValue.
        max = maxValue - minValue
        progress = defaultValue.coerceIn(minValue, maxValue) - minValue
        super.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                rubberListener?.onProgressChanged(this@RubberSeekBar, progress + minValue, fromUser)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                rubberListener?.onStartTrackingTouch(this@RubberSeekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                rubberListener?.onStopTrackingTouch(this@RubberSeekBar)
            }
        })
    }

    /** The selected value; values outside the range are clamped to it. */
    var currentValue: Int
        get() = progress + minValue
        set(value) {
            progress = (value - minValue).coerceIn(0, max)
        }

    fun setOnRubberSeekBarChangeListener(listener: OnRubberSeekBarChangeListener?) {
        rubberListener = listener
    }
}
