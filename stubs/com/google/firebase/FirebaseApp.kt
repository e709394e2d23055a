// Stand-in for com.google.firebase.FirebaseApp (Firebase can't be had here); the data lives in StandIn.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor() {

    companion object {
        private val instance = FirebaseApp()

        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp = instance
    }
}
