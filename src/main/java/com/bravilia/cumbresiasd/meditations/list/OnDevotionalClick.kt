/*
 * Callback for a chosen devotional, carrying its category id and drawable resource id.
 */
package com.bravilia.cumbresiasd.meditations.list

interface OnDevotionalClick {

    fun onShowMeditation(categoryId: String, drawable: Int)
}
