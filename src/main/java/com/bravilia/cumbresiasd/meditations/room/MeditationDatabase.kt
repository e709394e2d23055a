/*
 * A Room database holding only the meditation_collection table. Its list column is stored through
 * MeditationConverters.
 */
package com.bravilia.cumbresiasd.meditations.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.bravilia.cumbresiasd.meditations.room.entity.MeditationCollectionEntity

@Database(entities = [MeditationCollectionEntity::class], version = 1, exportSchema = false)
@TypeConverters(MeditationConverters::class)
abstract class MeditationDatabase : RoomDatabase() {

    /**
     * Room supplies this DAO's implementation.
     */
    abstract fun getMeditationDAO(): MeditationDao
}
