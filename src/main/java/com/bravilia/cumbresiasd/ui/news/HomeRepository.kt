/*
 * Wraps two Retrofit services built from the same EndPointClient interface, one from the regular
 * client and one from the Firebase client, and exposes one suspend call for each; a call returns
 * null if its service is null.
 */
package com.bravilia.cumbresiasd.ui.news

import com.bravilia.cumbresiasd.network.EndPointClient
import com.bravilia.cumbresiasd.network.NetworkClient
import com.bravilia.cumbresiasd.ui.news.entities.NewListEntity
import retrofit2.Response

class HomeRepository {

    private val apiService: EndPointClient? =
        NetworkClient
            .getClient()
            .create(EndPointClient::class.java)

    private val firebaseApiService: EndPointClient? =
        NetworkClient
            .getFirebaseClient()
            .create(EndPointClient::class.java)

    suspend fun getNews(id: String): Response<NewListEntity>? =
        apiService?.getNewUrl(id)

    suspend fun getNewsByLink(id: String): Response<NewListEntity>? =
        firebaseApiService?.getFirebaseNewUrl(id)
}
