/*
 * Builds one Retrofit instance per host on first use and caches it, each with a Gson converter. If
 * the "cumbres.api" property is set and not empty, its value plus a per-client path replaces the
 * built-in base URL. The property is read only when an instance is first built, so changing it
 * later has no effect on an instance that is already cached.
 */
package com.bravilia.cumbresiasd.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkClient {

    /**
     * These base URLs end in "/" because Retrofit's baseUrl rejects a URL whose path lacks a
     * trailing slash. stubApi keeps this by appending paths that end in "/".
     */
    private const val BASE_URL = "https://docs.google.com/"
    private const val FIREBASE_BASE_URL = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/"
    private const val BASE_MEDITATION_URL = "http://www.meditacionesdiarias.com/"


    /**
     * Each field stays null until its getter's first call.
     */
    private var retrofit: Retrofit? = null
    private var firebaseRetrofit: Retrofit? = null
    private var meditationRetrofit: Retrofit? = null

    /** The local stand-in server's base URL ("cumbres.api" property), read when a client is built. */
    private fun stubApi(path: String): String? =
        System.getProperty("cumbres.api")?.takeIf { it.isNotEmpty() }?.let { it.removeSuffix("/") + "/" + path }

    fun getClient(): Retrofit {

        retrofit?.let { return it }

        retrofit = Retrofit.Builder()
            .baseUrl(stubApi("drive/") ?: BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        return retrofit!!
    }

    fun getFirebaseClient(): Retrofit {

        firebaseRetrofit?.let { return it }

        firebaseRetrofit = Retrofit.Builder()
            .baseUrl(stubApi("storage/") ?: FIREBASE_BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        return firebaseRetrofit!!
    }

    fun getMeditationClient(): Retrofit {

        meditationRetrofit?.let { return it }

        meditationRetrofit = Retrofit.Builder()
            .baseUrl(stubApi("wp/") ?: BASE_MEDITATION_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        return meditationRetrofit!!
    }

}
