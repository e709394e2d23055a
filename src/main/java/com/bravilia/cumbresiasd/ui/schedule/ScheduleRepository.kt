/*
 * Wraps the Retrofit EndPointClient created from NetworkClient's client and exposes one suspend
 * call that fetches a Schedule by id.
 */
package com.bravilia.cumbresiasd.ui.schedule

import com.bravilia.cumbresiasd.network.EndPointClient
import com.bravilia.cumbresiasd.network.NetworkClient

import retrofit2.Response

class ScheduleRepository {
    private var apiService: EndPointClient? = null

    init {
        this.apiService = NetworkClient.getClient().create(EndPointClient::class.java)
    }

    /**
     * Returns null only when apiService is null; network failures are thrown to the caller.
     */
    suspend fun getScheduleUrl(id: String): Response<Schedule>? {
        return apiService?.getScheduleUrl(id)
    }
}
