/*
 * Declares suspend Retrofit calls that fetch news lists and the schedule as JSON. Each result is
 * wrapped in a Response, so callers can check the status before reading the body.
 */
package com.bravilia.cumbresiasd.network

import com.bravilia.cumbresiasd.ui.news.entities.NewListEntity
import com.bravilia.cumbresiasd.ui.schedule.Schedule
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface EndPointClient {

    @GET("uc?export=download&")
    suspend fun getNewUrl(@Query("id") newId: String): Response<NewListEntity>

    @GET ("o/home.json?alt=media")
    /**
     * The parameter is named newId, but it is sent as the "token" query value.
     */
    suspend fun getFirebaseNewUrl(@Query("token") newId: String): Response<NewListEntity>

    /**
     * Uses the same download path as getNewUrl but decodes the body into Schedule.
     */
    @GET ("uc?export=download&")
    suspend fun getScheduleUrl(@Query("id") scheduleId: String): Response<Schedule>

}
