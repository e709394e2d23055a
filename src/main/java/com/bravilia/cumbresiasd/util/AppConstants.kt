/*
 * Holds compile-time names, keys and one numeric limit shared across the app. As const val, each
 * value is copied into the code that uses it, so a change here reaches callers only when they are
 * recompiled.
 */
package com.bravilia.cumbresiasd.util

object AppConstants {

    const val LIVE_REFERENCE: String = "Live"
    const val REGISTRATION_REFERENCE: String = "Registros_asistencia"

    const val FIRESTORE_FILE_COVID_REGISTRATION: String = "registration_covid"
    /**
     * Names the SharedPreferences file that PreferenceUtils opens when it is built with only a
     * context.
     */
    const val PREFERENCE_APP_ID: String = "iasd_cumbres_pref"
    const val SCHEDULE_SECTION: String = "schedule-pdf"
    const val PASTOR_SECTION: String = "pasto-section"
    const val KEY_GENERAL_COUNTER: String = "register_general_counter"
    const val USER_ID_FIRESTORE_KEY: String = "user_id_firestore"
    const val USER_NAME_FIRESTORE_KEY: String = "user_name_firestore"
    const val USER_REGISTER_COUNTER_FIRESTORE_KEY: String = "registration_counter"
    const val REGISTRATION_SETUP: String = "registrationSetup"
    const val APP_DATABASE_NAME: String = "iasd_cumbres_db"
    const val MAXIMUM_PEOPLE: Int = 50

}
