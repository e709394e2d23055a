/*
 * Holds the meditation screens' state as a LiveData of ScreenState and fills it from
 * MeditationRepository, either remotely by category or from a locally stored collection. Each
 * public call first posts Loading, then launches on viewModelScope and posts one Render or
 * ErrorServer result. Loading a local collection rewrites each meditation's date with consecutive
 * past days before posting ShowCollection. The calendar, dayMinus and initDate fields are shared
 * by filterDates and getDateCounter, so filterDates must reset them before the dates are counted.
 */
package com.bravilia.cumbresiasd.meditations

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.bravilia.cumbresiasd.base.ScreenState
import com.bravilia.cumbresiasd.meditations.room.entity.MeditationCollectionEntity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

class SharedMeditationViewModel : ViewModel(), CoroutineScope {

    private var calendar: Calendar = Calendar.getInstance()
    private var dayMinus = 0
    private var initDate = Date()

    private val states = MutableLiveData<ScreenState<SharedMeditationState>>()
    private val repository: MeditationRepository = MeditationRepository()

    private val viewModelJob = Job()
    override val coroutineContext: CoroutineContext
        get() = viewModelJob + Dispatchers.Default

    /**
     * Cancels the class's own job when the ViewModel is cleared; viewModelScope launches are
     * cancelled separately by the lifecycle library.
     */
    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

    val state: MutableLiveData<ScreenState<SharedMeditationState>>
        get() = states

    fun getMeditationByCategory(category: String) {
        states.value = ScreenState.Loading
        viewModelScope.launch {
            val response = repository.getMeditationCategory(category)
            // A null response and a null body both make data null and end in ErrorServer, while an
            // empty list still renders.
            val data = response?.body()?.toMutableList()

            if (data != null) {
                states.value = ScreenState.Render(SharedMeditationState.SaveMeditationList(data))
            } else {
                states.value = ScreenState.ErrorServer
            }
        }
    }

    /**
     * mReload only picks which success state is posted, DataSaved when true and SaveInfo when
     * false; any exception from the insert posts ErrorServer instead.
     */
    fun insert(mReload: Boolean, collection: MeditationCollectionEntity) {
        states.value = ScreenState.Loading
        viewModelScope.launch {
            try {
                repository.insert(collection)
                if(mReload){
                    states.value = ScreenState.Render(SharedMeditationState.DataSaved)
                }else{
                    states.value = ScreenState.Render(SharedMeditationState.SaveInfo)
                }
            } catch (e: Exception) {
                states.value = ScreenState.ErrorServer
            }
        }
    }

    fun getLocalMeditation(id:String) {
        states.value = ScreenState.Loading
        viewModelScope.launch {
            val response = repository.getLocalMeditationList(id)
            if (response != null) {
                validateMeditations(response)
            } else {
                states.value = ScreenState.Render(SharedMeditationState.SaveInfo)
            }
        }
    }

    private fun validateMeditations(response: MeditationCollectionEntity) {
        try {
            filterDates(response)
        } catch (e: Exception) {
            states.value = ScreenState.ErrorServer
        }
    }

    /**
     * Resetting the counters makes every collection start at today; otherwise a second load would
     * carry on from the last day given.
     */
    private fun filterDates(response: MeditationCollectionEntity) {
        initDate = Date()
        dayMinus = 0
        calendar = Calendar.getInstance()

        // With three meditations the offsets are 0, -1 and -2, so they get today, yesterday and
        // the day before, in list order.
        response.meditations?.forEach {
            val dateSanitized = getDateCounter()
            it.date = dateSanitized
        }

        states.value = ScreenState.Render(SharedMeditationState.ShowCollection(response))
    }

    // Each call returns the date one day earlier than the previous call, starting at today.
    private fun getDateCounter(): String {
        val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        // The calendar goes back to initDate before each add, so offsets do not stack on earlier
        // results.
        calendar.time = initDate
        calendar.add(Calendar.DAY_OF_YEAR, dayMinus)
        dayMinus -= 1

        val dateValue = sdf.format(calendar.time)

        // A ParseException from this round trip reaches validateMeditations and becomes
        // ErrorServer.
        return sdf.parse(dateValue)?.let { sdf.format(it) } ?: dateValue
    }

}
