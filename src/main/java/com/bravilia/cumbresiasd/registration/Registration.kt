/*
 * Holds one registration entry. Every property has a default, so an instance can be built with no
 * arguments.
 */
package com.bravilia.cumbresiasd.registration

data class Registration(

    val name: String = "",
    val email: String = "",
    val phone: Long = 0,
    val amountPeople: Int = 0,
    val date: String = "",
    val contacted: Boolean = false,
    val answerForm: Boolean = false

) {
}
