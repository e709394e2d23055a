/*
 * Holds cover drawable ids, matched by index to the devotional title and category string arrays.
 */
package com.bravilia.cumbresiasd.meditations.list

import com.bravilia.cumbresiasd.R

object MyDevotionalData {

    var devotionalEs: Array<Int> = arrayOf(
            R.drawable.matu_jovenes,
            R.drawable.matu_ninos,
            R.drawable.devotional_women,
            R.drawable.juniors
    )
}
