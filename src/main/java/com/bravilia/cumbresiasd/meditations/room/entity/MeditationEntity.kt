package com.bravilia.cumbresiasd.meditations.room.entity

/**
 * One WordPress post. Every parameter has a default, so Gson gets a no-argument constructor and
 * keys absent from the JSON keep them.
 */
data class MeditationEntity(
    val id: Long = 0,
    var date: String? = null,
    val title: Rendered? = null,
    val content: Rendered? = null
) {
    /**
     * WordPress wraps HTML text fields as {"rendered": "..."}.
     */
    data class Rendered(val rendered: String = "")
}
