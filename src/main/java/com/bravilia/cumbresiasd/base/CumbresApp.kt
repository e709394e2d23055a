package com.bravilia.cumbresiasd.base

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.room.Room
import com.bravilia.cumbresiasd.meditations.room.MeditationDatabase
import com.bravilia.cumbresiasd.util.AppConstants
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import timber.log.Timber

/**
 * Sets up Firebase, Firestore and the Room database once per process, before any screen reads
 * them through the companion.
 */
class CumbresApp : Application() {

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        // The default Firebase app must exist before getInstance() asks for it.
        FirebaseApp.initializeApp(this)
        firestore = FirebaseFirestore.getInstance()
        database = Room.databaseBuilder(this, MeditationDatabase::class.java, AppConstants.APP_DATABASE_NAME)
            .build()
    }

    companion object {
        lateinit var firestore: FirebaseFirestore
        lateinit var database: MeditationDatabase

        /**
         * True only when a network is connected, not merely available.
         */
        fun verifyAvailableNetwork(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return connectivityManager.activeNetworkInfo?.isConnected == true
        }
    }
}
