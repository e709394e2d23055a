/*
 * Live stream links; defaults give Firestore mapping a no-argument constructor.
 */
package com.bravilia.cumbresiasd.live

data class LiveUrl(
    val facebookId: String? = "",
    val facebookUrl: String? = "",
    val youtubeUrl: String? = "",
    val youtubeId: String? = ""
)
