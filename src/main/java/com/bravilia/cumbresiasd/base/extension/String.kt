package com.bravilia.cumbresiasd.base.extension

import java.util.regex.Pattern

fun String.isEmailValid(): Boolean {
    return Pattern.compile("^[\\w.-]+@([\\w\\-]+\\.)+[A-Z]{2,8}$", Pattern.CASE_INSENSITIVE).matcher(this).matches()
}

fun String.isPhoneValid(): Boolean {
    // Rejects only all-letter input; "555abc1" passes at length 7 (7..13 inclusive).
    return !Pattern.matches("[a-zA-Z]+", this) && (7..13).contains(this.length)
}
