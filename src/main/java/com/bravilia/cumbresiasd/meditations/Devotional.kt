/*
 * Plain data holder pairing an image int, a title and a category id.
 */
package com.bravilia.cumbresiasd.meditations

data class Devotional (
    val image: Int,
    val title: String,
    val categoryId: String
)
