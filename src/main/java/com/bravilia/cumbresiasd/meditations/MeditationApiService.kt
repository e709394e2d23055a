/*
 * Retrofit service for the posts endpoint: one suspend call fetches posts unfiltered, the other
 * sends a category as the categories query parameter; both return the raw Response.
 */
package com.bravilia.cumbresiasd.meditations

import com.bravilia.cumbresiasd.meditations.room.entity.MeditationEntity
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface MeditationApiService {
    @GET("wp-json/wp/v2/posts")
    suspend fun getMeditations() : Response<List<MeditationEntity>>

    @GET("wp-json/wp/v2/posts")
    suspend fun getSpanishYouthLesson(@Query("categories") category: String) : Response<List<MeditationEntity>>
}
