/*
 * Sits between the Room DAO and the Retrofit service: local reads and inserts go straight to the
 * DAO, while category fetches go to the network. The service is built once in init and stays null
 * if NetworkClient yields no client, in which case fetches return null without sending a request.
 */
package com.bravilia.cumbresiasd.meditations

import android.util.Log
import com.bravilia.cumbresiasd.base.CumbresApp
import com.bravilia.cumbresiasd.network.NetworkClient
import com.bravilia.cumbresiasd.meditations.room.MeditationDao
import com.bravilia.cumbresiasd.meditations.room.entity.MeditationCollectionEntity
import com.bravilia.cumbresiasd.meditations.room.entity.MeditationEntity
import kotlinx.coroutines.CancellationException
import retrofit2.Response

class MeditationRepository {

    private var apiService: MeditationApiService?
    private val meditationDao: MeditationDao = CumbresApp.database.getMeditationDAO()

    init {
        apiService = NetworkClient.getMeditationClient()?.create(MeditationApiService::class.java)
    }

    suspend fun getLocalMeditationList(id: String) : MeditationCollectionEntity?{
        return meditationDao.getMeditationsById(id)
    }

    suspend fun insert(meditationCollectionEntity: MeditationCollectionEntity) {
        meditationDao.insertMeditations(meditationCollectionEntity)
    }

    suspend fun getMeditationCategory(category : String): Response<List<MeditationEntity>>? {
        return try {
            apiService?.getSpanishYouthLesson(category)
        } catch (ex: Exception){
            // A cancelled caller stays cancelled.
            if (ex is CancellationException) throw ex
            // Other failures, such as network errors, are logged and returned as null, the same
            // result as a missing client.
            Log.v("xxxCrash", "-> $ex")
            null
        }
    }
}
