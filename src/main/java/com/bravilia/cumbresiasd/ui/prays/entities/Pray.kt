/*
 * Mutable name, motive and date strings; all defaults give a no-argument constructor.
 */
package com.bravilia.cumbresiasd.ui.prays.entities

data class Pray(
    var name: String = "",
    var motive: String = "",
    var date: String = ""
)
