/*
 * Callbacks a host implements to receive taps on meditation items, either as the tapped entity or
 * as a position.
 */
package com.bravilia.cumbresiasd.meditations.info

import android.view.View
import com.bravilia.cumbresiasd.meditations.room.entity.MeditationEntity

interface OnMeditationClick {
    fun onShowMeditation(view: View, meditationData: MeditationEntity?)
    fun onClickListener(view: View, position: Int)
}
