package com.bravilia.cumbresiasd.meditations.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bravilia.cumbresiasd.meditations.room.entity.MeditationCollectionEntity

@Dao
interface MeditationDao {

    /**
     * Null when no collection was stored for this category.
     */
    @Query("SELECT * FROM meditation_collection WHERE categoryId = :id")
    suspend fun getMeditationsById(id: String): MeditationCollectionEntity?

    /**
     * One row per category: a new fetch replaces the stored collection.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMeditations(collection: MeditationCollectionEntity)
}
