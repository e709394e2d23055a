/*
 * Holds the registration settings and flags. Every property has a default, so an instance can be
 * built with no arguments; activeBanner is the only one that defaults to true.
 */
package com.bravilia.cumbresiasd.registration

data class RegistrationSetup(

    val title: String = "",
    val message: String = "",
    val date: String = "",
    val link: String = "",
    val active: Boolean = false,
    val participantsSet: Boolean = false,
    val users: Boolean = false,
    val activeBanner: Boolean = true

) {
}
