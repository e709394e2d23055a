/*
 * Room calls these converters to write a List<MeditationEntity> as Gson JSON text and read it
 * back; null stays null in both directions.
 */
package com.bravilia.cumbresiasd.meditations.room

import androidx.room.TypeConverter
import com.bravilia.cumbresiasd.meditations.room.entity.MeditationEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores a collection's meditations as one JSON text column.
 */
class MeditationConverters {

    private val gson = Gson()

    @TypeConverter
    fun fromMeditations(meditations: List<MeditationEntity>?): String? =
        meditations?.let { gson.toJson(it) }

    /**
     * The TypeToken keeps the element type MeditationEntity at runtime, without which Gson would
     * build maps instead of entities.
     */
    @TypeConverter
    fun toMeditations(json: String?): List<MeditationEntity>? =
        json?.let { gson.fromJson(it, object : TypeToken<List<MeditationEntity>>() {}.type) }
}
