/*
 * Firestore document shape; because every parameter has a default, a no-argument constructor
 * exists for toObjects.
 */
package com.bravilia.cumbresiasd.ui.pastor.model

class PastorMessage(
    val type: String = "",
    val active: Boolean = true,
    val title: String? = "",
    val subtitle: String? = "",
    val message: String? = "",
    val imgUrl: String? = "",
    val audioUrl: String? = "",
    val youtubeUrl: String? = ""
)
