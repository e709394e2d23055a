package com.bravilia.cumbresiasd.base.extension

import java.util.regex.Pattern

fun String.isEmailValid(): Boolean {
    return Pattern.compile("^[\\w.-]+@([\\w\\-]+\\.)+[A-Z]{2,8}$", Pattern.CASE_INSENSITIVE).matcher(this).matches()
}

fun String.isPhoneValid(): Boolean {
    // Digits only, 7 to 13 of them (inclusive), as the form stores the phone as a number.
    return Pattern.matches("[0-9]+", this) && (7..13).contains(this.length)
}
