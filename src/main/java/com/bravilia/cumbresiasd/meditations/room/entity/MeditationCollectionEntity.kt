package com.bravilia.cumbresiasd.meditations.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The meditations of one category as last fetched; date is the fetch day (dd/MM/yyyy).
 */
@Entity(tableName = "meditation_collection")
data class MeditationCollectionEntity(
    @PrimaryKey val categoryId: String,
    val date: String,
    val meditations: List<MeditationEntity>?
)
