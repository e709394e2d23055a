/*
 * Sealed set of states: two data-free signals and two carrying either a meditation list or a
 * collection, so a when over them can be exhaustive.
 */
package com.bravilia.cumbresiasd.meditations

import com.bravilia.cumbresiasd.meditations.room.entity.MeditationCollectionEntity
import com.bravilia.cumbresiasd.meditations.room.entity.MeditationEntity

sealed class SharedMeditationState {

    object SaveInfo : SharedMeditationState()
    object DataSaved : SharedMeditationState()
    class SaveMeditationList(var meditations: List<MeditationEntity>) : SharedMeditationState()
    class ShowCollection(var collections: MeditationCollectionEntity) : SharedMeditationState()
}
