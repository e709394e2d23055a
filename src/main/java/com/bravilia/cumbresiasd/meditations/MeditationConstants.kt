/*
 * Shared string keys and defaults for the meditation screens: fragment tags, argument and intent
 * extra keys, plus a prefix, day count and date pattern used for fetch bookkeeping.
 */
package com.bravilia.cumbresiasd.meditations

object MeditationConstants {

    const val MEDITATIONS_FRAG_TAG = "meditations_tag"
    const val MEDITATIONS_DETAIL_FRAG_TAG = "meditation_detail_tag"
    const val ARG_MEDITATION_TEXT = "meditation_text"
    const val ARG_MEDITATION_TITLE = "meditation_title"
    const val ARG_CATEGORY_ID = "category_id"
    const val ARG_DRAWABLE_ID = "drawable_id"

    const val KEY_DRAWABLE_TYPE = "key_drawable_intent_type"
    const val KEY_MENU_TYPE = "key_menu_intent_type"

    const val LAST_FETCH = "last_fetch_"
    const val DEFAULT_DAYS = 1L
    const val DATE_FORMAT = "dd/MM/yyyy"
}
